package com.ibm.eureka.category;

import com.ibm.eureka.doc.Document;
import com.ibm.eureka.doc.DocumentException;
import com.ibm.eureka.doc.JuruIndexer;
import com.ibm.eureka.doc.UimaIndexer;
import com.ibm.eureka.util.Counter;
import com.ibm.hrl.juru.profiling.Context;
import com.ibm.uima.cas.CASException;
import com.ibm.uima.cas.text.TCAS;
import com.ibm.watson.common.Path;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Eureka is the front door to internal methods that return an Iterator over a populated TreeSet of Result
 * objects.
 * <P>
 * This class contains several methods for creating the Iterator:
 * getCategories(String), getCategories(Context), getCategories(TCAS) and getCategories(Document).
 * <P>
 * There are several optional parameters that users may set using the methods of EurekaParameters.
 */

public class Eureka {

  /**
   * The instance of EurekaManager is referenced to allow access to its accessor methods.
   */
  private static EurekaManager mEurekaManager = null;

  /** The EurekaParameter object references user-configured sources. */
  private EurekaParameters mEurekaParameter = null;

  /** The language code this Eureka was created for. */
  private String mLanguageCode;

  /**
   * These strings name methods and serve as exception messages.
   */
  class Names {
    static final String init = "<init>";
    static final String classify = "classify";
    static final String mergeResults  = "mergeResults";

    static final String getCategoriesContext    = "getCategories(Context)";
    static final String getCategoriesDocument   = "getCategories(Document)";
    static final String getCategoriesString     = "getCategories(String)";
    static final String getCategoriesTCAS       = "getCategories(TCAS)";
  }
  /**
   * Creates a Eureka for the given language and starts a session with the EurekaManager.
   *
   * @param  aLanguageCode the language code, e.g. "en".
   * @throws EurekaInitializationException if the language code is null.
   */
  public Eureka(String aLanguageCode) throws EurekaInitializationException {

    if(aLanguageCode == null) {
      throw new EurekaInitializationException("Null is not a language");
    }
    mLanguageCode = aLanguageCode;

    // mEurekaManager is assigned in this class only through setEurekaManager. startSession below
    // needs it to be non-null.
    if(mEurekaManager == null)
      EurekaManager.getInstance();

    mEurekaParameter = mEurekaManager.startSession(mLanguageCode);
    // Links the session's parameters back to this Eureka.
    mEurekaParameter.setEureka(this);

  }

  /**
   * Categorizes the given text and returns an Iterator over the results.
   */
 public Iterator getCategories(String aText) {

    // The lock serializes changes to this session's shared parameter object.
    synchronized(mEurekaParameter) {                                              //  MULTI-THREAD

      mEurekaParameter.setTextDoc( aText );

      //  Builds a Document from the text unless a Juru document is already at hand.
      if( null == mEurekaParameter.getJuruDoc() ) {
        try {
          mEurekaParameter.setDocument( new Document(mEurekaParameter) );
        } catch( DocumentException de ) {
          de.printStackTrace();
        }   //  catch
      }
      return classify();
    }
  }	//getCategories(String)

  /**
   * classify -- Type: private
   * Returns an Iterator over a TreeSet(s) full of results.
   */

  private Iterator classify() {
    TreeSet centroidBox = null;

    // The merged results box is cleared first, so results from an earlier call never leak into
    // this one.
    mEurekaParameter.getEurekaResultsBox().clear();

    int catLevel = mEurekaParameter.getProperNameCategorizationLevel();

    if(mEurekaParameter.isCentroidCategorization()) {
      new CentroidCategorizer(mEurekaParameter);
    }

    centroidBox = mEurekaParameter.getCentroidResultsBox();
    Iterator centroidIt = centroidBox.iterator();
    boolean centroidsFound = centroidIt.hasNext();

    // Level 0 always returns the centroid results, even when there are none. Level 1 returns them
    // only when there is at least one, and otherwise falls back to proper names. Any other level
    // always runs proper name categorization and the merge.
    if(centroidsFound && (       ( ProperNameCategorizationLevels.Conditional ==  catLevel )
                                 ||    ( catLevel  == ProperNameCategorizationLevels.None ) ) ) {
      return centroidBox.iterator();
    } else if (catLevel == ProperNameCategorizationLevels.None) {
      return centroidBox.iterator();
    }

    //  Proper name categorization, merged with the centroid results.
    new ProperNameCategorizer(mEurekaParameter);
    mergeResults();

    return mEurekaParameter.getEurekaResults();

  }	//classify


  /**
   * mergeResults
   * Merges the centroid and proper name results into the Eureka results box.
   * A category found by both categorizers gets the sum of both scores.
  */

  protected void mergeResults() {
    // numResults limits how many centroid results go into the lookup table. 0 adds none, and a
    // negative value adds all.
    int  numResults = mEurekaParameter.getNumResults();
    TreeSet  centroidBox = mEurekaParameter.getCentroidResultsBox();
    Iterator centroidIt  =  centroidBox.iterator();

    TreeSet  properNameBox = mEurekaParameter.getProperNameEurekaResultsBox();
    TreeSet  resultBox     = mEurekaParameter.getEurekaResultsBox();

    // With no centroid results, every proper name result is copied without applying the threshold.
    if ( ! centroidIt.hasNext() ) {
      //  No centroid results, so the proper name results are taken as they are.
      resultBox.addAll( properNameBox );
      return;
    } //if

    Hashtable box = new Hashtable();


    /*
    * No category will be doubly represented.
    */
    for(int i			 =	  0;
            (i           != numResults) &&
            centroidIt.hasNext(); i++      ) {
      Result centroidResult = (Result) centroidIt.next();
      box.put(new Counter(centroidResult.getEurekaCategory()),
              centroidResult);
    } //for

    Iterator properNameIterator = properNameBox.iterator();
    // This one Counter is reused as a lookup key and is never stored in box, so changing num on
    // each pass leaves the table unchanged.
    Counter catId                = new Counter();
    double EurekaCatThreshold = mEurekaParameter.getMinValidCategoryCosine();
    Result centroidResult;

    while( properNameIterator.hasNext() ) {
      Result properNameResult = (Result) properNameIterator.next();

      catId.num  = properNameResult.getEurekaCategory();
      //  Only ids below 1000000 are looked up among the centroid results.
      if( catId.num < 1000000 )
        centroidResult = (Result) box.get(catId);
      else
          centroidResult = null;

      if( null != centroidResult ) {
        // The score is added to the object returned by factory(), not to the one held in
        // properNameBox. Example: 0.3 plus a centroid score of 0.4 gives 0.7, which is kept at a
        // threshold of 0.5 and marked type 3.
        properNameResult = properNameResult.factory();
        properNameResult.addScore( centroidResult.getScore() );
        if( EurekaCatThreshold<=properNameResult.getScore() ) {
          properNameResult.setCategorizerType( 3 );
          resultBox.add( properNameResult );
        }
        // A matched category that fails the combined check is not tried again on its proper name
        // score alone.
        continue;
      }

      if( EurekaCatThreshold <= properNameResult.getScore() )
        resultBox.add( properNameResult );
    }

    //  Adds the centroid results that reach the threshold.
    centroidIt = centroidBox.iterator();
    // The loop stops at the first result below the threshold; results after it are not examined.
    // Centroid results that were already merged are added here as well.
    while(centroidIt.hasNext()) {
      centroidResult = (Result)centroidIt.next();
      if( EurekaCatThreshold > centroidResult.getScore() )
        break;
      resultBox.add(centroidResult);
    } //while
  }   //mergeResults


  /**
  * Given a processed Eureka Document, this call will search for and return an
  * Iterator over <code>Result</code> objects from centroid categorization.
  */
   public Iterator getCategories(Document aDocument) {

    // Runs centroid scoring only, whatever the categorization flags, and returns the centroid
    // results rather than the merged box.
    synchronized(mEurekaParameter) {
      mEurekaParameter.setDocument(aDocument);
      new CentroidCategorizer(mEurekaParameter);
      return mEurekaParameter.getCentroidResults();
    }
  }


  /**
  * Generates a TreeSet containing Result objects as its members from a TCAS
  * and returns an Iterator over it.
  */
   public Iterator getCategories(TCAS aTcas) throws EurekaInitializationException {
    synchronized(mEurekaParameter) {             //  MULTI-THREAD

      mEurekaParameter.setTcas(aTcas);

      UimaIndexer indexer;
      long  clock = System.currentTimeMillis();
      try {
        indexer = new UimaIndexer(mEurekaParameter);
      } // try
      catch (CASException e) {
        throw new EurekaInitializationException("<getCategories(TCAS)> failure on constructing UimaIndexer", e);
      } //catch
      mEurekaParameter.setDocument(indexer.getEurekaDoc());
      // The time spent building the document from the CAS is reported separately from scoring
      // time.
      mEurekaManager.addCasTokenTime(System.currentTimeMillis() - clock);

      // The raw text is only needed when proper name categorization will run.
      if(mEurekaParameter.getProperNameCategorizationLevel() != ProperNameCategorizationLevels.None) {
        mEurekaParameter.setTextDoc(aTcas.getDocumentText());
      }

      return classify();
    } //synchronized
  }


  /**
  * Categorizes a Juru context by centroids only; proper name categorization
  * is switched off.
  */

   public Iterator getCategories(Context aJuruContext) {

    synchronized(mEurekaParameter) {
      // The level stays None on the shared parameters for later calls through this Eureka.
      mEurekaParameter.setProperNameCategorizationLevel(ProperNameCategorizationLevels.None);
      mEurekaParameter.setJuruContext(aJuruContext);
      JuruIndexer indexer = new JuruIndexer(mEurekaParameter);
      mEurekaParameter.setDocument(indexer.getEurekaDoc());

      if(mEurekaParameter.getProperNameCategorizationLevel() != ProperNameCategorizationLevels.None) {
        mEurekaParameter.setTextDoc(aJuruContext.getText());
      }
      return classify();
    }
  }

  /**
   * Builds a Document from the given text.
   *
   * @param aText the text.
   * @exception DocumentException if the document cannot be built.
   * @return the Document.
   */
  protected Document makeDocument(String aText) throws DocumentException {
    // This replaces the text and document held by the session's parameters.
    mEurekaParameter.setTextDoc(aText);
    mEurekaParameter.setDocument(new Document(mEurekaParameter));
    return mEurekaParameter.getDocument();
  }

  /**
   * Builds a Document from the given text using the JuruIndexer.
   *
   * @param aText the text.
   * @return the Document.
   */
  public Document makeJuruDoc(String aText) throws IOException {
    mEurekaParameter.setTextDoc(aText);
    mEurekaParameter.setJuruContext(JuruIndexer.getContext(aText));
    JuruIndexer indexer = new JuruIndexer(mEurekaParameter);
    Document document = indexer.getEurekaDoc();
    mEurekaParameter.setDocument(document);
    return document;
  }

  /**
  * Creates the EurekaManager and starts it.
  */
  public static void launch() throws EurekaInitializationException {
    EurekaManager.getInstance();
    // start() needs mEurekaManager to have been set through setEurekaManager.
    mEurekaManager.start();
  }	// launch

  /** setResourcePath -- Type: public static
   * Returns nothing -- sets the resource path used by the EurekaManager.
   *
   * @param aResourcePath the resource path
   */
  public static final void setResourcePath(Path aResourcePath) {
    EurekaManager.setResourcePath(aResourcePath);
  }	// setResourcePath


  /** getInstalledLanguages -- Type: public static
   * Returns an Iterator over the installed languages.
   */
  public static final Iterator getInstalledLanguages() {
    return mEurekaManager.getLanguageIterator();
  }	//getInstalledLanguages()

  /** getEurekaParameters -- Type: public
   * Returns the EurekaParameters of this Eureka.
   */
  public final EurekaParameters getEurekaParameters() {
    return mEurekaParameter;
  }	//getEurekaParameters

  /** setEurekaManager -- Type: protected static
   * Returns nothing -- this function allows class methods to access the mEurekaManager.
   *
   * @param aEurekaManager Eureka
   */
  protected static void setEurekaManager(EurekaManager aEurekaManager) {
    mEurekaManager = aEurekaManager;
  } //setEurekaManager()
}	//Eureka
