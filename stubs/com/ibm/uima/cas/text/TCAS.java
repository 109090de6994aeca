// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// a CAS with document text and annotation indexes by type.
package com.ibm.uima.cas.text;

import com.ibm.uima.cas.CAS;
import com.ibm.uima.cas.FSIndex;
import com.ibm.uima.cas.FeatureStructure;
import com.ibm.uima.cas.Type;
import com.ibm.uima.cas.TypeSystem;

public class TCAS extends CAS {
  private String mDocumentText;

  public TCAS(TypeSystem aTypeSystem) {
    super(aTypeSystem);
  }

  public FeatureStructure createFS(Type aType) {
    return new AnnotationFS(aType);
  }

  public FSIndex getAnnotationIndex(Type aType) {
    return getIndexRepository().getIndex(aType);
  }

  public String getDocumentText() {
    return mDocumentText;
  }

  public void setDocumentText(String aText) {
    mDocumentText = aText;
  }
}
