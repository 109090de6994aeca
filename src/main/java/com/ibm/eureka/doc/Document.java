package com.ibm.eureka.doc;

import com.ibm.eureka.category.EurekaInitializationException;
import com.ibm.eureka.category.EurekaManager;
import com.ibm.eureka.category.EurekaParameters;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds a document as two parallel arrays of item ids and their counts. Only the first mItemCount
 * ids and mCountsLength counts are in use, and the arrays may be longer. mTotalCounts is the sum
 * of the used counts.
 */
public class Document {
  private int mCategoryId;
  private static EurekaManager mEurekaManager;
  private int mTotalCounts = 0;
  /**
   * Both arrays start at this size and grow by it when full, e.g. 256 to 512 to 768.
   */
  private static int ARRAY_GROWTH_INCREMENT = 256;
  private int mItemCount = 0;
  private int mCountsLength = 0;
  private int[] mDocItems = null;
  private int[] mDocItemCounts = null;

  /**
   * Default Constructor.
   */
  public Document() {
    // -1 marks a document with no category.
    mCategoryId = -1;
    initItems();
    initCounts();
  }

  /**
   * The constructor creates a document from raw text using the parmeters defined inside the passed
   * object aParm of type EurekaParameters.
   * 
   * @param aParm supplies the raw text, the model vocabulary and the list that collects the
   *            document words.
   */
  public Document(EurekaParameters aParm) throws DocumentException {
    this();
    textToDoc(aParm);
  }

  /**
   * Copy Constructor
   */
  public Document(Document aDoc) {
    // The arrays are shared with aDoc, not copied, so changing counts through either document
    // changes both.
    this();
    mCategoryId = aDoc.mCategoryId;
    mCountsLength = aDoc.mCountsLength;
    mDocItemCounts = aDoc.mDocItemCounts;
    mDocItems = aDoc.mDocItems;
    mItemCount = aDoc.mItemCount;
    mTotalCounts = aDoc.mTotalCounts;
  }

  /**
   * Initializes document vectors.
   */
  private void initItems() {
    initItems(ARRAY_GROWTH_INCREMENT);
  }

  /**
   * Initializes document vectors.
   */
  private void initItems(int size) {

    mDocItems = new int[size];
    mItemCount = 0;

  }

  private void initCounts() {
    initCounts(Document.ARRAY_GROWTH_INCREMENT);
  }

  private void initCounts(int size) {
    mDocItemCounts = new int[size];
    mCountsLength = 0;
    mTotalCounts = 0;
  }

  /**
   * Copies the whole array, including the unused slots past the item count.
   */
  private int[] cloneArray(int[] items) {
    int len = items.length;
    int[] newArray = new int[len];
    System.arraycopy(items, 0, newArray, 0, len);
    return newArray;
  }

  private void updateItemCount(int docItemsIndex, int itemCount) {
    mDocItemCounts[docItemsIndex] += itemCount;
    mTotalCounts += itemCount;
  } // updateItemCount()

  /**
   * Grows the id array only. The caller must add the matching count with addCount to keep the two
   * arrays in step.
   */
  private void addItem(int item) {

    if (mItemCount >= mDocItems.length) {
      // resize need to be done!
      int[] newDocItems = new int[mItemCount + Document.ARRAY_GROWTH_INCREMENT];
      System.arraycopy(mDocItems, 0, newDocItems, 0, mItemCount);
      mDocItems = newDocItems;
    }
    mDocItems[mItemCount++] = item;
  } // addItem

  /**
   * Also adds the count to the running total.
   */
  private void addCount(int count) {

    if (mCountsLength >= mDocItemCounts.length) {
      // resize need to be done!
      int[] newDocItemCounts = new int[mCountsLength + Document.ARRAY_GROWTH_INCREMENT];
      System.arraycopy(mDocItemCounts, 0, newDocItemCounts, 0, mCountsLength);
      mDocItemCounts = newDocItemCounts;
    }
    mDocItemCounts[mCountsLength++] = count;
    mTotalCounts += count;
  } // addCount

  /**
   * Merges repeats: an id already present gets its count increased, and a new id is appended with
   * its count. Each call is a linear search, so building n distinct items costs O(n^2).
   */
  private void addItem(int itemId, int itemCount) {
    int k;
    for (k = 0; k < mItemCount; k++) {
      if (mDocItems[k] == itemId)
        break;
    }
    if ( k < mItemCount ) {
        updateItemCount(k, itemCount);
    } 
    else {
        addItem(itemId);
        addCount(itemCount);   
    }
  }

  /**
   * Returns the number of items in the document.
   * 
   * @return the item count.
   */
  public int getItemCount() {
    return mItemCount;
  }
  public int getTotalCounts() {
    return mTotalCounts;
  }

  /**
   * Sets the category Id of the document attribute.
   * 
   * @param catId category id.
   */
  public void setCategoryId(int catId) {
    mCategoryId = catId;
  }

  /**
   * Sorts the item ids and reorders their counts to match.
   */
  private void sortItems() {

    int[] oldDocItems = cloneArray(mDocItems);
    int[] oldDocItemCounts = cloneArray(mDocItemCounts);

    Arrays.sort(mDocItems, 0, mItemCount);

    for (int i = 0; i < mItemCount; i++) {
     	mDocItemCounts[i] = getCount(oldDocItems, oldDocItemCounts, mItemCount, mDocItems[i]);
    }

  }

  /**
   * Returns the count of the first match among the first len entries, or 0 when itemId is absent.
   */
  private int getCount(int[] items, int[] counts, int len, int itemId) {
	  int count = 0;
	  for (int i=0; i < len; i++) {
		  if (items[i] == itemId) {
			  count = counts[i];
			  break;
		  }
	  }  // for i
	  return count;
  }
  
  /**
   * Creates an Eureka-based document from a text string. Lines with less than 6 tokens are
   * ignored.
   * 
   * @param line a text line that contains the document information, i.e. CategoryId, #items, #item
   *          counts, <item, count>+ pairs.
   * @throws IOException when the line has a wrong number of items or counts.
   */
  public int stringToDoc(String line) throws IOException, EurekaInitializationException {
    StringTokenizer strTok = new StringTokenizer(line, " \t\r\n", false);
    if (strTok.countTokens() > 5) {
      clear();
      mCategoryId = centroidLineToDocument(line);
      sortItems();  
    }
    return mCategoryId;
  }

  /**
   * Converts text into to Eureka document.
   * 
   * @param aParm
   * @throws DocumentException when the resulting document is invalid.
   */
  private void textToDoc(EurekaParameters aParm) throws DocumentException {
    // Lowercases the text and splits it on whitespace and punctuation. The apostrophe is not a
    // delimiter, so "it's" stays one token. One-character tokens are dropped. Every kept token,
    // repeats included, is appended to the word list of aParm in text order.
    Hashtable textToks = new Hashtable();
    Integer tokCount = null;
    String text = aParm.getTextDoc();

    String textLower = text.toLowerCase();
    StringTokenizer strTok = new StringTokenizer(textLower, " .,:;!?(){}[]\"\t\r\n", false);

    String tok = null;
    Vector vect = aParm.getDocWords();
    Hashtable vocab = aParm.getModel().getVocab();
    while (strTok.hasMoreTokens()) {
      tok = strTok.nextToken().trim();
      if (tok.length() > 1) {
        vect.add(tok);
        if (textToks.containsKey(tok)) {
          tokCount = (Integer) textToks.get(tok);
          tokCount = new Integer(tokCount.intValue() + 1);
          textToks.put(tok, tokCount);
        } else {
          tokCount = new Integer(1);
          textToks.put(tok, tokCount);
        }
      }
    }

    Integer itemId = null;
    int offSet = 0;
    // Hashtable enumeration order is unspecified, so items arrive unordered and are sorted
    // afterwards. Different tokens may map to the same vocabulary id, and addItem then sums their
    // counts.
    Enumeration en = textToks.keys();
    while ( en.hasMoreElements() ){
      tok = (String)en.nextElement();
      tokCount = (Integer) textToks.get(tok);
      offSet = 0;
      itemId = (Integer) vocab.get(tok);
      if ( itemId == null ) {
        // A token missing from the vocabulary is retried as its tail from the apostrophe on, e.g.
        // "dog's" is looked up as "'s". Tokens with no apostrophe or no match are skipped.
        offSet = tok.indexOf('\'');
        if ( -1 == offSet ) continue;
        itemId = (Integer) vocab.get(tok.substring(offSet));
        if ( itemId == null ) continue;
      }
      addItem(itemId.intValue(), tokCount.intValue());
    }
    sortItems();
    // validate also recomputes the total from the counts.
    if (! this.validate()) {
        throw new DocumentException("<textToDoc> Document is invalid.");
    }
  }

  /**
   * Layout: category id, item count, total, the ids, then the counts. This is the same order that
   * centroidLineToDocument reads.
   */
  public String toString() {
    String retString = String.valueOf(this.mCategoryId);
    retString += " ";
    retString += String.valueOf(mItemCount);
    retString += " ";
    retString += String.valueOf(mTotalCounts);
    int i=0;
    for (; i< mItemCount; i++) {
      retString += " ";
      retString += String.valueOf(mDocItems[i]);
    }
    for (i=0; i< mItemCount; i++) {
      retString += " ";
      retString += String.valueOf(mDocItemCounts[i]);
    }    
    return retString;
  }
  
  /**
   * Fails only when the id and count lengths differ. Otherwise it resets mTotalCounts to the sum
   * of the used counts, so calling it can change the total.
   */
  public boolean validate() {
      if ( this.mItemCount != this.mCountsLength ) return false;
      int t=0;
      for (int i=0; i< mItemCount; i++){
        t += mDocItemCounts[i];
      }
      if ( this.mTotalCounts != t ) mTotalCounts = t;
      return true;
  }
  
  public void clear(){
    this.mCategoryId = -1;
    initItems();
    initCounts();
  }

  public int getSize() throws DocumentException{
      if (this.mItemCount != this.mCountsLength ) {
          throw new DocumentException("getSize().. items and counts are out of sync: itemCount: "+this.mItemCount+" counts length "+this.mCountsLength);
      }
      return this.mItemCount;
  }
  
  /**
   * Returns the internal array, not a copy. Only the first getItemCount() entries are meaningful,
   * and writes to it show in this document.
   */
  public int[] getItems() {
      return this.mDocItems;
  }
  
  public int[] getCounts() {
      return this.mDocItemCounts;
  }
  
  
  /**
   * distribute values to variables.
   * 
   * @param line string that contains item counts.
   * @return the Category Id that the document belongs to.
   * @throws IOException when the line has a wrong number of items or counts.
   * @throws EurekaInitializationException when a term cannot be processed.
   */
  private int centroidLineToDocument(String line) throws IOException, EurekaInitializationException {

    mCategoryId = -1;
    int itemCount = 0;
    int totalCount = 0;

    // needed below to index the item types and counts.
    boolean isDone = false;
    boolean forward = false;

    // check counters
    int itemCountKeeper = 0;
    int frequencyCountKeeper = 0;

    // to store the token extracted.
    String term = null;
    int i = 0;

    // split into tokens at white space, so a negative category id keeps its sign
    StringTokenizer strTok = new StringTokenizer(line, " \t\r\n", false);
    while (strTok.hasMoreTokens()) {
      term = strTok.nextToken();

      try {
        if (term != null && term.length() > 0) {
          if (i == 0) {
            mCategoryId = Integer.parseInt(term);
            i++;
          }
          // Extract the number of items.
          else if (i == 1) {
            itemCount = Integer.parseInt(term);

            i++;
          }
          // Extract total count
          else if (i == 2) {
            // The total must be numeric, but the stored total is built from the counts added
            // below.
            totalCount = Integer.parseInt(term);
            i++;
          } else {
            // extract item
            if (!isDone) {
              if (itemCountKeeper < itemCount) {
                addItem(Integer.parseInt(term));
                itemCountKeeper++;
              }
            }

            // The token that completes the ids switches to count mode. Each later token is a count
            // until itemCount counts are read, and tokens after that are ignored without parsing.
            // With itemCount 0, the first token after the header only switches the mode.
            if (itemCountKeeper == itemCount && !forward) {
              // all items are read, the counts follow.
              isDone = true;
              forward = true;
            } else {
              if (isDone) {

                if (frequencyCountKeeper < itemCount) {
                  addCount(Integer.parseInt(term));
                  frequencyCountKeeper++;
                }
              }
              i++;
            }
          }
        }
      } // end try
      catch (Exception e) {
        throw new EurekaInitializationException("Document:CentroidLineToDocument-- Error happened while processing term " + term, e);
      }

    }

    // A line that ends early leaves a keeper short of itemCount. Ids are checked before counts.
    if (itemCountKeeper != itemCount) {
      // at least one of the keepers don't have the right counts then throw
      // an IOException.
      throw new IOException("Centroid invalid: Wrong number of items");
    } else if (frequencyCountKeeper != itemCount) {
      throw new IOException("Centroid invalid: Wrong number of counts");
    }

    return mCategoryId;
  }

  /**
   * Returns the sum, over the items both documents share, of the square roots of their relative
   * frequencies multiplied. Returns -1 on an arithmetic error.
   * 
   * @param aTestDoc the document to compare with.
   * @return the cosine value.
   */
  public double getCosine( Document aTestDoc) {
    double freq1 = 0.0;
    double freq2 = 0.0;
    int item1 = 0;
    int item2 = 0;
    int itemCount2 = aTestDoc.mItemCount;
    int totalCount1 = this.mTotalCounts;
    int totalCount2 = aTestDoc.mTotalCounts;

    int index1 = 0;
    int index2 = 0;
    double CosValue = 0.0;

    while (index1 < this.mItemCount && index2 < itemCount2 ) {
      item1 = this.mDocItems[index1];
      item2 = aTestDoc.mDocItems[index2];
      // Skips the smaller ids of the test document. If it runs out, item2 stays below item1 and
      // nothing matches.
      while (index2 < itemCount2 && item2 < item1) {
        item2 = aTestDoc.mDocItems[index2];
        if (item2 < item1) {
          index2++;
        }
      }
      if (item1 == item2) {
        freq1 = this.mDocItemCounts[index1];
        freq2 = aTestDoc.mDocItemCounts[index2];
        // A zero total makes that side's frequency 0 rather than NaN or infinite.
        if ( totalCount1 > 0) {
            freq1 = freq1 / totalCount1;
        } else {
            freq1 = 0; 
        }
        if ( totalCount2 > 0) {
            freq2 = freq2 / totalCount2;
        } else {
            freq2 = 0;
        }
        try {
          CosValue += Math.sqrt(freq1) * Math.sqrt(freq2);
        } catch (java.lang.ArithmeticException e) {
          return -1.0;
        }
      }
      index1++;
    }

    return CosValue;
  }
  
  /**
   * Static, so one manager is shared by every Document.
   */
  public static void setEurekaManager(EurekaManager aEurekaManager) {
    mEurekaManager = aEurekaManager;
  }
  
  public int getCategoryId(){
      return mCategoryId;
  }

  /**
   * These setters each replace one field and derive nothing. The caller must keep the ids, the
   * counts, their lengths and the total consistent.
   */
  protected void setDocItemCounts(int[] aDocItemCounts) {
    mDocItemCounts = aDocItemCounts;
  }

  protected void setDocItems(int[] aDocItems) {
    mDocItems = aDocItems;
  }

  protected void setItemsCount(int aItemsCount) {
    mItemCount = aItemsCount;
  }

  protected void setTotalCounts(int aTotalCounts) {
    mTotalCounts = aTotalCounts;
  }


} // end of document class
