package com.ibm.eureka.category;

import com.ibm.eureka.formatter.ResultSetXml;

import java.io.IOException;
import java.util.Arrays;

public class View {

  /**
   * View &lt;language&gt; [text...]: categorizes the text given, or standard input when none is
   * given, and prints the results as XML. An uninstalled language exits with status 1.
   */
  public static void main(String[] args) throws IOException {
    if (args.length == 0) {
      System.err.println("usage: View <language> [text...]");
      System.exit(2);
    }
    String text = (args.length == 1) ? new String(System.in.readAllBytes())
                                     : String.join(" ", Arrays.copyOfRange(args, 1, args.length));
    try {
      Eureka eureka = new Eureka(args[0]);
      eureka.getCategories(text);
      System.out.print(new ResultSetXml(eureka.getEurekaParameters()));
    } catch (EurekaInitializationException e) {
      String why = e.getMessage();
      if (why == null)
        why = e.getRootException().getMessage();
      System.err.println("View: " + why);
      System.exit(1);
    }
  }
}
