package com.ibm.eureka.category;

import com.ibm.eureka.doc.Document;
import com.ibm.eureka.model.xml.Syns;
import com.ibm.eureka.model.xml.TaxonomyHarvester;
import com.ibm.eureka.model.xml.Titles;
import com.ibm.eureka.util.IsoLanguage;
import com.ibm.eureka.util.LanguageCodeFileFilter;
import com.ibm.watson.common.Path;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.oro.text.perl.Perl5Util;

/**
 * Singleton that finds the installed languages in the resources directory and caches one Model and
 * one template EurekaParameters per language once that language is started.
 */
public
class EurekaManager {

	private static EurekaManager	mSelf ;

	private NumberFormat		mNumberFormat ;		// Format of output
	private Perl5Util				mPerl ;						// Perl Module
	final private Calendar	mStartTime ;			// The start time of the run.
	private Hashtable				mCandidateLanguages ;	// The list of all languages which are possible.
	private IsoLanguage			mIsoLanguage ;			// The class for the file "languages"
	private LanguageCodeFileFilter	mLanguageCodeFileFilter ;	// The filter for the resources directory

	/**
	 * Internal hashtable of key= language of type <tt>String</tt>,
	 * value -<b>Locked</b>- matching EurekaParameters by language of type
	 * <tt>EurekaParameters</tt>.
	 */
	private Hashtable				mParametersByLanguage ;
	private Hashtable				mModelsByLanguage ;
	private Hashtable				mInvalidInstallation ;
	private TaxonomyHarvester		mTaxModel ;
	private Syns					mSynonyms ;
	private Titles					mTitles ;

	private static Path mResourcePath = null ;

	private String					mMessageBundle = "categorizerMessagesBundle" ;
	private long					mCentroidTime ;
	private long					mCentroidSansTokenTime ;
	private long					mProperNameTime ;
	private long					mCasTokenTime ;
	private long					mEurekaTokenTime ;
	private boolean mUsingVersionModel ;


//////////////
////	Methods
//////////////
	class Names {
		final static String init= "<init>" ;
		final static String startLangCode= "start(String)" ;
	}

	/**
	 * Synchronized so concurrent first calls build only one manager. The constructor also stores
	 * itself in mSelf through publish().
	 */
	protected static synchronized EurekaManager
	getInstance ()
	throws EurekaInitializationException
	{
		if (mSelf == null)
			mSelf = new EurekaManager () ;
		return mSelf ;
	}

	private
	EurekaManager ()
	throws EurekaInitializationException
	{
			mNumberFormat = new DecimalFormat ("##0.000") ;
			mCandidateLanguages = new Hashtable () ;
			mPerl = new Perl5Util () ;
			mParametersByLanguage = new Hashtable () ;
			mModelsByLanguage= new Hashtable () ;
			mInvalidInstallation = new Hashtable () ;
			mIsoLanguage = null ;
			mLanguageCodeFileFilter = null ;
			mTaxModel = null ;
			mSynonyms = null ;
			mTitles = null ;
			mStartTime = new GregorianCalendar () ;
			// If the EurekaModel property is missing, VersionedModel is used. A value beginning
			// with "live" in any case, e.g. "LIVE" or "liveTest", selects LiveModel.
			final String value= System.getProperty ("EurekaModel") ;
			if (value == null)
				mUsingVersionModel= true ;
			else
				mUsingVersionModel= !mPerl.match ("/^live/i", value) ;

			// The message bundle must be on the class path, or construction fails before anything
			// is published.
			final URL messageFile =
				this.getClass ().getResource ("/eureka/config/CategorizerMessagesBundle.properties") ;
			if (messageFile == null)
				throw new EurekaInitializationException ("<init cannot find " + "'CategorizerMessagesBundle'") ;

			mMessageBundle = new File (URI.create (messageFile.toString ())).getPath () ;

			// With no preset path, /eureka/resources is tried, then /resources. A path preset
			// through setResourcePath has "resources" appended to a copy of it instead. The path is
			// kept only once the manager is built, so a failed start leaves the preset as it was.
			final Path resourcePath ;
			if (mResourcePath == null) {
				URL resourceLocation = this.getClass().getResource ("/eureka/resources");
				if (resourceLocation == null) {
					resourceLocation = this.getClass ().getResource("/resources") ;
					if (resourceLocation == null) {
						throw new EurekaInitializationException("EurekaManager: Can't find resources") ;
					}
				}

				resourcePath = new Path (new File (URI.create (resourceLocation.toString ())).getPath ()) ;
			}
			else {
				resourcePath = new Path (mResourcePath) ;
				resourcePath.add ("resources") ;
			}

			final File resDir = new File (resourcePath.toString ()) ;

			try {
				mIsoLanguage = new IsoLanguage (resourcePath) ;
			}
			catch (FileNotFoundException fnfe) {
				throw new EurekaInitializationException (Names.init + " EurekaManager: " +  "Can't find language standard", fnfe) ;
			}
			catch (IOException ioe) {
				throw new EurekaInitializationException (Names.init + " EurekaManager: " +  "Can't read language standard", ioe) ;
			}
			mLanguageCodeFileFilter = new LanguageCodeFileFilter (mIsoLanguage) ;
			// Only directory entries accepted by the language-code filter become candidates. Each
			// name is stored as both key and value.
			final File[] file= resDir.listFiles (mLanguageCodeFileFilter) ;

			for (int i= 0 ; i != file.length ; i++) {
				mCandidateLanguages.put (file [i].getName (), file [i].getName ()) ;
			}
			mResourcePath = resourcePath ;
			// Runs last, so the other classes only ever receive a fully built manager.
			publish () ;
	}													// EurekaManager: constructor

		private void
		publish ()
		{
			mSelf = this ;
			Model.setEurekaManager (this) ;			// Give the class Model access to the Eurekamanager.
			Eureka.setEurekaManager (this) ;		// Give the class Eureka access to the Eurekamanager.
			EurekaParameters.setEurekaManager (this) ;	// Give the class EurekaParameters access to the Eurekamanager.
			CentroidCategorizer.setEurekaManager (this) ;	// Give the class CentroidCategorizer access to the Eurekamanager.
			Categorizer.setEurekaManager (this) ;	// Give the class Categorizer access to the Eurekamanager.
			ProperNameCategorizer.setEurekaManager (this) ;	// Give the class ProperNameCategorizer access to the Eurekamanager.
			Document.setEurekaManager (this) ;		// Give the class Document access to the Eurekamanager.
			Result.setEurekaManager (this) ;		// Give the class Result access to the Eurekamanager.
		}													// publish

		private void
		loadParameters ()
		throws EurekaInitializationException
		{
			// Starts every candidate language. The first failure propagates and the remaining
			// languages are not started.
			final Iterator it= mCandidateLanguages.keySet ().iterator () ;

			while (it.hasNext ()) {
				String langCode = (String) it.next () ;
				start (langCode) ;
			}
		}													// loadParameters

		protected synchronized void
		start ()
		throws EurekaInitializationException
		{
			loadParameters () ;
		}													// start

		/**
		 * Builds and caches the model and parameters for one language. A language that failed once
		 * is recorded in mInvalidInstallation and later fails at once, without a retry. An unknown
		 * code is reported with an InvalidLanguageCodeException as the cause.
		 */
		EurekaParameters
		start (final String aLanguageCode)
		throws EurekaInitializationException
		{
			EurekaParameters parm= null ;
			Model model= null ;

			if (mInvalidInstallation.contains (aLanguageCode)) {
				throw new EurekaInitializationException (
					"start(String): Invalid Installation for " + aLanguageCode) ;
			}

			if (mCandidateLanguages.containsKey (aLanguageCode)) {

				/* Processing initialization when valid language code has been given */
				try {
					/**  Conditional in order to switch between using
					 * the versioned model (VersionedModel version)
					 * and the live model (LiveModel version).
					 */
					if (mUsingVersionModel)
						model= new VersionedModel (aLanguageCode) ;
					else
						model= new LiveModel (aLanguageCode) ;

					parm= new EurekaParameters (model) ;
				} catch (final EurekaInitializationException eie) {
					// Reports the root cause when there is one, so the message names the
					// underlying failure.
					Throwable t = eie.getRootException();
					if (t == null)
						t = eie;
					mInvalidInstallation.put (aLanguageCode, aLanguageCode) ;
					throw new EurekaInitializationException ("Invalid Installation for " + aLanguageCode + " | "
						+ t.getMessage (), t) ;
				} //catch

				// The language is cached only after both the model and the parameters were built.
				mModelsByLanguage.put (aLanguageCode, model) ;
				mParametersByLanguage.put (aLanguageCode, parm) ;

				return parm ;
			} else {																	// Language not installed: indicate as much
				throw new EurekaInitializationException (new InvalidLanguageCodeException (
					"Language " + aLanguageCode + "Never Installed")) ;
			}
		}										// start

	public Path
	getResourceDirectory()
	{
		return mResourcePath ;
	}

	public final Calendar getStartTime () {return mStartTime ;}

	/**
	* @return true if the langCode has been detected, and therfore has been installed.
	*/
	public final boolean isLanguageInstalled (final String aLanguageCode) {
		// Hashtable.contains checks values. Values equal keys here, so this behaves like
		// containsKey.
		return mCandidateLanguages.contains (aLanguageCode) ;
	}

	public final IsoLanguage getIsoLanguage () {return mIsoLanguage ;}

	public final Iterator getLanguageIterator () {
		return mCandidateLanguages.keySet ().iterator () ;
	}

	/**
	 * Starts the language on first use, then hands out a copy, so session settings and results
	 * never touch the cached template.
	 */
	protected synchronized EurekaParameters
	startSession (final String aLanguageCode)
	throws EurekaInitializationException
	{
		EurekaParameters langParm= (EurekaParameters) mParametersByLanguage.get (aLanguageCode) ;

		if (langParm == null) {
			langParm= start (aLanguageCode) ;				// start throws exception if aLanguageCode is invalid.
		}

		/* If reached, then the start method did not throw an exception */
		return new EurekaParameters (langParm) ;
	}										// startSession

	/**
	  * @param aLangCode parameter tells which langCode of the installed languages
	  * is to be returned.
	  * @return EurekaParameters for the desired langCode
	  */
	protected final EurekaParameters
	getEurekaParameters (final String aLangCode)
	{
		// Null until the language has been started.
		return (EurekaParameters) mParametersByLanguage.get (aLangCode) ;
	}

	/**
	  * @param aLangCode parameter tells which langCode of the installed languages
	  * is to be returned.
	  * @return Model for the desired langCode
	  */
	public final Model
	getModel (final String aLangCode)
	{
		return (Model) mModelsByLanguage.get (aLangCode) ;
	}

		/**
		* @return Numerical format for the results.
		*/
		public final NumberFormat getNumberFormat () {return mNumberFormat ;}

		public final Path getResourcePath ()	{return mResourcePath ;}

		public final long getCasTokenTime () {return mCasTokenTime ;}
		public final long getCentroidSansTokenTime () {return mCentroidSansTokenTime ;}
		public final long getCentroidTime () {return mCentroidTime ;}
		public final long getEurekaTokenTime () {return mEurekaTokenTime ;}
		public final long getProperNameTime () {return mProperNameTime ;}

		/**
		 * Synchronized so that times added by concurrent sessions are not lost.
		 */
		public final synchronized void addCasTokenTime (final long aCasTokenTime) {mCasTokenTime += aCasTokenTime ;}

		public final synchronized void
		addCentroidSansTokenTime (final long aCentroidSansTokenTime) {mCentroidSansTokenTime += aCentroidSansTokenTime ;}

		public final synchronized void addCentroidTime (final long aCentroidTime) {mCentroidTime += aCentroidTime ;}
		public final synchronized void addEurekaTokenTime (final long aEurekaTokenTime) {mEurekaTokenTime += aEurekaTokenTime ;}
		public final synchronized void addProperNameTime(final long aProperNameTime) {mProperNameTime += aProperNameTime ;}

		/**
		 * Takes effect only before the manager is constructed, and "resources" is then appended to
		 * it.
		 */
		protected static final void setResourcePath (final Path aResourcePath) {mResourcePath = aResourcePath ;}

		/**
		 * True means VersionedModel, false means LiveModel.
		 */
		public final boolean isUsingStandardModel () {return mUsingVersionModel ;}

		public final String getMessageBundle () {return mMessageBundle ;}
		public final Syns getSynonyms () {return mSynonyms ;}
		public final TaxonomyHarvester getTaxModel () {return mTaxModel ;}
		public final Titles getTitles () {return mTitles ;}

		protected final void setSynonyms (final Syns aSynonyms) {mSynonyms = aSynonyms ;}

		public final void
		setTaxModel (final TaxonomyHarvester aTaxModel)
		{
			mTaxModel = aTaxModel ;
		}

		public final void setTitles (final Titles aTitles) {mTitles = aTitles ;}
}
