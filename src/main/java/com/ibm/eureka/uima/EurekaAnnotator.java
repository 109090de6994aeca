/*
 * Runs Eureka categorization on each document as a UIMA text annotator and writes the results into
 * the TCAS. initialize reads the language code and model path from configuration and sets the
 * Eureka resource path. typeSystemInit checks that the EurekaResults and UserResults types exist.
 * process builds a fresh Eureka for the stored language code, categorizes the TCAS, and then hands
 * the shared EurekaParameters to Eureka2Cas and User2Cas.
 */
package com.ibm.eureka.uima;

import com.ibm.eureka.category.Eureka;
import com.ibm.eureka.category.EurekaInitializationException;
import com.ibm.eureka.category.EurekaParameters;
import com.ibm.eureka.doc.Document;
import com.ibm.uima.analysis_engine.ResultSpecification;
import com.ibm.uima.analysis_engine.annotator.AnnotatorConfigurationException;
import com.ibm.uima.analysis_engine.annotator.AnnotatorContext;
import com.ibm.uima.analysis_engine.annotator.AnnotatorInitializationException;
import com.ibm.uima.analysis_engine.annotator.AnnotatorProcessException;
import com.ibm.uima.analysis_engine.annotator.TextAnnotator_ImplBase;
import com.ibm.uima.cas.CAS;
import com.ibm.uima.cas.CASException;
import com.ibm.uima.cas.Type;
import com.ibm.uima.cas.text.TCAS;
import com.ibm.watson.common.Path;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Eureka annotator for UIMA ECD
 */
public class EurekaAnnotator extends TextAnnotator_ImplBase {

  /**
   * Set by initialize and read by every process call, so initialize must run first.
   */
  private String mLanguageCode = null;

  /** The TCAS instance being annotated */
  private TCAS mTcas;


  /**
   * @see com.ibm.uima.analysis_engine.annotator.AnalysisComponent#initialize(com.ibm.uima.analysis_engine.annotator.AnnotatorContext)
   */
  public void initialize(CAS aCAS, AnnotatorContext aContext) throws AnnotatorConfigurationException, AnnotatorInitializationException {

    super.initialize(aCAS, aContext);

    String modelPath = null;
    try {
      // Both values are cast to String; any exception in this block, including a failed cast, is
      // rethrown as AnnotatorInitializationException.
      mLanguageCode = (String) getContext().getConfigParameterValue("LanguageCode");
      modelPath = (String) getContext().getConfigParameterValue("EurekaModelPath");
      	// Eureka resources live in the "eureka" directory below the model directory
      	if(null != modelPath) {
      		Path path = new Path(modelPath);
    		// For example, a path ending in model becomes model/eureka, while any other path is
    		// used unchanged; with no model path the resource path is left alone.
    		if(path.getLast().equals("model")) {
    			path.add("eureka");
    		}		
    		Eureka.setResourcePath(path);
      	}
    }
    catch (Exception e) {
      throw new AnnotatorInitializationException(e);
    }
  }

  /**
   * @see com.ibm.uima.analysis_engine.annotator.TextAnnotator#process(TCAS, ResultSpecification)
   */
  public void process(ResultSpecification aResultSpec) throws AnnotatorProcessException {

    TCAS tcas = getTCAS();
    
    Eureka eureka = null;
    try {
      	// A new Eureka instance is built for each document, so no categorizer state carries over
      	// between documents.
      	eureka = new Eureka(mLanguageCode);
    }
    catch (EurekaInitializationException e) {
    	// The root exception is preferred so the caller sees the underlying cause; e itself is
    	// used only when there is no root.
    	Throwable exception = e.getRootException();
    	if(null == exception)
    		exception = e;
    	throw new AnnotatorProcessException(exception);
    }

    EurekaParameters parm = eureka.getEurekaParameters();
    // Both writers take the TCAS from parm, so it must be set before either send call.
    parm.setTcas(tcas);

    Results2Cas eurekaWriter = new Eureka2Cas();

    Results2Cas userWriter = new User2Cas();
    
    // This marks the beginning of actual categorization
    try {
    	// Categorization runs before either writer sends its results.
    	eureka.getCategories(tcas);
    }
    catch (EurekaInitializationException e) {
    	Throwable exception = e.getRootException();
    	if(null == exception)
    		exception = e;
    	throw new AnnotatorProcessException(exception);
    }

    // A null result specification counts as requesting every type, so both writers run.
    if (aResultSpec == null || aResultSpec.containsType(Constants.EurekaResults)) {
        try {
    		eurekaWriter.send(parm);
        } catch (CASException e) {
        	throw new AnnotatorProcessException(e);
        }
      }
      
      if (aResultSpec == null || aResultSpec.containsType(Constants.UserResults)) {
        try {
    		userWriter.send(parm);
        } catch (CASException e) {
        	throw new AnnotatorProcessException(e);
        }
      }
  }
  
  
  
  /**
   * @see com.ibm.uima.analysis_engine.annotator.AnalysisComponent#typeSystemInit()
   */
  public void typeSystemInit() throws AnnotatorInitializationException {
    
      // A missing type fails here at initialization, instead of later when CASWriter's constructor
      // throws during process.
      mTcas = getTCAS();

      Type casCategoryType = mTcas.getTypeSystem().getType(Constants.EurekaResults);
      if (casCategoryType == null)
        throw new AnnotatorInitializationException("annotator_ex_type_not_found", new Object[] { this.getClass().getName(), Constants.EurekaResults });

      casCategoryType = mTcas.getTypeSystem().getType(Constants.UserResults);
      if (casCategoryType == null)
        throw new AnnotatorInitializationException("annotator_ex_type_not_found", new Object[] { this.getClass().getName(), Constants.UserResults });
      
  }
  
  /** Write the document held by the parameters to a text file */
  void writeDoc(EurekaParameters aParm) throws IOException
  {
	  // Writes the document's string form to a fixed text file; an IOException goes to the caller.
	  PrintWriter out = new PrintWriter (new FileWriter("c:\\temp\\eurekaDoc.txt"));
	  Document doc = aParm.getDocument();
	  out.println(doc);
	  out.flush();
	  out.close();
  }
}
