package com.ibm.eureka.util;

import com.ibm.watson.common.GeneralException;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the pages (entries) of a model zip. Pages are encrypted unless the model turns that off;
 * an encrypted page is not read here.
 */
public class Page {
  private ZipFile mZipFile;
  private boolean mIsEncrypted = true;

  public Page(ZipFile aZipFile) {
    mZipFile = aZipFile;
  }

  public void setEncrypted(boolean aIsEncrypted) {
    mIsEncrypted = aIsEncrypted;
  }

  /**
   * @throws IOException when the entry is null (the file is not in the zip) or cannot be read.
   * @throws GeneralException when the page is encrypted.
   */
  public InputStream front(ZipEntry aEntry) throws IOException, GeneralException {
    if (aEntry == null)
      throw new IOException("No such page in " + mZipFile.getName());
    if (mIsEncrypted)
      throw new GeneralException("Page " + aEntry.getName() + " is encrypted");
    return mZipFile.getInputStream(aEntry);
  }
}
