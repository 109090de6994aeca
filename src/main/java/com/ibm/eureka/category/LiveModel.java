package com.ibm.eureka.category;

import com.ibm.watson.common.Path;

import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;

// This class was built with unresolved compilation problems; every member reports them when called.
public class LiveModel extends Model
{
	private Connection mDbConnection			= null;

	private Path mCentroidHatcheryPath			= null;

	/**
	 * Passes null to Model, so mLanguageCode would be null here; the body then always throws
	 * java.lang.Error, so no LiveModel instance can ever be constructed.
	 */
	protected LiveModel(String aLanguageCode) throws EurekaInitializationException
	{
		super(null);
		throw new Error("Unresolved compilation problems: \n\tClass must implement the inherited abstract method com.ibm.eureka.category.Model.loadCentroids()\n\tLogger cannot be resolved (or is not a valid type) for the field LiveModel.mLog\n\tmLog cannot be resolved\n\tmSuperCats cannot be resolved\n\tmFileName cannot be resolved\n\tmStringWriter cannot be resolved\n\tmPrintWriter cannot be resolved\n\tmStringWriter cannot be resolved\n\tmFileName cannot be resolved\n\tmPrintWriter cannot be resolved\n\tmLog cannot be resolved\n\tmFileName cannot be resolved\n\tmLog cannot be resolved\n\tmFileDate cannot be resolved\n\tmModDate cannot be resolved\n\tmFileDate cannot be resolved\n\tThe method buildZipEntry() is undefined for the type com.ibm.eureka.category.LiveModel\n\tThe method buildCertificate() is undefined for the type com.ibm.eureka.category.LiveModel\n\tmLog cannot be resolved\n\tmLog cannot be resolved\n\tmLog cannot be resolved\n\tEnumerator cannot be resolved or is not a type\n\tmZipFile cannot be resolved\n\tzipEntry cannot be resolved\n\tZipEntry cannot be resolved or is not a type\n\tzipEntry cannot be resolved\n\tmPage cannot be resolved\n\tzipEntry cannot be resolved\n\tmLog cannot be resolved\n\tmLog cannot be resolved\n\tmLog cannot be resolved\n\tmLog cannot be resolved\n\tmLog cannot be resolved\n\tmLog cannot be resolved\n\tmLog cannot be resolved\n\tBasicConfigurator cannot be resolved\n");
	}

	/**
	 * Always throws java.lang.Error rather than the declared IOException or
	 * EurekaInitializationException, so catch (Exception) blocks in callers do not intercept it.
	 */
	public InputStreamReader getModelStream(String aFile) throws IOException, EurekaInitializationException
		{
		throw new Error("Unresolved compilation problem: \n");
		}

	/**
	 * Never returns true or false; every call ends in java.lang.Error.
	 */
	public boolean authenticate() throws EurekaInitializationException {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * Supplies Model's abstract loadCentroids hook, but always throws AbstractMethodError, which
	 * is also an Error and escapes catch (Exception).
	 */
	protected void loadCentroids()
	{
		throw new AbstractMethodError();
	}

	private void loadCentroidsZ() throws Exception
	{
		throw new Error("Unresolved compilation problems: \n\tmLog cannot be resolved\n\tmSuperCats cannot be resolved\n\tmFileName cannot be resolved\n\tmStringWriter cannot be resolved\n\tmPrintWriter cannot be resolved\n\tmStringWriter cannot be resolved\n\tmFileName cannot be resolved\n\tmPrintWriter cannot be resolved\n\tmLog cannot be resolved\n\tmFileName cannot be resolved\n\tmLog cannot be resolved\n\tmFileDate cannot be resolved\n\tmModDate cannot be resolved\n\tmFileDate cannot be resolved\n\tThe method buildZipEntry() is undefined for the type com.ibm.eureka.category.LiveModel\n\tThe method buildCertificate() is undefined for the type com.ibm.eureka.category.LiveModel\n");
	}

	/**
	 * Like every other loader in this class, this always throws Error, so no vocabulary, names or
	 * cross-references are ever loaded through it.
	 */
	void loadCentroidsV() throws EurekaInitializationException
	{
		throw new Error("Unresolved compilation problems: \n\tmLog cannot be resolved\n\tmLog cannot be resolved\n\tmLog cannot be resolved\n\tEnumerator cannot be resolved or is not a type\n\tmZipFile cannot be resolved\n\tzipEntry cannot be resolved\n\tZipEntry cannot be resolved or is not a type\n\tzipEntry cannot be resolved\n\tmPage cannot be resolved\n\tzipEntry cannot be resolved\n\tmLog cannot be resolved\n\tmLog cannot be resolved\n\tmLog cannot be resolved\n\tmLog cannot be resolved\n");
	}
	
	void loadVocab() throws EurekaInitializationException
	{
		throw new Error("Unresolved compilation problem: \n");
	}
	
	void loadCategoryNames() throws EurekaInitializationException
	{
		throw new Error("Unresolved compilation problem: \n");
	}

	void loadSuperCategoryNames() throws EurekaInitializationException
	{
		throw new Error("Unresolved compilation problem: \n");
	}

	void loadProperNames() throws Exception
	{
		throw new Error("Unresolved compilation problem: \n");
	}

	void loadSupercatXref() throws EurekaInitializationException
	{
		throw new Error("Unresolved compilation problem: \n");
	}
	
	private void loadCentroidHatcheryPath() throws Exception
	{
		throw new Error("Unresolved compilation problems: \n\tmLog cannot be resolved\n\tmLog cannot be resolved\n\tmLog cannot be resolved\n");
	}

	/**
	 * Running this class as a program always ends with an uncaught Error.
	 */
	public static void main(String[] args)
	{
		throw new Error("Unresolved compilation problem: \n\tBasicConfigurator cannot be resolved\n");
	}
}
