/*
 * Formats a Result's score with exactly three decimals and at least one integer digit, so 0.5
 * gives 0.500.
 */
package com.ibm.eureka.formatter.xml;

import com.ibm.eureka.category.Result;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FetchScore implements ResultFetch {

	private static NumberFormat mFormat = new DecimalFormat("##0.000");

	public String fetch(Result aResult) {
		return mFormat.format(aResult.getScore());
	}

}
