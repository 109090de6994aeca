// Stand-in for the Juru parser (com.ibm.hrl.juru, not served by any registry):
// a language's stop words, read from a list of one word a line.
package com.ibm.hrl.juru;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public class Language {
  protected Set<String> mStopWords = new HashSet<>();

  public static Set<String> readStopwordsFromList(String aFile) throws IOException {
    Set<String> words = new HashSet<>();
    for (String line : Files.readAllLines(Paths.get(aFile), StandardCharsets.ISO_8859_1))
      if (!line.trim().isEmpty())
        words.add(line.trim().toLowerCase());
    return words;
  }

  public void setStopWords(Set<String> aStopWords) {
    mStopWords = aStopWords;
  }
}
