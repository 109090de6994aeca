/*
 * Gives a Result's Eureka category number as a decimal string.
 */
package com.ibm.eureka.formatter.xml;

import com.ibm.eureka.category.Result;

public class FetchEurekaCategory implements ResultFetch {

	public String fetch(Result aResult) {
		return Integer.toString(aResult.getEurekaCategory());
	}

}
