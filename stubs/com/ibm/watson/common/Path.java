// Stand-in for the common helpers' Path (com.ibm.watson.common, not served by any registry):
// a '/'-joined file path built one component at a time.
package com.ibm.watson.common;

public class Path {
  private String mPath;

  public Path(String aPath) {
    mPath = aPath;
  }

  public Path(Path aPath) {
    mPath = aPath.mPath;
  }

  /** Appends one component. */
  public void add(String aComponent) {
    mPath = getPath(aComponent);
  }

  /** The path with one more component, leaving this path as it is. */
  public String getPath(String aComponent) {
    return mPath.endsWith("/") ? mPath + aComponent : mPath + "/" + aComponent;
  }

  public String getLast() {
    String path = mPath.endsWith("/") ? mPath.substring(0, mPath.length() - 1) : mPath;
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public String toString() {
    return mPath;
  }
}
