package com.ibm.eureka.formatter.xml;

import com.ibm.eureka.category.Result;

public class FetchOcName implements ResultFetch {

	public String fetch(Result aResult) {
		throw new Error("Unresolved compilation problem: \n\tThe method getOcName(com.ibm.eureka.category.EurekaParameters) in the type com.ibm.eureka.category.Result is not applicable for the arguments ()\n");
	}

}
