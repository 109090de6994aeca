/*
 * Checks the taxonomy readers: their main methods, and the catalogs that the harvester fills from
 * the titles and synonyms.
 */
package com.ibm.eureka.model.xml;

import static org.junit.Assert.*;

import com.ibm.eureka.category.Fixtures;
import com.ibm.eureka.category.Result;

import org.junit.Test;

public class TaxonomyTest {

  @Test
  public void titlesMainPrintsTheTitleOf2380912() {
    String printed = Fixtures.printed(() -> {
      Titles.main(new String[0]);
      Syns.main(new String[0]);
      TaxonomyHarvester.main(new String[0]);
    });
    // The three main methods together print this one line and nothing else.
    assertEquals("id: 2380912 => 256KB L2 cache", printed.trim());
  }

  @Test
  public void harvestsOfferingsAndSynonymsIntoTheCatalogs() throws Exception {
    TaxonomyHarvester harvester = new TaxonomyHarvester(new Titles(), new Syns());
    Result offering = (Result) harvester.getCaseCatalog().get("256KB L2 cache");
    assertEquals(2380912, offering.getOcCategory());
    assertEquals("L2C-256", offering.getOcCode());
    // nextAncestor moves to the offering's ancestor, category 201; the no-case catalog maps the
    // lower-case synonym "l2 cache" to the same Result object.
    assertTrue(offering.nextAncestor());
    assertEquals(201, offering.getAncestralEurekaCategory());
    assertSame(offering, harvester.getNoCaseCatalog().get("l2 cache"));
    Result synonym = (Result) harvester.getNoCaseCatalog().get("stratocaster");
    assertEquals(101, synonym.getEurekaCategory());
    assertEquals(0.3, synonym.getWeight(), 0);
  }
}
