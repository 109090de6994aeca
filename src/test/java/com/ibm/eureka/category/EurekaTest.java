/*
 * Drives one English session per test through the categorizer's public calls, then checks the
 * results returned and the ones kept in the parameters. parms is the session's own parameter
 * object, so a setter called on it changes the next getCategories call of that session. Results
 * come back as an Iterator, which categorize copies into a list. OC results and rejected
 * supercategories are read afterwards from parms and describe only the latest call.
 */
package com.ibm.eureka.category;

import static com.ibm.eureka.category.Fixtures.*;
import static org.junit.Assert.*;

import com.ibm.eureka.doc.Document;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

public class EurekaTest {
  private Eureka eureka;
  private EurekaParameters parms;

  /**
   * A fresh session before each test keeps settings changed by one test, such as the proper-name
   * level or a threshold, from reaching the next.
   */
  @Before
  public void startSession() throws Exception {
    eureka = new Eureka("en");
    parms = eureka.getEurekaParameters();
  }

  private List<Result> categorize(String aText) {
    return list(eureka.getCategories(aText));
  }

  @Test
  public void startsOnlyInstalledLanguages() throws Exception {
    assertTrue(parms.getModel() instanceof VersionedModel);
    try {
      new Eureka("xx");
      fail();
    } catch (EurekaInitializationException e) {
      // An unknown code fails with the language-code exception as its root; a null code fails with
      // no root at all.
      assertTrue(e.getRootException() instanceof InvalidLanguageCodeException);
    }
    try {
      new Eureka(null);
      fail();
    } catch (EurekaInitializationException e) {
      assertNull(e.getRootException());
    }
  }

  @Test
  public void categorizesTextWithItsSupercategory() {
    Result first = categorize(GUITAR).get(0);
    assertEquals(101, first.getEurekaCategory());
    assertEquals("Guitars", first.getCategoryName(parms));
    assertEquals(GUITAR_SCORE, first.getScore(), 1e-9);
    assertEquals(1, first.getSuperCategory());
    assertEquals("Music", first.getSuperCatName(parms));
    assertTrue(first.getSuperCatScore() > 0);
  }

  @Test
  public void rejectsSupercategoriesTooFarBelowTheBest() {
    // Under the default proximity of 0.04, supercategory 2 is put in the rejected list, which
    // leaves a single result.
    assertEquals(1, categorize(MIXED).size());
    List<Result> rejected = list(parms.getRejectedSuperCats());
    assertEquals(2, rejected.get(0).getEurekaCategory());

    // A proximity of 1.0 lets every supercategory through, so nothing is rejected and the memory
    // category 201 follows as the second result.
    parms.setSuperCatProximity(1.0);
    List<Result> results = categorize(MIXED);
    assertTrue(list(parms.getRejectedSuperCats()).isEmpty());
    assertEquals(201, results.get(1).getEurekaCategory());
    assertEquals(2, results.get(1).getSuperCategory());
  }

  @Test
  public void productOfferingGivesOcResultAndMergesWithItsCategory() {
    Result merged = categorize(CACHE).get(0);
    assertEquals(201, merged.getEurekaCategory());
    // Type 3 marks a centroid result merged with the offering's category; the offering is also
    // kept as an OC result of its own, with score 0.5.
    assertEquals(3, merged.getCategorizerType());
    List<Result> oc = list(parms.getOcResults());
    assertEquals(1, oc.size());
    assertEquals(2380912, oc.get(0).getOcCategory());
    assertEquals("L2C-256", oc.get(0).getOcCode());
    assertEquals(0.5, oc.get(0).getScore(), 1e-9);
    assertEquals("256KB L2 cache", oc.get(0).getOcName(parms));

    // An offering right under a category: its category is both the eureka and the oc category.
    assertEquals(202, categorize("my Printers").get(0).getEurekaCategory());
    // The OC results reflect only the latest call, so the first one is now the printer offering.
    assertEquals("PRN-1", list(parms.getOcResults()).get(0).getOcCode());
  }

  @Test
  public void properNameLevelsChooseAndMergeTheResults() {
    // None gives centroid results only, so a text made of the proper name alone gives no results.
    parms.setProperNameCategorizationLevel(ProperNameCategorizationLevels.None);
    Result centroid = categorize(STRATOCASTER).get(0);
    assertEquals(1, centroid.getCategorizerType());
    assertTrue(list(parms.getOcResults()).isEmpty());
    assertTrue(categorize("Stratocaster").isEmpty());

    parms.setProperNameCategorizationLevel(ProperNameCategorizationLevels.Conditional);
    // Conditional: the centroid finds a category for STRATOCASTER, so the score matches the None
    // run; with no centroid result, the proper name alone gives Guitars at its weight of 0.3.
    assertEquals(centroid.getScore(), categorize(STRATOCASTER).get(0).getScore(), 1e-9);
    List<Result> properNames = categorize("Stratocaster");
    assertEquals(101, properNames.get(0).getEurekaCategory());
    assertEquals(0.3, properNames.get(0).getScore(), 1e-9);

    parms.setProperNameCategorizationLevel(ProperNameCategorizationLevels.Combine);
    Result merged = categorize(STRATOCASTER).get(0);
    assertEquals(101, merged.getEurekaCategory());
    assertEquals(3, merged.getCategorizerType());
    // Combine adds the proper-name weight to the centroid score, so a centroid score s becomes s +
    // 0.3, and it marks the result as type 3.
    assertEquals(centroid.getScore() + 0.3, merged.getScore(), 1e-9);

    // Only keeps the proper-name result alone, one result at 0.3, even for a text that has
    // centroid words.
    Eureka only = startOnly();
    List<Result> onlyNames = list(only.getCategories(STRATOCASTER));
    assertEquals(1, onlyNames.size());
    assertEquals(0.3, onlyNames.get(0).getScore(), 1e-9);
  }

  /**
   * Wraps the checked initialization exception, because the calling test method declares none.
   */
  private Eureka startOnly() {
    try {
      Eureka session = new Eureka("en");
      session.getEurekaParameters().setProperNameCategorizationLevel(ProperNameCategorizationLevels.Only);
      return session;
    } catch (EurekaInitializationException e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void propertiesSetTheDefaultsAndTheLevel() throws Exception {
    Model model = parms.getModel();
    // The properties belong to the model, so they are saved here and put back in the finally
    // block, even when an assertion fails.
    Properties saved = (Properties) model.getProperties().clone();
    try {
      model.getProperties().clear();
      EurekaParameters defaults = new EurekaParameters(model);
      assertEquals(0.15, defaults.getMinValidCategoryCosine(), 0);
      assertEquals(0.05, defaults.getMinValidSuperCatCosine(), 0);
      assertEquals(0.04, defaults.getSuperCatProximity(), 0);
      assertEquals(3, defaults.getMaxSuperCategories());
      assertEquals(0.15, defaults.getProperNameEurekaCategoryThreshold(), 0);
      assertEquals(ProperNameCategorizationLevels.Combine, defaults.getProperNameCategorizationLevel());

      model.getProperties().setProperty("MinCatCos", "0.3");
      // A negative proximity is refused and leaves the default of 0.04, while a negative
      // proper-name threshold follows the category cosine, 0.3 here.
      model.getProperties().setProperty("SuperCatProximity", "-1");
      model.getProperties().setProperty("MinProperNameEurekaScore", "-1");
      model.getProperties().setProperty("ProperNameCategoriztionLevel", "none");
      model.getProperties().setProperty("SuperCatLimit", "1");
      EurekaParameters set = new EurekaParameters(model);
      assertEquals(0.3, set.getMinValidCategoryCosine(), 0);
      assertEquals(1, new EurekaParameters(set).getMaxSuperCategories());
      assertEquals(0.04, set.getSuperCatProximity(), 0);
      assertEquals(0.3, set.getProperNameEurekaCategoryThreshold(), 0);
      assertEquals(ProperNameCategorizationLevels.None, set.getProperNameCategorizationLevel());
      // The level is read without regard to case: both "none" and "Only" work.
      model.getProperties().setProperty("ProperNameCategoriztionLevel", "Only");
      assertEquals(ProperNameCategorizationLevels.Only, new EurekaParameters(model).getProperNameCategorizationLevel());
    } finally {
      model.getProperties().clear();
      model.getProperties().putAll(saved);
    }
  }

  @Test
  public void emptyTextGivesNoResults() {
    assertTrue(categorize("").isEmpty());
    assertTrue(list(parms.getOcResults()).isEmpty());
  }

  @Test
  public void categorizesAPreparedDocument() throws Throwable {
    Document document = eureka.makeDocument(GUITAR);
    // A second session categorizes the document prepared by the first, and the test expects the
    // same category and score.
    Eureka other = new Eureka("en");
    List<Result> results = list(other.getCategories(document));
    assertEquals(101, results.get(0).getEurekaCategory());
    assertEquals(GUITAR_SCORE, results.get(0).getScore(), 1e-9);

    // setTextDoc stores the text in the parameters, and new Document(parms) builds the document
    // from it.
    parms.setTextDoc(STRATOCASTER);
    assertEquals(101, list(other.getCategories(new Document(parms))).get(0).getEurekaCategory());

    // The test expects counts of 2 and 1 for the first two items and a total of 3; only the first
    // two array entries are compared.
    document.stringToDoc("101 2 3 1 2 2 1");
    assertEquals(3, document.getTotalCounts());
    assertArrayEquals(new int[] {2, 1}, Arrays.copyOf(document.getCounts(), 2));
  }

  @Test
  public void sessionSettingsBoundTheResults() {
    // With proper names off, the cosine alone bounds the result, and a minimum just above
    // GUITAR_SCORE leaves nothing.
    parms.setProperNameCategorizationLevel(ProperNameCategorizationLevels.None);
    parms.setMinValidCategoryCosine(GUITAR_SCORE + 0.01);
    assertTrue(categorize(GUITAR).isEmpty());
    parms.setMinValidCategoryCosine(0.15);
    parms.setMaxSuperCategories(0);
    assertTrue(categorize(GUITAR).isEmpty());

    // In Only mode, the all-capitals name matches no proper name until case sensitivity is turned
    // off.
    parms.setProperNameCategorizationLevel(ProperNameCategorizationLevels.Only);
    assertTrue(categorize("STRATOCASTER").isEmpty());
    parms.setCaseSensitivity(false);
    assertEquals(101, categorize("STRATOCASTER").get(0).getEurekaCategory());
  }
}
