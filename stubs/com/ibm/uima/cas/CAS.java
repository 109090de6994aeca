// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// an in-memory CAS that holds a type system, the feature structures added to it and their indexes.
package com.ibm.uima.cas;

public class CAS {
  private final TypeSystem mTypeSystem;
  private final FSIndexRepository mIndexRepository = new FSIndexRepository();

  public CAS(TypeSystem aTypeSystem) {
    mTypeSystem = aTypeSystem;
  }

  public TypeSystem getTypeSystem() {
    return mTypeSystem;
  }

  public FSIndexRepository getIndexRepository() {
    return mIndexRepository;
  }

  public FeatureStructure createFS(Type aType) {
    return new FeatureStructure(aType);
  }
}
