// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// the types of a CAS, found by name.
package com.ibm.uima.cas;

import java.util.HashMap;
import java.util.Map;

public class TypeSystem {
  private final Map<String, Type> mTypes = new HashMap<>();

  public Type addType(String aName) {
    return mTypes.computeIfAbsent(aName, Type::new);
  }

  /** Null when the type system has no type of that name. */
  public Type getType(String aName) {
    return mTypes.get(aName);
  }
}
