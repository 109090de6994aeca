/*
 * Runs the annotator on a CAS built from text that holds both the guitar words and an offering,
 * then reads back what it wrote. The result spec picks which result types get written, and the
 * second argument of createTcas says whether the type system has user results. Categorizing a CAS
 * directly is also checked against categorizing its text.
 */
package com.ibm.eureka.uima;

import static org.junit.Assert.*;

import com.ibm.eureka.category.Eureka;
import com.ibm.eureka.category.Fixtures;
import com.ibm.eureka.category.ProperNameCategorizationLevels;
import com.ibm.eureka.category.Result;
import com.ibm.uima.AnnotatorHost;
import com.ibm.uima.analysis_engine.annotator.AnnotatorInitializationException;
import com.ibm.uima.analysis_engine.annotator.AnnotatorProcessException;
import com.ibm.uima.cas.text.TCAS;

import java.util.List;

import org.junit.Test;

public class EurekaAnnotatorTest {
  private static final String TEXT = Fixtures.GUITAR + " with a 256KB L2 cache";

  private static EurekaResultSpec spec(String... aTypes) {
    EurekaResultSpec spec = new EurekaResultSpec();
    for (String type : aTypes)
      spec.addResultTypeName(type);
    return spec;
  }

  @Test
  public void writesEurekaAndUserResultsIntoTheCas() throws Exception {
    TCAS tcas = AnnotatorHost.createTcas(TEXT, true);
    // Both result types are asked for, so both the eureka index and the user index get entries.
    AnnotatorHost.run(tcas, "en", spec(Constants.EurekaResults, Constants.UserResults));

    CASReader eureka = new CASReader(tcas, Constants.EurekaIndex);
    assertTrue(eureka.next());
    assertEquals(101, eureka.getInt(Constants.EurekaId));
    assertEquals("Guitars", eureka.getString(Constants.EurekaName));
    assertTrue(eureka.getFloat(Constants.Score) > 0);
    assertEquals(1, eureka.getInt(Constants.SuperCategoryId));
    assertEquals("Music", eureka.getString(Constants.SuperCategoryName));
    assertTrue(eureka.getFloat(Constants.SuperCategoryScore) > 0);

    CASReader user = new CASReader(tcas, Constants.UserIndex);
    assertTrue(user.next());
    assertEquals(2380912, user.getInt(Constants.UserId));
    assertEquals("256KB L2 cache", user.getString(Constants.UserName));
    assertEquals("L2C-256", user.getString(Constants.UserCode));
    assertEquals(0.5f, user.getFloat(Constants.Score), 1e-6);
    // The offering is the only user result.
    assertFalse(user.next());
    // The reader that looked up the eureka Score resolves it again for the user index.
    assertEquals(0.5f, eureka.iterator(Constants.UserIndex).get().getFloatValue(eureka.feature(Constants.Score)), 1e-6);
  }

  @Test
  public void writesOnlyTheTypesTheSpecAsksFor() throws Exception {
    TCAS tcas = AnnotatorHost.createTcas(TEXT, true);
    AnnotatorHost.run(tcas, "en", spec(Constants.EurekaResults));
    assertTrue(new CASReader(tcas, Constants.EurekaIndex).next());
    // Only eureka results were asked for, so the user index stays empty.
    assertFalse(new CASReader(tcas, Constants.UserIndex).next());
  }

  @Test(expected = AnnotatorInitializationException.class)
  public void typeSystemWithoutUserResultsIsRefused() throws Exception {
    // A type system without user results fails at initialization, even when the spec asks only for
    // eureka results.
    AnnotatorHost.run(AnnotatorHost.createTcas(TEXT, false), "en", spec(Constants.EurekaResults));
  }

  @Test(expected = AnnotatorProcessException.class)
  public void uninstalledLanguageFailsTheProcess() throws Exception {
    // An uninstalled language fails during processing, not at initialization; a null spec is
    // passed.
    AnnotatorHost.run(AnnotatorHost.createTcas(TEXT, true), "xx", null);
  }

  @Test
  public void categorizesTheStemsOfACasAsItsText() throws Exception {
    List<Result> fromCas = Fixtures.list(new Eureka("en").getCategories(AnnotatorHost.createTcas(TEXT, true)));
    List<Result> fromText = Fixtures.list(new Eureka("en").getCategories(TEXT));
    // The CAS gives the same number of results as the plain text, each with the same category and
    // score.
    assertEquals(fromText.size(), fromCas.size());
    for (int i = 0; i != fromText.size(); i++) {
      assertEquals(fromText.get(i).getEurekaCategory(), fromCas.get(i).getEurekaCategory());
      assertEquals(fromText.get(i).getScore(), fromCas.get(i).getScore(), 1e-9);
    }
  }

  @Test
  public void conditionalLevelGivesTheCentroidResultsOfACas() throws Exception {
    Eureka eureka = new Eureka("en");
    // Puts a proper name into an earlier call of the same session; under Conditional the CAS still
    // gives centroid results, type 1, at the guitar score.
    eureka.getCategories(Fixtures.STRATOCASTER);
    eureka.getEurekaParameters().setProperNameCategorizationLevel(ProperNameCategorizationLevels.Conditional);
    Result first = Fixtures.list(eureka.getCategories(AnnotatorHost.createTcas(Fixtures.GUITAR, true))).get(0);
    assertEquals(1, first.getCategorizerType());
    assertEquals(Fixtures.GUITAR_SCORE, first.getScore(), 1e-9);
  }
}
