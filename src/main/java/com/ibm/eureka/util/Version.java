package com.ibm.eureka.util;

import com.ibm.watson.common.GeneralException;
import com.ibm.watson.common.Path;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The versions of a model zip and of this code, and the integrity check of the zip.
 */
public class Version {
  private static final String CODE_VERSION = "1.0";

  private ZipFile mZipFile;

  /**
   * @param aResourceDirectory the folder of the model's entries inside the zip.
   */
  public Version(ZipFile aZipFile, Path aResourceDirectory) {
    mZipFile = aZipFile;
  }

  /**
   * @return the model's name: its zip's file name without ".zip".
   */
  public String getModelVersion() {
    String name = new File(mZipFile.getName()).getName();
    return name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name;
  }

  public static String getCodeVersion() {
    return CODE_VERSION;
  }

  /**
   * @return true when every entry reads back with the CRC-32 that the zip records for it.
   */
  public boolean authenticate() throws GeneralException {
    byte[] buffer = new byte[8192];
    try {
      for (Enumeration en = mZipFile.entries(); en.hasMoreElements();) {
        ZipEntry entry = (ZipEntry) en.nextElement();
        CRC32 crc = new CRC32();
        InputStream is = mZipFile.getInputStream(entry);
        for (int n; (n = is.read(buffer)) != -1;)
          crc.update(buffer, 0, n);
        is.close();
        if (!entry.isDirectory() && crc.getValue() != entry.getCrc())
          return false;
      }
    } catch (IOException e) {
      // An entry that can no longer be read is damaged too.
      return false;
    }
    return true;
  }
}
