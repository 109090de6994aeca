package com.ibm.eureka.category;

public class View {

  /**
   * Entry point that does nothing when run.
   */
  public static void main(String[] args) {
  }
}
