package com.ibm.eureka.category;

/** Thrown when Eureka fails; may carry the exception that caused it.
  */

public class EurekaInitializationException
    extends Exception {


  /**
   * The root exception is kept in this field, not passed to the superclass as a cause. getCause()
   * returns null, and the stack trace does not show it; read it with getRootException.
   */
  private Throwable mRootException;

  /**
  * Constructs an instance without a message.
  */
  public EurekaInitializationException() {
    super();
  }

  /**
  * Constructs an instance with the specified detail message.
  *
  * @param aMessage  the detail message.
  */
  public EurekaInitializationException(String aMessage) {
    super(aMessage);
  }

  /**
  * Constructs an instance with the specified detail message and root exception.
  *
  * @param aMessage       the detail message.
  * @param aRootException the exception instance that caused this one.
  */
  public EurekaInitializationException(String aMessage, Throwable aRootException) {
    super(aMessage);
    this.mRootException = aRootException;
  } //EurekaInitializationException

  /**
  * Constructs an instance with the specified root exception.
  *
  * @param aRootException the exception instance that caused this one.
  */
  public EurekaInitializationException(Throwable aRootException) {
    // This instance has no detail message, so getMessage() returns null.
    mRootException = aRootException;
  } //EurekaInitializationException

  public Throwable getRootException() {
    return mRootException;
  }

  /**
   * setRootException
   *
   * @param rootException the exception instance that caused this one.
   */
  public void setRootException(Throwable rootException) {
    // Replaces any root exception set earlier.
    mRootException = rootException;
  } //setRootException()
} //EurekaInitializationException
