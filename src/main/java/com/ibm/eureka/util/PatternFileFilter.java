package com.ibm.eureka.util;

import java.io.File;
import java.io.FileFilter;

import org.apache.oro.text.perl.Perl5Util;

/**
 * Accepts the files whose name matches a Perl5 pattern such as "/^CategorizerModel.+zip$/". A
 * malformed pattern throws Perl5Util's MalformedPerl5PatternException, a RuntimeException.
 */
public class PatternFileFilter implements FileFilter {
  private String mPattern;
  private Perl5Util mPerl = new Perl5Util();

  public PatternFileFilter(String aPattern) {
    mPattern = aPattern;
  }

  public boolean accept(File aFile) {
    return mPerl.match(mPattern, aFile.getName());
  }
}
