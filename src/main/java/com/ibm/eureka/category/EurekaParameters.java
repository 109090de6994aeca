package com.ibm.eureka.category;

import com.ibm.eureka.doc.Document;
import com.ibm.hrl.juru.profiling.Context;
import com.ibm.uima.cas.text.TCAS;

import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.oro.text.perl.Perl5Util;

/**
 * Per-language settings read from the model properties, plus per-session document and result sets.
 * Sessions work on copies made by the copy constructor.
 */
public class EurekaParameters {
	private Eureka		mEureka = null;			// An instance of the searching-ranking "engine".
	private int			mNumResults = 3;		// The user-assigned number of results to return.
	private String mTextDoc = null;				// User-provided test string, or test pattern.
	private Document mDocument = null;				// The instantiation of the class Document for the test string/pattern.
	private Document mJuruDoc = null;				// JuruDoc of cached query
	private Vector mDocWords = new Vector ();				// A list of the words from the test string/pattern.
	private Vector mJuruWords = new Vector ();				// A list of the words from Juru query
	private TreeSet mCentroidResultsBox = new TreeSet ();	// The centroid categorization results.

	private TreeSet mRejectedSuperCats = new TreeSet ();		// Manually rejected Super Categories

	// WARNING!  The following data structure is not yet safely locked.
	private TreeSet	mProperNameEurekaResultsBox = new TreeSet ();
	// The following is a result set of objective counts of proper nouns.
	// WARNING!  The following data structure is not yet safely locked.
	private TreeSet	mProperNameOcResultsBox = new TreeSet ();
	// The following is the "normal" Eureka result set.
	// WARNING!  The following data structure is not yet safely locked.
	private TreeSet mEurekaResultsBox = new TreeSet ();

	private int			mProperNameCategorizationLevel = ProperNameCategorizationLevels.Combine;
	private int mMaxSuperCategories = 3;

	// The centroid cosine values between test document and super category
	private double mMinValidSuperCatCosine = 0.;

	// The minimum centroid cosine value between test document and centroid
	private double mMinValidCategoryCosine = 0.;

	// The degree to which categorization is allowed relative to the top
	// categorized document
	private double mSuperCatProximity = 0.;
	private String						mLanguageCode;
	private Perl5Util				mPerl = new Perl5Util ();
	private Properties mProperties = null;
	private TCAS mTcas = null;
	private Context				mJuruContext = null;

	private static EurekaManager	mEurekaManager;		// For access to constant values and global methods, etc.

	private boolean mCaseSensitivity = true;		// Default true

	private double mProperNameOcCategoryThreshold;
	private double mProperNameEurekaCategoryThreshold;
	private ResultFormat mResultFormat = null;
	private Model				mModel;

	/**
	 * EurekaManager must already have been set through publish(), because property loading queries
	 * it.
	 */
	protected EurekaParameters (final Model aModel) throws EurekaInitializationException {
		mModel= aModel;
		mLanguageCode= mModel.getLanguageCode ();
		init ();
	}										// EurekaParameters: constructor

/////////
////
/////////
	private synchronized void
	init ()
	throws EurekaInitializationException
	{
		mResultFormat = null;
		loadProperties ();
		notify ();
	} //init

	/**
	 * Copies the thresholds and settings. Model, Properties and ResultFormat are shared
	 * references. Result sets, document and engine start empty, and fields not listed keep their
	 * declared defaults.
	 */
	protected
	EurekaParameters (final EurekaParameters aEurekaParameters)
	{
			mModel = aEurekaParameters.mModel;
			mNumResults = aEurekaParameters.mNumResults;
			mMaxSuperCategories = aEurekaParameters.mMaxSuperCategories;

			mMinValidSuperCatCosine = aEurekaParameters.mMinValidSuperCatCosine;
			mMinValidCategoryCosine = aEurekaParameters.mMinValidCategoryCosine;
			mSuperCatProximity	= aEurekaParameters.mSuperCatProximity;
			mProperNameCategorizationLevel	= aEurekaParameters.mProperNameCategorizationLevel;
			mLanguageCode = aEurekaParameters.mLanguageCode;
			// Shared with every session of the language, so setProperty on it changes them all.
			// setProperties only replaces this copy's reference.
			mProperties = aEurekaParameters.mProperties;			// Reference the model properties

			mProperNameEurekaCategoryThreshold	= aEurekaParameters.mProperNameEurekaCategoryThreshold;
			mProperNameOcCategoryThreshold	= aEurekaParameters.mProperNameOcCategoryThreshold;
			mResultFormat = aEurekaParameters.mResultFormat;
	}														// EurekaParameters: constructor.

/**
* Loads parameters defined in the "properties" file for the language model
*/
	private void
	loadProperties ()
	throws EurekaInitializationException
	{
			if (mProperties == null) {
				// The model properties become defaults, so lookups fall back to them and list()
				// prints them too.
				mProperties = new Properties (mModel.getProperties ());
			}
			// Dump the properties list just to know what is available.
			mProperties.list (System.out);

			// A missing or negative value gets the default. A non-numeric value throws
			// NumberFormatException, which is not an EurekaInitializationException.
			String value = mProperties.getProperty ("MinCatCos");
			if (value == null)
				mMinValidCategoryCosine = 0.15;
			else {
				mMinValidCategoryCosine = Double.parseDouble (value);
				if (mMinValidCategoryCosine < 0.)
					mMinValidCategoryCosine= 0.15;
			}

			value = mProperties.getProperty ("MinSuperCatCos");
			if (value == null)
				mMinValidSuperCatCosine = 0.05;
			else {
				mMinValidSuperCatCosine = Double.parseDouble (value);
				if (mMinValidSuperCatCosine < 0.)
					mMinValidSuperCatCosine= 0.05;
			}

			value = mProperties.getProperty ("SuperCatProximity");
			if (value == null)
				mSuperCatProximity = .04;
			else {
				mSuperCatProximity = Double.parseDouble (value);
				if (mSuperCatProximity < 0.)
					mSuperCatProximity= .04;
			}

			value = mProperties.getProperty ("SuperCatLimit");
			if (value == null)
				mMaxSuperCategories = 3;
			else {
				mMaxSuperCategories= Integer.parseInt (value);
				if (mMaxSuperCategories < 0)
					mMaxSuperCategories= 3;
			}

			// Falls back to the category cosine read above, so MinCatCos must be loaded first.
			// Example: with MinCatCos absent, both proper-name thresholds become 0.15.
			value = mProperties.getProperty ("MinProperNameEurekaScore");
			if (value == null)
				mProperNameEurekaCategoryThreshold= mMinValidCategoryCosine;
			else {
				mProperNameEurekaCategoryThreshold = Double.parseDouble (value);
				if ( mProperNameEurekaCategoryThreshold < 0)
					mProperNameEurekaCategoryThreshold= mMinValidCategoryCosine;
			}

			value = mProperties.getProperty ("MinUserCatScore");
			if (value == null)
				mProperNameOcCategoryThreshold= mMinValidCategoryCosine;
			else {
				mProperNameOcCategoryThreshold = Double.parseDouble (value);
				if ( mProperNameOcCategoryThreshold < 0)
					mProperNameOcCategoryThreshold= mMinValidCategoryCosine;
			}

			// Runs last and decides the proper-name level.
			setDefaultProperNameCategorizationValues ();
	}														// loadProperties

	public final double
	getMinValidSuperCatCosine ()
	{
		return mMinValidSuperCatCosine;
	}

	public final void
	setMinValidSuperCatCosine (final double aCosine)
	{
		if (aCosine < 0.)
			mMinValidSuperCatCosine= 0; // Super Categories are not used
		else
			mMinValidSuperCatCosine= aCosine;
	}														// setMinValidSuperCatCosine

	public final void
	setSuperCatThreshold (final double aCosine)
	{
		setMinValidSuperCatCosine (aCosine);
	}										// setSuperCatThreshold

	public final double
	getMinValidCategoryCosine ()
	{
		return mMinValidCategoryCosine;
	}

	public final void
	setMinValidCategoryCosine (final double aCosine)
	{
		if (aCosine < 0.) {
			mMinValidCategoryCosine = 0;	// Categories are not required
		}
		else {
			mMinValidCategoryCosine = aCosine;
		}
	}														// setMinValidCategoryCosine

	/**
	  * @return int value of the number of results, whether Catgorization or Search.
	  */
	public final int
	getNumResults ()
	{
		return mNumResults;
	}

	public final void
	setNumResults (final int aNumResults)
	{
		mNumResults = aNumResults;
	}

	/**
	  * @return double the super category proximity factor.
	  */
	public final double
	getSuperCatProximity ()
	{
		return mSuperCatProximity;
	}

	public final void
	setSuperCatProximity (final double aSuperCatProximity)
	{
		mSuperCatProximity = aSuperCatProximity;
	}

	public final int
	getProperNameCategorizationLevel ()
	{
		return mProperNameCategorizationLevel;
	}

	public final void
	setProperNameCategorizationLevel (final int aLevel)
	{
		// Valid levels are 0 None, 1 Conditional, 2 Combined and 3 Only.
		if (aLevel < ProperNameCategorizationLevels.None || aLevel > ProperNameCategorizationLevels.Only) {
			mProperNameCategorizationLevel = ProperNameCategorizationLevels.Combine; // Out of range: use the default level
			return;
		}
		mProperNameCategorizationLevel= aLevel;
	}

	public final String
	getLanguageCode ()
	{
		return mLanguageCode;
	}

	public final ResultFormat
	getResultFormat()
	{
		return mResultFormat;
	}

	public final void
	setResultFormat (final ResultFormat aResultFormat)
	{
		mResultFormat = aResultFormat;
	}

	protected void
	setDefaultProperNameCategorizationValues ()
	{
			if (!mEurekaManager.isUsingStandardModel ()) {
				mProperNameCategorizationLevel = ProperNameCategorizationLevels.None;
				return;
			}

			// Matched case-insensitively. A missing or unrecognized value gives level 2
			// (Combined).
			final String parm= mProperties.getProperty ("ProperNameCategoriztionLevel");
			if (parm == null)
				mProperNameCategorizationLevel= ProperNameCategorizationLevels.Combine;
			else
				if (parm.equalsIgnoreCase ("None"))
					mProperNameCategorizationLevel= ProperNameCategorizationLevels.None;
				else
					if (parm.equalsIgnoreCase ("Conditional"))
						mProperNameCategorizationLevel= ProperNameCategorizationLevels.Conditional;
					else
						if (parm.equalsIgnoreCase ("Combined"))
							mProperNameCategorizationLevel= ProperNameCategorizationLevels.Combine;
						else
							if (parm.equalsIgnoreCase ("Only"))
								mProperNameCategorizationLevel= ProperNameCategorizationLevels.Only;
							else
								mProperNameCategorizationLevel= ProperNameCategorizationLevels.Combine;
	}										// setDefaultProperNameCategorizationValues

	/**
	 * Centroid categorization runs at every level except 3. Proper-name categorization runs at
	 * every level except 0.
	 */
	public final boolean
	isCentroidCategorization ()
	{
		return ProperNameCategorizationLevels.Only != mProperNameCategorizationLevel;
	}

	public final boolean
	isProperNameCategorization ()
	{
		return mProperNameCategorizationLevel != ProperNameCategorizationLevels.None;
	}

	protected static void
	setEurekaManager (final EurekaManager aEurekaManager)
	{
		mEurekaManager = aEurekaManager;
	}

	/**
	* @return true for case-sensitivity.  False for case-insensitivity.
	*/
	public final boolean
	isCaseSensitive ()
	{
		return mCaseSensitivity;
	}

	/**
	* @param aCaseSensitivity true for case-sensitivity.  False for case-insensitivity.
	*/
	public final void
	setCaseSensitivity (final boolean aCaseSensitivity)
	{
		mCaseSensitivity= aCaseSensitivity;
	}

	/**
	  * @return Document instance
	  */
	public final Document
	getDocument ()
	{
		return mDocument;
	}

	/**
	  * Get the plaintext version of the text document, if changed before categorization.
	  * @return the plaintext document
	  */
	public final String
	getTextDoc ()
	{
		return mTextDoc;
	}

		protected final void
		setDocument (final Document aDocument)
		{
			mDocument= aDocument;
		}

		/// Use this method to insert your plaintext version of the document if you have changed it.
		/**	The user has to do the work to check the validity of the new plaintext version of the document.
		  */
		public final void
		setTextDoc (final String aTextDoc)
		{
			mTextDoc= aTextDoc;
		}

	protected final TreeSet getCentroidResultsBox () {
		return mCentroidResultsBox;
	}
	/**
	* @return An explicit reference to the collection for internal program manipulation.
	*/
	protected final TreeSet
	getEurekaResultsBox ()
	{
		return mEurekaResultsBox;
	}

	public final Iterator
	getEurekaResults ()
	{
		// Results are merged on first read, which needs setEureka to have been called. An empty
		// merge is retried on every call.
		if (mEurekaResultsBox.isEmpty())
			mEureka.mergeResults ();
		return mEurekaResultsBox.iterator ();
	}

	public final Iterator
	getCentroidResults ()
	{
		return mCentroidResultsBox.iterator ();
	}

	/**
	 * Same set as getCentroidResults.
	 */
	public final Iterator
	getStage1Results ()
	{
		return mCentroidResultsBox.iterator ();
	}

	public final Iterator
	getOcResults ()
	{
		return mProperNameOcResultsBox.iterator ();
	}

	/**
	 * This and the following proper-name getters are aliases over the same two sets.
	 */
	public final Iterator
	getProperNameOcResults ()
	{
		return mProperNameOcResultsBox.iterator ();
	}

	public final Iterator
	getOcProperNameResults ()
	{
		return mProperNameOcResultsBox.iterator ();
	}

	/// Get Proper Name Eureka categories for the test document
	public final Iterator
	getProperNameEurekaResults ()
	{
		return mProperNameEurekaResultsBox.iterator ();
	}

	public final Iterator
	getEurekaProperNameResults ()
	{
		return mProperNameEurekaResultsBox.iterator ();
	}

	protected final TreeSet
	getProperNameEurekaResultsBox ()
	{
		return mProperNameEurekaResultsBox;
	}

	protected final TreeSet
	getEurekaProperNameResultsBox ()
	{
		return mProperNameEurekaResultsBox;
	}

	protected final TreeSet
	getProperNameOcResultsBox ()
	{
		return mProperNameOcResultsBox;
	}

	public final double
	getProperNameEurekaCategoryThreshold ()
	{
		return mProperNameEurekaCategoryThreshold;
	}

	public final double
	getProperNameOcCategoryThreshold ()
	{
		return mProperNameOcCategoryThreshold;
	}

	public final void
	setProperNameEurekaCategoryThreshold (final double properNameEurekaCategoryThreshold)
	{
		mProperNameEurekaCategoryThreshold = properNameEurekaCategoryThreshold;
	}

	public final void
	setProperNameOcCategoryThreshold (final double aProperNameOcCategoryThreshold)
	{
		if (aProperNameOcCategoryThreshold < 0.) {
			mProperNameOcCategoryThreshold = 0;
		}
		else {
			mProperNameOcCategoryThreshold = aProperNameOcCategoryThreshold;
		}
	}

	/**
	 * Assigns the value as given. Unlike the single setters, a negative value is not replaced
	 * here.
	 */
	public final void
	setAllCategoryThresholds (final double aThreshold)
	{
		mProperNameEurekaCategoryThreshold = aThreshold;
		mProperNameOcCategoryThreshold = aThreshold;
		mMinValidCategoryCosine = aThreshold;
	}

	public final Eureka
	getEureka ()
	{
		return mEureka;
	}

	protected final void
	setEureka (final Eureka eureka)
	{
		mEureka = eureka;
	}

		public final Document getJuruDoc () {return mJuruDoc;}

		public final void setJuruDoc (final Document aJuruDoc) {mJuruDoc= aJuruDoc;}

		public Vector getDocWords () {return mDocWords;}

		public final Vector getJuruWords () {return mJuruWords;}

		public final Perl5Util getPerl ()
		{
			return mPerl;
		}

		public final Model
		getModel ()
		{
			return mModel;
		}

		public final Properties getProperties () {
			return mProperties;
		}

		public final void setProperties (final Properties properties) {
			this.mProperties = properties;
		}

		public final TCAS getTcas () {
			return mTcas;
		}

		public final void setTcas (final TCAS tcas) {
			this.mTcas = tcas;
		}

		public final Context getJuruContext () {
			return mJuruContext;
		}

		public final void setJuruContext (final Context aJuruContext) {
			mJuruContext= aJuruContext;
		}

	public final int
	getMaxSuperCategories ()
	{
		return mMaxSuperCategories;
	}

	public final void
	setMaxSuperCategories (final int aMaxSuperCategories)
	{
		// A negative value gives the default of 3, not 0.
		if (aMaxSuperCategories < 0)
			mMaxSuperCategories= 3;
		else
			mMaxSuperCategories= aMaxSuperCategories;
	}														// setMaxSuperCategories

	public final TreeSet
	getRejectedSuperCatsBox ()
	{
		return mRejectedSuperCats;
	}

	/**
	 * Keeps the caller's set itself, so later changes to it show through.
	 */
	public final void setRejectedSuperCats (final TreeSet aRejectedSuperCats) {mRejectedSuperCats= aRejectedSuperCats;}

	public final Iterator getRejectedSuperCats () {return mRejectedSuperCats.iterator ();}

	/**
	* @return the number of items in the document.  Uninstalled document returns a minus one (-1).
	*/
	public final int
	getDocItemCount ()
	{
		// -1 means no document has been set.
		if (mDocument == null)
			return -1;
		else
			return mDocument.getItemCount ();
	}
}
