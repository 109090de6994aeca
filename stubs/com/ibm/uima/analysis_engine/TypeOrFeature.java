// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// the name of a type or a feature in a result specification.
package com.ibm.uima.analysis_engine;

public interface TypeOrFeature {
  void setName(String aName);

  void setType(boolean aIsType);
}
