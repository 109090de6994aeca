package com.ibm.eureka.util;

import com.ibm.watson.common.Path;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Hashtable;

/**
 * The languages listed in the file "languages" of the resource directory: one language a line,
 * its ISO 639 code, then its name.
 */
public class IsoLanguage {
  private Hashtable mNameByCode = new Hashtable();

  public IsoLanguage(Path aResourceDirectory) throws FileNotFoundException, IOException {
    LineNumberReader reader = new LineNumberReader(
        new InputStreamReader(new FileInputStream(aResourceDirectory.getPath("languages")), "ISO8859_1"));
    String line;
    while ((line = reader.readLine()) != null) {
      String[] fields = line.trim().split("\\s+", 2);
      if (fields[0].length() != 0)
        mNameByCode.put(fields[0], fields.length > 1 ? fields[1] : fields[0]);
    }
    reader.close();
  }

  /**
   * @return the name of the language, or null when the file does not list the code.
   */
  public String getLanguageName(String aLanguageCode) {
    return (String) mNameByCode.get(aLanguageCode);
  }
}
