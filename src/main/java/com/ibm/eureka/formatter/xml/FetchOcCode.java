/*
 * Passes a Result's oc code through unchanged as the display string.
 */
package com.ibm.eureka.formatter.xml;

import com.ibm.eureka.category.Result;

public class FetchOcCode implements ResultFetch {

	public String fetch(Result aResult) {
		return aResult.getOcCode();
	}

}
