package com.ibm.eureka.category;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

/** Sample texts and helpers shared by the tests. */
public class Fixtures {
  public static final String GUITAR = "I play acoustic guitar chords on my guitar strings";
  public static final String MIXED = "guitar guitar strings chords and memory";
  public static final String STRATOCASTER = "my Stratocaster guitar has new strings";
  public static final String CACHE = "The 256KB L2 cache speeds up memory";
  /** The versioned model's score of Guitars for GUITAR. */
  public static final double GUITAR_SCORE = 0.9464101615137753;

  public static List<Result> list(Iterator aResults) {
    List<Result> results = new ArrayList<>();
    aResults.forEachRemaining(result -> results.add((Result) result));
    return results;
  }

  /** What the code prints on standard output. */
  public static String printed(Runnable aCode) {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    try {
      aCode.run();
    } finally {
      System.setOut(out);
    }
    return printed.toString();
  }

  /** A copy of the built resources folder in a new folder, which it returns. */
  public static File copyResources() throws IOException {
    Path from = new File(Fixtures.class.getResource("/eureka/resources").getPath()).toPath();
    Path top = Files.createTempDirectory("eureka");
    try (Stream<Path> paths = Files.walk(from)) {
      for (Path path : (Iterable<Path>) paths::iterator)
        Files.copy(path, top.resolve("resources").resolve(from.relativize(path).toString()));
    }
    return top.toFile();
  }
}
