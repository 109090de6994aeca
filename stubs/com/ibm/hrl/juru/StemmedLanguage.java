// Stand-in for the Juru parser (com.ibm.hrl.juru, not served by any registry):
// parses text into a Context of stemmed words, stemming with the Snowball English stemmer.
package com.ibm.hrl.juru;

import com.ibm.hrl.juru.profiling.AutoWord;
import com.ibm.hrl.juru.profiling.Context;

import java.util.Vector;

import org.tartarus.snowball.ext.englishStemmer;

public class StemmedLanguage extends Language {
  private final englishStemmer mStemmer = new englishStemmer();

  /** Lower-cases the text, splits it into words and stems each; a stop word is not open. */
  public Context parse(String aText) {
    Vector<AutoWord> words = new Vector<>();
    for (String token : aText.toLowerCase().split("[^\\p{L}\\p{N}']+")) {
      if (token.isEmpty())
        continue;
      mStemmer.setCurrent(token);
      mStemmer.stem();
      words.add(new AutoWord(mStemmer.getCurrent(), !mStopWords.contains(token)));
    }
    return new Context(aText, words);
  }
}
