package com.ibm.eureka.category;

import com.ibm.eureka.doc.Document;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Holds the centroids read from one centroid stream and scores a document against each of them. It
 * is tied to a single supercategory.
 */
public class Categorizer {

  /**
  * The centroids are the category descriptors.
  */
  private Document[] mCentroids;
  
  /**
   * The number of centroids read from the centroid file.
   */
  private int mNumCentroids;

  /**
  * The file header can contain arbitrary data; it is the first line of the centroid file.
  */
  private String mFileHeader;

  /** A reference to the EurekaManager to allow class methods access to the mEurekaManager. */
  private static EurekaManager mEurekaManager;

  /**
   * The identifier of the supercategory of this Categorizer. It's not mutable.
  */
  private int mSuperCategory;

  /**
   * These method names are used as exception messages, for example "<init>" when the constructor
   * fails.
   */
  class Names {
    static final String init = "<init>";
    static final String getCategories = "getCategories";
  }

  /**
  * The constructor of Categorizer parses the file created by the Trainer.
  * Each document is written as a single line.
  *
  * @param aSuperCategory     the supercategory of this Categorizer.
  * @param aCentroid          the stream containing one or more document descriptions.
  */
  protected Categorizer(int aSuperCategory, InputStream aCentroid)
    throws EurekaInitializationException {
      mSuperCategory = aSuperCategory;
      Vector centroids = new Vector();

      mNumCentroids = 0;
      BufferedReader reader = null;
      try {
        // No charset is given, so the stream is decoded with the platform default charset.
        reader = new BufferedReader(new InputStreamReader(aCentroid));
        // The first line is kept as the header and is never parsed as a centroid. On an empty
        // stream the header is null and no centroids are read.
        mFileHeader = reader.readLine();	// read category meta data

        String line;
        while((line = reader.readLine()) != null) {
          Document doc = new Document();
          // A line for which stringToDoc returns -1 is dropped and not counted.
          if(doc.stringToDoc(line) != -1) {
            mNumCentroids++;
            centroids.add(doc);
          }
        }
        reader.close();
      }
      catch(IOException e) {
        // A read failure is wrapped with "<init>" as its message and the IOException as its root.
        throw new EurekaInitializationException(Names.init, e);
      }

      // Copies the centroids in file order, so mCentroids.length always equals mNumCentroids.
      int max = centroids.size();
      mCentroids = new Document[max];
      Iterator it = centroids.iterator();
      for(int i = 0; i != max; i++) {
        mCentroids[i] = (Document) it.next();
      }

  }

  /**
  * getCategories --
  * Returns an iterator over a TreeSet populated with <code>Result</code> objects.
   *
   * @param aTestDoc the document whose categorization we seek
   * @param aThreshold return only those scoring at least this
   * @return iterator over Results
   */
  protected Iterator getCategories(Document aTestDoc, double aThreshold) {
    // The set orders results by Result's natural ordering. Results that compare equal are kept
    // only once.
    TreeSet resultBox = new TreeSet();

    // for each cluster ...
    for(int i = 0; i != mCentroids.length; i++) {
      Document centroid = mCentroids[i];

      // ... vector-product it against the test document
      double score = centroid.getCosine(aTestDoc);

      // If the score is zero or too low, ignore it.
      if(        (0.D              != score     ) &&
                 (!(aThreshold     > score)) ) {
        // A score equal to the threshold is kept. A score of exactly zero is dropped even when the
        // threshold is zero or negative.
        Result res = new Result(centroid.getCategoryId(), score);
        resultBox.add(res); // Continually sorted
      } //if
    } //for

    // Each call builds a new set, so earlier results are not affected.
    return resultBox.iterator();
  } //getCategories()

  /**
  * getCentroidMetadata --
  * Returns a copy of the centroid file header.
  *
  * @return the Categorizer's centroid header.
  */
  protected final String getCentroidMetadata() {
    return new String(mFileHeader);
  }	//getCentroidMetadata()

  /**
  * getNumCentroids --
  * Accessor method.
   *
  * @return the number of centroids within the Categorizer.
  */
  protected final int getNumCentroids() {
    // Counts accepted centroid lines only; the header line is not included.
    return mNumCentroids;
  }

  /**
  * setEurekaManager --
  * Returns nothing -- this function allows class methods to access the mEurekaManager.
   *
  * @param aEurekaManager Eureka
  */
  protected static void setEurekaManager(EurekaManager aEurekaManager) {
    // This is one static field shared by every Categorizer, so the last call wins.
    mEurekaManager = aEurekaManager;
  } //setEurekaManager()

  /**
  * getSuperCategory --
  * Accessor method.
   *
  * @return the supercategory of this Categorizer.
  */
  public final int getSuperCategory() {
    return mSuperCategory;
  }
}	//Categorizer
