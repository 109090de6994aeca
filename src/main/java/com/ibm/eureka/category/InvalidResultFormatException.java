package com.ibm.eureka.category;

/**
  * Thrown when a result format is invalid.
  */
public class InvalidResultFormatException
	extends Exception {

	/**
	 * Checked exception, so callers must catch or declare it.
	 */
	public
	InvalidResultFormatException ()
	{
		super ();
	}															// InvalidResultFormatException: constructor.

	public
	InvalidResultFormatException (final String aMessage)
	{
		super (aMessage);
	}															// InvalidResultFormatException: constructor.
}
