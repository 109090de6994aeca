// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// a CAS failure with an error number and arguments that tell of it.
package com.ibm.uima.cas;

import java.util.ArrayList;
import java.util.List;

public class CASException extends Exception {
  private final int mError;
  private final List<String> mArguments = new ArrayList<>();

  public CASException(int aError) {
    mError = aError;
  }

  public void addArgument(String aArgument) {
    mArguments.add(aArgument);
  }

  public int getError() {
    return mError;
  }

  public String getMessage() {
    return "CAS error " + mError + " " + mArguments;
  }
}
