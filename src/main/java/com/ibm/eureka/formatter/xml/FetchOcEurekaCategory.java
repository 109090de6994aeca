/*
 * Gives the number from getAncestralEurekaCategory as a decimal string.
 */
package com.ibm.eureka.formatter.xml;

import com.ibm.eureka.category.Result;

public class FetchOcEurekaCategory implements ResultFetch {

	public String fetch(Result aResult) {
		return Integer.toString(aResult.getAncestralEurekaCategory());
	}

}
