// Stand-in for the common helpers' GeneralException (com.ibm.watson.common, not served by any
// registry): a checked exception with a message.
package com.ibm.watson.common;

public class GeneralException extends Exception {
  public GeneralException(String aMessage) {
    super(aMessage);
  }
}
