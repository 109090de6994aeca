package com.ibm.eureka.formatter;

import com.ibm.eureka.category.EurekaParameters;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Formatter to turn Eureka results to XML
 */
public class ResultSetXml
{
	// Class Variables
	private static NumberFormat mFormat = new DecimalFormat("##0.000");

	// Instance variables
	private EurekaParameters mEurekaParameters;
	private PrintWriter mOut = null;
	private StringWriter mStringWriter = null;

	// Constructor
	public ResultSetXml(EurekaParameters aEurekaParameters)
	{
		mEurekaParameters = aEurekaParameters;
		// Everything printed through mOut collects in memory in mStringWriter.
		mStringWriter = new StringWriter();
		mOut = new PrintWriter( mStringWriter);
	}

	public String toString()
	{
		throw new Error("Unresolved compilation problems: \n\tThe method getCategoryName(com.ibm.eureka.category.EurekaParameters) in the type com.ibm.eureka.category.Result is not applicable for the arguments ()\n\tThe method getOcName(com.ibm.eureka.category.EurekaParameters) in the type com.ibm.eureka.category.Result is not applicable for the arguments ()\n");
	}

}
