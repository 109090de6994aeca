/*
 * Passes a Result's ancestral Eureka node id through unchanged as display text.
 */
package com.ibm.eureka.formatter.xml;

import com.ibm.eureka.category.Result;

public class FetchOcEurekaNodeId implements ResultFetch {

	public String fetch(Result aResult) {
		return aResult.getAncestralEurekaNodeId();
	}

}
