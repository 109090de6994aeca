/*
 * Runs the live model from a temporary copy of the resources, with a German folder that holds the
 * centroid and supercategory files but no vocabulary. The resource path and the model choice are
 * static and process-wide, hence a JVM of its own.
 */
package com.ibm.eureka.category;

import static org.junit.Assert.*;

import com.ibm.watson.common.Path;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** EurekaModel=LIVE, in a JVM of its own. */
public class LiveModelTest {

  @BeforeClass
  public static void selectLiveModel() throws Exception {
    File top = Fixtures.copyResources();
    File de = new File(top, "resources/de");
    // Copying a folder creates only an empty folder, so the files are copied one by one below;
    // vocab.txt is not among them.
    Files.copy(new File(top, "resources/en").toPath(), de.toPath());
    for (String name : new String[] {"0000.centroid", "0001.centroid", "0002.centroid", "supercats.txt"})
      Files.copy(new File(top, "resources/en/" + name).toPath(), new File(de, name).toPath());
    // Appending lists de as a language, so the session passes the language check and fails on the
    // missing vocabulary instead.
    try (FileWriter languages = new FileWriter(new File(top, "resources/languages"), true)) {
      languages.write("de German\n");
    }
    System.setProperty("EurekaModel", "LIVE");
    Eureka.setResourcePath(new Path(top.getPath()));
  }

  @Test
  public void categorizesAsTheVersionedModel() throws Exception {
    Eureka eureka = new Eureka("en");
    assertTrue(eureka.getEurekaParameters().getModel() instanceof LiveModel);
    // With the live model, the test expects proper-name categorization to be off.
    assertEquals(ProperNameCategorizationLevels.None, eureka.getEurekaParameters().getProperNameCategorizationLevel());
    Result first = Fixtures.list(eureka.getCategories(Fixtures.GUITAR)).get(0);
    assertEquals(101, first.getEurekaCategory());
    assertEquals("Guitars", first.getCategoryName(eureka.getEurekaParameters()));
    assertEquals(Fixtures.GUITAR_SCORE, first.getScore(), 1e-9);
    assertEquals("Music", first.getSuperCatName(eureka.getEurekaParameters()));
  }

  @Test
  public void refusesAFolderWithoutItsVocabulary() {
    try {
      new Eureka("de");
      fail();
    } catch (EurekaInitializationException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("vocab.txt"));
    }
  }

  @Test
  public void mainPrintsTheLoad() {
    String printed = Fixtures.printed(() -> LiveModel.main(new String[] {"en"}));
    // The expected counts are those of the copied English resources.
    assertTrue(printed, printed.contains("3 centroid files, 6 centroids, 33 vocabulary words"));
  }
}
