package com.ibm.eureka.category;

import static org.junit.Assert.*;

import com.ibm.eureka.doc.Document;
import com.ibm.hrl.juru.StemmedLanguage;

import java.util.Arrays;

import org.junit.Test;

/** Runs with the built eureka folder as the working directory, where the stop words resolve. */
public class JuruTest {

  @Test
  public void categorizesAParsedContext() throws Exception {
    Eureka eureka = new Eureka("en");
    // A proper name found in text before does not merge into the context's centroid results.
    eureka.getCategories(Fixtures.STRATOCASTER);
    Result first = Fixtures.list(eureka.getCategories(new StemmedLanguage().parse(Fixtures.GUITAR))).get(0);
    assertEquals(101, first.getEurekaCategory());
    assertEquals(1, first.getCategorizerType());
    assertEquals(Fixtures.GUITAR_SCORE, first.getScore(), 1e-9);
  }

  @Test
  public void juruDocumentHoldsTheOpenWordsInTheVocabulary() throws Exception {
    Document document = new Eureka("en").makeJuruDoc("The guitars and the zebra strings");
    assertEquals(2, document.getItemCount());
    assertArrayEquals(new int[] {1, 2}, Arrays.copyOf(document.getItems(), 2));
    assertArrayEquals(new int[] {1, 1}, Arrays.copyOf(document.getCounts(), 2));
  }
}
