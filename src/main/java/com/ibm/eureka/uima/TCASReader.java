package com.ibm.eureka.uima;

import com.ibm.uima.cas.text.AnnotationFS;
import com.ibm.uima.cas.text.TCAS;

/**
 * TCAS Reader class.  Facilitates access to UIMA annotations and feature structures,
 * reading the annotation index of a given type.
 */
public class TCASReader extends CASReader {

    /** A CAS reader that can do all the above, given the TCAS instance.
     *  @param aTcas TCAS instance
     *  @param aTypeName name of the annotation type to read
     */
    public TCASReader (final TCAS aTcas, final String aTypeName)
    {
        super (aTcas);
        mType = mTypeSystem.getType (aTypeName );
        // Installs the annotation index as CASReader's index, so next() walks annotations of this
        // type. mType is set too, so feature() resolves names against it.
        this.setIndex(aTcas.getAnnotationIndex(mType));
    }
    
    public AnnotationFS getAnnotationFS()
    {
    	// Reads the structure set by next(). The cast relies on the index holding annotations.
    	return (AnnotationFS)mFeatureStructure;
    }

}
