/*
 * Passes a Result's ancestral oc node id through unchanged as display text.
 */
package com.ibm.eureka.formatter.xml;

import com.ibm.eureka.category.Result;

public class FetchOcNodeId implements ResultFetch {

	public String fetch(Result aResult) {
		return aResult.getAncestralOcNodeId();
	}

}
