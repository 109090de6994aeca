/*
 * Checks how results are written out: through a format string whose ? marks take the values of the
 * named tokens in order, and as XML built from the results that a session keeps in its parameters.
 */
package com.ibm.eureka.category;

import static com.ibm.eureka.category.Fixtures.*;
import static org.junit.Assert.*;

import com.ibm.eureka.formatter.ResultSetXml;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class ResultFormatTest {

  @Test
  public void formatsEachResultWithEveryToken() throws Exception {
    Eureka eureka = new Eureka("en");
    EurekaParameters parms = eureka.getEurekaParameters();
    ResultFormat format = new ResultFormat();
    // Nine ? marks for nine tokens; a token with no value prints as null, and a score prints with
    // three decimals, such as 0.500.
    format.setResultFormat("[?|?|?|?|?|?|?|?|?]\n");
    format.setResultTokens("eurekaCategory eurekaName score ocCategory ocCode ocName ocNodeId ocEurekaCategory ocEurekaNodeId");
    parms.setResultFormat(format);

    StringWriter text = new StringWriter();
    PrintWriter printer = new PrintWriter(text);
    for (Iterator it = eureka.getCategories(CACHE); it.hasNext();)
      ((Result) it.next()).format(parms, printer);
    for (Iterator it = parms.getOcResults(); it.hasNext();)
      ((Result) it.next()).format(parms, printer);
    printer.flush();
    // The merged score is formatted with the same pattern, so the expected line holds whatever
    // that score is.
    String merged = new java.text.DecimalFormat("##0.000").format(list(eureka.getCategories(CACHE)).get(0).getScore());
    // The OC result has no eureka category and shows -1, yet its ocEurekaCategory is the merged
    // category 201.
    assertEquals("[201|Computer Memory|" + merged + "|2380912|L2C-256|256KB L2 cache|null|201|null]\n"
        + "[-1|null|0.500|2380912|L2C-256|256KB L2 cache|null|201|null]\n", text.toString());
  }

  @Test
  public void refusesUnknownTokensAndTooFewParts() throws Exception {
    ResultFormat format = new ResultFormat();
    try {
      // An unknown token is refused, and the message names it.
      format.setResultTokens("score category");
      fail();
    } catch (InvalidResultFormatException e) {
      assertTrue(e.getMessage().contains("category"));
    }
    format.setResultTokens("eurekaCategory score");
    try {
      // With nothing after the last ?, the format counts as too few parts for two tokens, even
      // though it holds two marks.
      format.setResultFormat("<c>?</c>?");
      fail();
    } catch (InvalidResultFormatException e) {
      assertEquals("Incompatible format and tokens", e.getMessage());
    }
  }

  @Test
  public void resultsAsXml() throws Exception {
    Eureka eureka = new Eureka("en");
    // ResultSetXml reads this call's results from the parameters, so the returned iterator is not
    // needed; Guitars comes first, then Computer Memory.
    eureka.getCategories(GUITAR + ". " + CACHE);
    String xml = new ResultSetXml(eureka.getEurekaParameters()).toString();
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
    Element guitars = (Element) root.getElementsByTagName("Category").item(0);
    assertEquals("101", guitars.getAttribute("id"));
    assertEquals("Guitars", guitars.getAttribute("name"));
    assertEquals("1", guitars.getAttribute("superCategoryId"));
    assertEquals("Music", guitars.getAttribute("superCategoryName"));
    Element memory = (Element) root.getElementsByTagName("Category").item(1);
    assertEquals("Computer Memory", memory.getAttribute("name"));
    Element oc = (Element) root.getElementsByTagName("OcCategory").item(0);
    assertEquals("L2C-256", oc.getAttribute("code"));
    assertEquals("256KB L2 cache", oc.getAttribute("name"));
  }
}
