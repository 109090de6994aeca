// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// an annotator's configuration is wrong.
package com.ibm.uima.analysis_engine.annotator;

public class AnnotatorConfigurationException extends Exception {
}
