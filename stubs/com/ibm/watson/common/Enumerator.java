// Stand-in for the common helpers' Enumerator (com.ibm.watson.common, not served by any registry):
// an Iterator over an Enumeration.
package com.ibm.watson.common;

import java.util.Enumeration;
import java.util.Iterator;

public class Enumerator implements Iterator {
  private final Enumeration mEnumeration;

  public Enumerator(Enumeration aEnumeration) {
    mEnumeration = aEnumeration;
  }

  public boolean hasNext() {
    return mEnumeration.hasMoreElements();
  }

  public Object next() {
    return mEnumeration.nextElement();
  }
}
