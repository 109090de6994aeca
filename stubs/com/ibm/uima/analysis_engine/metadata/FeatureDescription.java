// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// the description of a feature.
package com.ibm.uima.analysis_engine.metadata;

public interface FeatureDescription {
}
