package com.ibm.eureka.util;

/**
 * Month names to their numbers, so that dates built from them sort in time order.
 */
public class Months {
  private static final String[] mNames =
    {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};

  /**
   * @param aMonth a three-letter month name, in any case, e.g. "Dec".
   * @return its two-digit number, e.g. "12", or null for an unknown name.
   */
  public static String getText(String aMonth) {
    for (int i = 0; i != mNames.length; i++) {
      if (mNames[i].equalsIgnoreCase(aMonth))
        return (i < 9 ? "0" : "") + (i + 1);
    }
    return null;
  }
}
