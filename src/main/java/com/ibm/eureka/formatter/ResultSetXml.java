package com.ibm.eureka.formatter;

import com.ibm.eureka.category.EurekaParameters;
import com.ibm.eureka.category.Result;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;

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

	/**
	 * Prints the session's Eureka results and oc results as one XML document and returns it.
	 */
	public String toString()
	{
		mStringWriter.getBuffer().setLength(0);
		mOut.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		mOut.println("<EurekaResultSet>");
		Iterator it = mEurekaParameters.getEurekaResults();
		while (it.hasNext())
		{
			Result result = (Result) it.next();
			mOut.println("  <Category id=\"" + result.getEurekaCategory()
				+ "\" name=\"" + escape(result.getCategoryName(mEurekaParameters))
				+ "\" score=\"" + mFormat.format(result.getScore())
				+ "\" superCategoryId=\"" + result.getSuperCategory()
				+ "\" superCategoryName=\"" + escape(result.getSuperCatName(mEurekaParameters)) + "\"/>");
		}
		it = mEurekaParameters.getOcResults();
		while (it.hasNext())
		{
			Result result = (Result) it.next();
			mOut.println("  <OcCategory id=\"" + result.getOcCategory()
				+ "\" name=\"" + escape(result.getOcName(mEurekaParameters))
				+ "\" code=\"" + escape(result.getOcCode())
				+ "\" score=\"" + mFormat.format(result.getScore()) + "\"/>");
		}
		mOut.println("</EurekaResultSet>");
		mOut.flush();
		return mStringWriter.toString();
	}

	/** Escapes the XML special characters of a name or code; null gives an empty string. */
	private static String escape(String aText)
	{
		if (aText == null)
			return "";
		return aText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
			.replace("\"", "&quot;").replace("'", "&apos;");
	}

}
