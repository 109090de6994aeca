package com.ibm.eureka.util;

/**
 * A mutable int, used as a Hashtable key: equal Counters hold the same number.
 */
public class Counter {
  public int num;

  public Counter() {
  }

  public Counter(int aNum) {
    num = aNum;
  }

  /** Parses the number from its decimal text. */
  public Counter(String aNum) {
    num = Integer.parseInt(aNum.trim());
  }

  public Counter(Counter aCounter) {
    num = aCounter.num;
  }

  public boolean equals(Object aObject) {
    return aObject instanceof Counter && ((Counter) aObject).num == num;
  }

  public int hashCode() {
    return num;
  }

  public String toString() {
    return Integer.toString(num);
  }
}
