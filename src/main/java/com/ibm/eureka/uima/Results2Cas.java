package com.ibm.eureka.uima;

import com.ibm.eureka.category.EurekaParameters;
import com.ibm.uima.cas.CASException;

/**  Interface for Results to CAS interface
 */
public interface Results2Cas {

    /** send the contents of the results object to the
     *  collection associatd with the TSV
     *  @param aParm EurekaParameter object instance
     */

    void send (EurekaParameters aParm) throws CASException;

}
