/*
 * Builds the id-count set from a parsed Juru context. Only open words are kept. Each word is
 * mapped to its vocabulary id, and each match adds an entry with count 1, so a word seen three
 * times ends up as one entry with count 3. getContext produces such a context from raw text,
 * parsing with a stemmed language and a stop-word list.
 */
package com.ibm.eureka.doc;

import com.ibm.eureka.category.EurekaParameters;
import com.ibm.hrl.juru.Language;
import com.ibm.hrl.juru.StemmedLanguage;
import com.ibm.hrl.juru.profiling.AutoWord;
import com.ibm.hrl.juru.profiling.Context;
import com.ibm.watson.common.Enumerator;

import java.io.IOException;
import java.util.Iterator;

public class JuruIndexer extends Indexer {
  
  public JuruIndexer(EurekaParameters aParm){
    super(aParm);
    Integer index = null;
    int offSet = 0;
    for (Iterator it = new Enumerator(aParm.getJuruContext().getWords().elements()); it.hasNext();) {
      AutoWord jWord = (AutoWord) it.next();
      if (! jWord.getOpen())
      continue;
      index = (Integer) mVocab.get(jWord.word);
      // A word missing from the vocabulary is retried from its first apostrophe on, apostrophe
      // included: "dog's" is looked up as "'s". Words with no apostrophe, or whose suffix is also
      // unknown, are dropped.
      if ( index == null ) {
          offSet = jWord.word.indexOf('\'');
          if ( -1 == offSet) continue;
          index = (Integer) mVocab.get(jWord.word.substring(offSet));
          if ( index == null ) continue;
      }
      mTokens.add(new IndexCount(index.intValue(),1));
    }
  }
  
  protected Iterator getTokenCounts(){
    return mTokens.iterator();
  }
  
  /**
   * Parses the text with the stop words of resources/en/juruStopWords.txt, relative to the working
   * directory.
   */
  public static Context getContext(String aText) throws IOException {
              
    StemmedLanguage stemLang = new StemmedLanguage();
    stemLang.setStopWords( Language.readStopwordsFromList("resources/en/juruStopWords.txt") );
    return stemLang.parse(aText);
  }
  
}
