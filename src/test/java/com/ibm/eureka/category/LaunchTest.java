/*
 * Launches the categorizer once for the class from a temporary copy of the resources, with the
 * versioned model chosen by system property. It then checks which languages are installed, which
 * zip is picked, a start from a class path with a space, and the CRC check of a changed zip. The
 * resource path and the launch are static, hence a JVM of its own.
 */
package com.ibm.eureka.category;

import static org.junit.Assert.*;

import com.ibm.eureka.util.Version;
import com.ibm.watson.common.Path;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.oro.text.perl.Perl5Util;
import org.junit.BeforeClass;
import org.junit.Test;

/** Starts every installed language of a copied resource folder, in a JVM of its own. */
public class LaunchTest {
  private static File top;

  @BeforeClass
  public static void launch() throws Exception {
    top = Fixtures.copyResources();
    File en = new File(top, "resources/en");
    File zip = new File(en, "CategorizerModel-2026-Dec-01.zip");
    // Extra copies of the model zip under other dated names: a one-digit day and a February month
    // make the expected newest model differ from the last name in text order.
    for (String date : new String[] {"2026-Dec-9", "2026-Dec-10", "2026-Feb-20"})
      Files.copy(zip.toPath(), new File(en, "CategorizerModel-" + date + ".zip").toPath());
    // A folder with no entry in the languages file, which must not count as installed.
    new File(top, "resources/zz").mkdir();
    System.setProperty("EurekaModel", "versioned");
    Eureka.setResourcePath(new Path(top.getPath()));
    Eureka.launch();
  }

  @Test
  public void listsTheLanguagesWithAFolderAndAnEntry() {
    List<Object> languages = new ArrayList<>();
    for (Iterator it = Eureka.getInstalledLanguages(); it.hasNext();)
      languages.add(it.next());
    assertEquals(List.of("en"), languages);
  }

  @Test
  public void newestZipIsTheVersionedModel() throws Exception {
    Model model = new Eureka("en").getEurekaParameters().getModel();
    assertTrue(model instanceof VersionedModel);
    assertEquals("CategorizerModel-2026-Dec-10", model.getModelVersion());
    assertEquals("1.0", ((VersionedModel) model).getCodeVersion());
    assertTrue(model.authenticate());
  }

  @Test
  public void startsFromAClassPathWithASpaceInIt() throws Exception {
    File classes = new File(Eureka.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    var link = Files.createSymbolicLink(Files.createTempDirectory("eureka").resolve("class path"), classes.toPath());
    URL oro = Perl5Util.class.getProtectionDomain().getCodeSource().getLocation();
    // Its parent is the platform loader, so Eureka loads afresh from the linked folder plus the
    // oro jar it needs; its static state is separate, so the session is built and called by
    // reflection.
    try (URLClassLoader loader = new URLClassLoader(new URL[] {link.toUri().toURL(), oro}, ClassLoader.getPlatformClassLoader())) {
      Class<?> eureka = loader.loadClass(Eureka.class.getName());
      Object session = eureka.getConstructor(String.class).newInstance("en");
      assertTrue(((Iterator) eureka.getMethod("getCategories", String.class).invoke(session, Fixtures.GUITAR)).hasNext());
    }
  }

  @Test
  public void damagedZipDoesNotAuthenticate() throws Exception {
    File file = new File(top, "plain.zip");
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
      // Level 0 keeps the entry's bytes uncompressed, so the word can be found in the file and
      // changed.
      out.setLevel(0);
      out.putNextEntry(new ZipEntry("resources/en/vocab.txt"));
      out.write("1 guitar\n".getBytes("ISO-8859-1"));
    }
    assertTrue(new Version(new ZipFile(file), new Path("resources/en")).authenticate());
    byte[] bytes = Files.readAllBytes(file.toPath());
    String text = new String(bytes, "ISO-8859-1");
    // One changed data byte no longer matches the recorded CRC-32, so authenticate returns false.
    bytes[text.indexOf("guitar")] = 'q';
    Files.write(file.toPath(), bytes);
    assertFalse(new Version(new ZipFile(file), new Path("resources/en")).authenticate());
  }
}
