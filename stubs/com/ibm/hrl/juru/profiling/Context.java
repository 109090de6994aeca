// Stand-in for the Juru parser (com.ibm.hrl.juru, not served by any registry):
// a parsed text and its words.
package com.ibm.hrl.juru.profiling;

import java.util.Vector;

public class Context {
  private final String mText;
  private final Vector<AutoWord> mWords;

  public Context(String aText, Vector<AutoWord> aWords) {
    mText = aText;
    mWords = aWords;
  }

  public Vector<AutoWord> getWords() {
    return mWords;
  }

  public String getText() {
    return mText;
  }
}
