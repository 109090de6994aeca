package com.ibm.eureka.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the folders whose name is a language code that the languages file lists.
 */
public class LanguageCodeFileFilter implements FileFilter {
  private IsoLanguage mIsoLanguage;

  public LanguageCodeFileFilter(IsoLanguage aIsoLanguage) {
    mIsoLanguage = aIsoLanguage;
  }

  public boolean accept(File aFile) {
    return aFile.isDirectory() && mIsoLanguage.getLanguageName(aFile.getName()) != null;
  }
}
