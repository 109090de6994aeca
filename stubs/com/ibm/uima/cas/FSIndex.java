// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// the structures of one type, in the order they were added.
package com.ibm.uima.cas;

import java.util.ArrayList;
import java.util.List;

public class FSIndex {
  private final Type mType;
  private final List<FeatureStructure> mStructures;

  FSIndex(Type aType, List<FeatureStructure> aStructures) {
    mType = aType;
    mStructures = aStructures;
  }

  public Type getType() {
    return mType;
  }

  public FSIterator iterator() {
    List<FeatureStructure> ofType = new ArrayList<>();
    for (FeatureStructure structure : mStructures)
      if (structure.getType() == mType)
        ofType.add(structure);
    return new FSIterator(ofType);
  }
}
