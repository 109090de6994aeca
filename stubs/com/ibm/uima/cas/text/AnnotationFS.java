// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// the structures of a TCAS.
package com.ibm.uima.cas.text;

import com.ibm.uima.cas.FeatureStructure;
import com.ibm.uima.cas.Type;

public class AnnotationFS extends FeatureStructure {
  AnnotationFS(Type aType) {
    super(aType);
  }
}
