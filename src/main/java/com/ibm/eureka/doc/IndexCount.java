package com.ibm.eureka.doc;

public class IndexCount implements Comparable{
  private int mIndex;
  private int mCount;
  
  public IndexCount(int aIndex){
    mIndex = aIndex;
    mCount = 0;
  }

  public IndexCount(int aIndex, int aCount){
    mIndex = aIndex;
    mCount = aCount;
  }

  /**
   * Orders by index alone. On equal indexes it adds this count into the other object, so a
   * comparison merges duplicates, and repeating it adds again. An object compared with itself, as
   * TreeMap does with the first key it holds, adds nothing.
   */
  public int compareTo(Object aObject){
    int rc = this.mIndex - ((IndexCount) aObject).mIndex; 
    if ( rc == 0 && aObject != this ) {
      ((IndexCount) aObject).mCount += this.mCount; 
    }
    return rc;
  }

  public final int getCount(){
    return this.mCount;
  }
  public final int getIndex(){
    return this.mIndex;
  }

  public final void setCount(int aCount){
    this.mCount = aCount;
  }
  public final void setIndex(int aIndex){
    this.mIndex = aIndex;
  }

}
