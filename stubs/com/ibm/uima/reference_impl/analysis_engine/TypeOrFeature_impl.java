// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// the plain TypeOrFeature.
package com.ibm.uima.reference_impl.analysis_engine;

import com.ibm.uima.analysis_engine.TypeOrFeature;

public class TypeOrFeature_impl implements TypeOrFeature {
  private String mName;
  private boolean mIsType;

  public void setName(String aName) {
    mName = aName;
  }

  public void setType(boolean aIsType) {
    mIsType = aIsType;
  }
}
