// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// a type with the features found by their base names.
package com.ibm.uima.cas;

import java.util.HashMap;
import java.util.Map;

public class Type {
  private final String mName;
  private final Map<String, Feature> mFeatures = new HashMap<>();

  Type(String aName) {
    mName = aName;
  }

  public Feature addFeature(String aBaseName) {
    return mFeatures.computeIfAbsent(aBaseName, name -> new Feature(this, name));
  }

  /** Null when the type has no feature of that name. */
  public Feature getFeatureByBaseName(String aBaseName) {
    return mFeatures.get(aBaseName);
  }

  public String getName() {
    return mName;
  }

  public String toString() {
    return mName;
  }
}
