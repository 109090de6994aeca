// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// the base of a text annotator: the host initializes it with a CAS and a context, calls
// typeSystemInit() and then process() for each document.
package com.ibm.uima.analysis_engine.annotator;

import com.ibm.uima.analysis_engine.ResultSpecification;
import com.ibm.uima.cas.CAS;
import com.ibm.uima.cas.text.TCAS;

public abstract class TextAnnotator_ImplBase {
  private CAS mCas;
  private AnnotatorContext mContext;

  public void initialize(CAS aCAS, AnnotatorContext aContext)
      throws AnnotatorConfigurationException, AnnotatorInitializationException {
    mCas = aCAS;
    mContext = aContext;
  }

  public AnnotatorContext getContext() {
    return mContext;
  }

  public TCAS getTCAS() {
    return (TCAS) mCas;
  }

  public void typeSystemInit() throws AnnotatorInitializationException {
  }

  public abstract void process(ResultSpecification aResultSpec) throws AnnotatorProcessException;
}
