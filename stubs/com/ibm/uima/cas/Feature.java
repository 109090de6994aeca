// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// a feature of one type.
package com.ibm.uima.cas;

public class Feature {
  private final Type mDomain;
  private final String mBaseName;

  Feature(Type aDomain, String aBaseName) {
    mDomain = aDomain;
    mBaseName = aBaseName;
  }

  public Type getDomain() {
    return mDomain;
  }

  public String toString() {
    return mDomain + ":" + mBaseName;
  }
}
