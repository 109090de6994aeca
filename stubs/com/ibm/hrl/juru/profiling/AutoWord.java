// Stand-in for the Juru parser (com.ibm.hrl.juru, not served by any registry):
// one parsed word: its stem, and whether it is open (not a stop word).
package com.ibm.hrl.juru.profiling;

public class AutoWord {
  public String word;
  private final boolean mOpen;

  public AutoWord(String aWord, boolean aOpen) {
    word = aWord;
    mOpen = aOpen;
  }

  public boolean getOpen() {
    return mOpen;
  }
}
