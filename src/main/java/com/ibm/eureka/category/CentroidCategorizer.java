package com.ibm.eureka.category;

import com.ibm.eureka.doc.Document;

import java.util.Iterator;
import java.util.TreeSet;

/**
 ** CentroidCategorizer is constructed with the EurekaParameters object to which it is to
   report its findings.
 */

public class CentroidCategorizer {

  class Names {
    static final String init = "<init>";
  }

  /**
   * This field is shared by all instances and must be set through setEurekaManager before
   * construction, because the constructor reports its timing to it.
   */
  private static EurekaManager mEurekaManager;

  /**
   ** Performs categorization of a document with respect to its super categories and the
   categories of those super categories that score close enough to the best one.
   The results are stored in the centroid results box of the parameters.
  */
  protected CentroidCategorizer(EurekaParameters aParm) {
    long clock  = System.currentTimeMillis();		// timing
    Document doc = aParm.getDocument();
    Model model = aParm.getModel();
    Categorizer[] cat = model.getCategorizers();
    int maxSuperCat = cat.length;

    Result result = null;
    Result superResult = null;

    TreeSet centroidResults   = aParm.getCentroidResultsBox();
    TreeSet rejectedSuperCats = aParm.getRejectedSuperCatsBox();

    // Both boxes belong to the parameters and are reused across calls. They are cleared so earlier
    // results do not mix with this document's.
    centroidResults.clear();
    rejectedSuperCats.clear();

    Categorizer superCat      = null;		      //  Initializing loop.
    double maxScatCosine = 0.D;
    double superCatProximity = aParm.getSuperCatProximity();
    //  Maximum number of super categories to consider
    int maxSuperCategories =  aParm.getMaxSuperCategories();

    double catScoreThreshold;
    int     numResults;		//  Initializing loop.

    // At the Combine level every category with a nonzero score is kept. A numResults of -1 never
    // equals k, so the inner loop has no count limit.
    if(ProperNameCategorizationLevels.Combine == aParm.getProperNameCategorizationLevel()) {
      catScoreThreshold = 0.D;
      numResults        = -1;
    } else {
      catScoreThreshold = aParm.getMinValidCategoryCosine();
      numResults        = aParm.getNumResults();
    }

    //  Initializing second tier iterator.
    Iterator superResultsIt = null;
    Iterator catResultsIt   = null;

    /*
    * Constructs Result objects containing the category descriptor and the cosine product
    * (Document, as possessed by a Categorizer, versus test Document).
    */
    superResultsIt = cat[0].getCategories(doc,
                                          aParm.getMinValidSuperCatCosine());

    // cat[0] scores the supercategories. At most maxSuperCategories of them are taken; 0 takes
    // none, and a negative value takes all.
    for(int i = 0;
        i != maxSuperCategories &&
          superResultsIt.hasNext(); i++) {
      superResult        = (Result) superResultsIt.next();
      int    superCategoryId = superResult.getEurekaCategory();
      double supercatScore   = superResult.getScore();

      // The first super category sets the best score; a later one scoring too far
      // below it is rejected and ends the loop.
      if( 0 == i ) {
        maxScatCosine = superResult.getScore();
      } //if
      else {
        // Example: the best score is 0.75 and the proximity is 0.25. A supercategory at 0.5 (gap
        // 0.25) is kept, and one at 0.25 (gap 0.5) is rejected. Only the first rejected one is
        // recorded, because the loop ends there.
        if( (maxScatCosine - supercatScore) > superCatProximity ) {
          rejectedSuperCats.add( superResult );
          break;
        } //if
      } //else

      // The supercategory id indexes cat. An id at or beyond cat.length, or a null slot, skips
      // that supercategory without error.
      if(   maxSuperCat > superCategoryId
              &&
              null       != (superCat = cat[ superCategoryId ] ) ) {
        catResultsIt = superCat.getCategories( doc, catScoreThreshold );

        for( int k     = 0;
                (k    != numResults)
                       &&
                catResultsIt.hasNext() ;
                k++                                   ) {

          result = (Result) catResultsIt.next();

          centroidResults.add(result); // Continually sorted

          result.setSuperCategory(     superCategoryId );
          result.setSuperCatScore(     supercatScore   );
        }    //for
      }
    } //for



    // Timing covers centroid scoring only; document tokenizing is not included.
    mEurekaManager.addCentroidSansTokenTime((  System.currentTimeMillis()
                                               -
                                               clock                     ));

  } //CentroidCategorizer

  /**
  * setEurekaManager -- Type: protected static
  *
  * @param aEurekaManager the EurekaManager used by this class.
  */
  protected static void setEurekaManager(EurekaManager aEurekaManager) {
    mEurekaManager = aEurekaManager;
  }
}
