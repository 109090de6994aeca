// Stand-in for the UIMA host that runs the Eureka annotator (com.ibm.uima, not served by any
// registry): builds a TCAS with the types the annotator reads and writes, runs the annotator on
// text given as arguments and prints the results it wrote.
package com.ibm.uima;

import com.ibm.eureka.uima.CASReader;
import com.ibm.eureka.uima.EurekaAnnotator;
import com.ibm.eureka.uima.EurekaResultSpec;
import com.ibm.hrl.juru.StemmedLanguage;
import com.ibm.hrl.juru.profiling.AutoWord;
import com.ibm.uima.cas.FSIndexRepository;
import com.ibm.uima.cas.Feature;
import com.ibm.uima.cas.FeatureStructure;
import com.ibm.uima.cas.Type;
import com.ibm.uima.cas.TypeSystem;
import com.ibm.uima.cas.text.TCAS;

import java.io.File;
import java.net.URI;
import java.util.Map;

import static com.ibm.eureka.uima.Constants.*;

public class AnnotatorHost {
  private static final String[] EUREKA_FEATURES =
    {EurekaId, EurekaName, Score, SuperCategoryId, SuperCategoryName, SuperCategoryScore};
  private static final String[] USER_FEATURES = {UserId, UserName, UserCode, Score, EurekaId};

  /** A TCAS holding the text, one TokenAnnotation per word with its stem, and the result types. */
  public static TCAS createTcas(String aText, boolean aWithUserResults) {
    TypeSystem typeSystem = new TypeSystem();
    Type token = typeSystem.addType(TokenAnnotation);
    Feature stem = token.addFeature(Stem);
    TCAS tcas = new TCAS(typeSystem);
    FSIndexRepository indexes = tcas.getIndexRepository();
    indexes.defineIndex(EurekaIndex, addType(typeSystem, EurekaResults, EUREKA_FEATURES));
    if (aWithUserResults)
      indexes.defineIndex(UserIndex, addType(typeSystem, UserResults, USER_FEATURES));
    tcas.setDocumentText(aText);
    for (AutoWord word : new StemmedLanguage().parse(aText).getWords()) {
      FeatureStructure annotation = tcas.createFS(token);
      annotation.setStringValue(stem, word.word);
      indexes.addFS(annotation);
    }
    return tcas;
  }

  private static Type addType(TypeSystem aTypeSystem, String aName, String[] aFeatures) {
    Type type = aTypeSystem.addType(aName);
    for (String feature : aFeatures)
      type.addFeature(feature);
    return type;
  }

  /** The folder that holds the shipped resources folder, found on the class path. */
  public static String modelPath() {
    return new File(URI.create(AnnotatorHost.class.getResource("/eureka").toString())).getPath();
  }

  /** Initializes the annotator as a host does, then processes the TCAS. */
  public static void run(TCAS aTcas, String aLanguageCode, EurekaResultSpec aSpec) throws Exception {
    EurekaAnnotator annotator = new EurekaAnnotator();
    Map<String, Object> parameters = Map.of("LanguageCode", aLanguageCode, "EurekaModelPath", modelPath());
    annotator.initialize(aTcas, parameters::get);
    annotator.typeSystemInit();
    annotator.process(aSpec);
  }

  public static void main(String[] args) throws Exception {
    TCAS tcas = createTcas(String.join(" ", args), true);
    EurekaResultSpec spec = new EurekaResultSpec();
    spec.addResultTypeName(EurekaResults);
    spec.addResultTypeName(UserResults);
    run(tcas, "en", spec);
    print(new CASReader(tcas, EurekaIndex), EurekaResults, EUREKA_FEATURES);
    print(new CASReader(tcas, UserIndex), UserResults, USER_FEATURES);
  }

  private static void print(CASReader aReader, String aType, String[] aFeatures) throws Exception {
    while (aReader.next()) {
      StringBuilder line = new StringBuilder(aType);
      for (String feature : aFeatures) {
        line.append(' ').append(feature).append('=');
        if (feature.endsWith("Id"))
          line.append(aReader.getInt(feature));
        else if (feature.endsWith(Score))
          line.append(aReader.getFloat(feature));
        else
          line.append(aReader.getString(feature));
      }
      System.out.println(line);
    }
  }
}
