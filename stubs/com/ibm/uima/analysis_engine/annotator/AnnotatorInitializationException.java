// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// an annotator cannot start.
package com.ibm.uima.analysis_engine.annotator;

import java.util.Arrays;

public class AnnotatorInitializationException extends Exception {
  public AnnotatorInitializationException(Throwable aCause) {
    super(aCause);
  }

  public AnnotatorInitializationException(String aMessageKey, Object[] aArguments) {
    super(aMessageKey + " " + Arrays.toString(aArguments));
  }
}
