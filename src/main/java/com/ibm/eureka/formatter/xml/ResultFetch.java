package com.ibm.eureka.formatter.xml;

import com.ibm.eureka.category.Result;

/**
 * This interface describes the ways we can fetch data from a Result. Given one
 * of these, we can pull out any desired piece of a Result.
 * 
 */
public interface ResultFetch {

	/**
	 * Pull data out of a Result via one of the methods of a ResultFetch.
	 * 
	 * @param aResult the Result to read from
	 * @return a <code>String</code> containing the display version of the
	 * desired field of the given Result.
	 */
	public String fetch(Result aResult);
}
