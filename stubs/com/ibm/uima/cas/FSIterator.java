// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// a cursor over the structures of an index.
package com.ibm.uima.cas;

import java.util.List;

public class FSIterator {
  private final List<FeatureStructure> mStructures;
  private int mPosition = 0;

  FSIterator(List<FeatureStructure> aStructures) {
    mStructures = aStructures;
  }

  public void moveToFirst() {
    mPosition = 0;
  }

  public void moveToNext() {
    mPosition++;
  }

  public boolean isValid() {
    return mPosition < mStructures.size();
  }

  public FeatureStructure get() {
    return mStructures.get(mPosition);
  }
}
