/*
 * Declares a checked throwable that carries an optional detail message.
 */
package com.ibm.eureka.category;

public class CategorizerException extends Throwable {


  public CategorizerException() {
    super();
  }	// ctor()

  public CategorizerException(String s) {
    super(s);
  }	// ctor(String)
}
