// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// holds every structure added to the CAS and the named indexes over their types.
package com.ibm.uima.cas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FSIndexRepository {
  private final List<FeatureStructure> mStructures = new ArrayList<>();
  private final Map<String, Type> mIndexTypes = new HashMap<>();

  /** Names an index over the structures of a type. */
  public void defineIndex(String aIndexName, Type aType) {
    mIndexTypes.put(aIndexName, aType);
  }

  /** Null when no index has that name. */
  public FSIndex getIndex(String aIndexName) {
    Type type = mIndexTypes.get(aIndexName);
    return type == null ? null : getIndex(type);
  }

  public FSIndex getIndex(Type aType) {
    return new FSIndex(aType, mStructures);
  }

  /** Adds the structure to the indexes of its type. */
  public void addFS(FeatureStructure aStructure) {
    mStructures.add(aStructure);
  }
}
