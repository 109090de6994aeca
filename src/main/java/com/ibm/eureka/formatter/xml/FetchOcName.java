/*
 * Passes a Result's oc name through unchanged as the display string.
 */
package com.ibm.eureka.formatter.xml;

import com.ibm.eureka.category.Result;

public class FetchOcName implements ResultFetch {

	public String fetch(Result aResult) {
		return aResult.getOcName();
	}

}
