/*
 * Checked throwable that EurekaManager.start(String) wraps in an EurekaInitializationException
 * when a language code is not among the detected languages.
 */
package com.ibm.eureka.category;

/**
 * It extends Throwable directly, so a catch (Exception) block does not catch it.
 */
public class InvalidLanguageCodeException
	extends Throwable {

	public
	InvalidLanguageCodeException ()
	{
		super ();
	}															// InvalidLanguageCodeException: constructor.

	public
	InvalidLanguageCodeException (final String aMessage)
	{
		super (aMessage);
	}															// InvalidLanguageCodeException: constructor.
}
