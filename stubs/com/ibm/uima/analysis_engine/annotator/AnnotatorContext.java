// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// the configuration parameters the host hands an annotator.
package com.ibm.uima.analysis_engine.annotator;

public interface AnnotatorContext {
  Object getConfigParameterValue(String aName);
}
