/*
 * Runs View in a child process with the same Java and class path, then checks its standard output,
 * its error output and its exit code.
 */
package com.ibm.eureka.category;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** Runs View as its user does: a program of its own. */
public class ViewTest {

  private static Process view(String... args) throws Exception {
    // Four slots come before the arguments: the java program, -cp, the class path and the class
    // name.
    String[] command = new String[args.length + 4];
    command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    command[1] = "-cp";
    command[2] = System.getProperty("java.class.path");
    command[3] = View.class.getName();
    System.arraycopy(args, 0, command, 4, args.length);
    return new ProcessBuilder(command).start();
  }

  @Test
  public void printsTheCategoriesOfTheText() throws Exception {
    Process process = view("en", Fixtures.GUITAR);
    // Reading the whole output before waitFor keeps the child from blocking on a full pipe.
    String out = new String(process.getInputStream().readAllBytes());
    assertEquals(0, process.waitFor());
    assertTrue(out, out.contains("<Category id=\"101\" name=\"Guitars\""));
  }

  @Test
  public void refusesAnUninstalledLanguage() throws Exception {
    Process process = view("xx", "text");
    String err = new String(process.getErrorStream().readAllBytes());
    assertEquals(1, process.waitFor());
    assertTrue(err, err.contains("Language xx"));
  }
}
