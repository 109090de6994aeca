/*
 * Subclasses fill mTokens with IndexCount entries keyed by vocabulary id. The TreeSet orders them
 * through compareTo, so adding an id it already holds merges the new count into the held entry
 * instead of storing a second one. getEurekaDoc then copies that sorted, merged set into a
 * Document.
 */
package com.ibm.eureka.doc;

import com.ibm.eureka.category.EurekaParameters;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

public abstract class Indexer {
  TreeSet mTokens;
  Hashtable mVocab;
  int     mCategory;

  Indexer(EurekaParameters aParm){
    mTokens = new TreeSet();
    mCategory = -1;
    mVocab = aParm.getModel().getVocab();
  }

  public Document getEurekaDoc(){
    Document doc = new Document();
    doc.setCategoryId(-1);
    int tokenSize = mTokens.size();
    doc.setItemsCount(tokenSize);
    int[] index = new int[tokenSize];
    int[] count = new int[tokenSize];
    Iterator it = mTokens.iterator();
    IndexCount ic = null;
    int sum = 0;
    int i=0;
    // Iteration runs in ascending id, so both arrays come out sorted, as the merge walk in
    // getCosine needs; sum becomes the document's total count.
    while( it.hasNext() ){
      ic = (IndexCount)it.next();
      index[i] = ic.getIndex();
      count[i] = ic.getCount();
      sum += count[i];
      i++;
    }
    doc.setTotalCounts(sum);
    doc.setDocItemCounts(count);
    doc.setDocItems(index);
    return doc;
  }

  public String toString(){
    return getEurekaDoc().toString();
  }
  
}
