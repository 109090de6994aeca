// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// the result types an annotator is asked for.
package com.ibm.uima.analysis_engine;

public interface ResultSpecification {
  boolean containsType(String aTypeName);
}
