// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// an annotator failed on a document.
package com.ibm.uima.analysis_engine.annotator;

public class AnnotatorProcessException extends Exception {
  public AnnotatorProcessException(Throwable aCause) {
    super(aCause);
  }
}
