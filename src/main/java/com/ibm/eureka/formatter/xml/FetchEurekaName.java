package com.ibm.eureka.formatter.xml;

import com.ibm.eureka.category.Result;

public class FetchEurekaName implements ResultFetch {

	public String fetch(Result aResult) {
		throw new Error("Unresolved compilation problem: \n\tThe method getCategoryName(com.ibm.eureka.category.EurekaParameters) in the type com.ibm.eureka.category.Result is not applicable for the arguments ()\n");
	}

}
