package com.ibm.eureka.uima;

import com.ibm.eureka.category.EurekaParameters;
import com.ibm.eureka.category.Result;
import com.ibm.uima.cas.CASException;
import com.ibm.uima.cas.text.TCAS;

import java.util.Iterator;

/**
 * Place Results objects into the TCAS, UIMA style
 *
 */
public class User2Cas implements Results2Cas
{
    /** TCAS instance into which results are to be placed
     */
    TCAS mTcas = null;

    /** Instance of the Eureka parm data structure; holds the Results etc
     */
    EurekaParameters mParm;

    /** Send the Results to the CAS.
     * This method can be called multiple times from a single instance of
     * EurekaParameters</b> As long as the results are ignored and another
     * Tcas instance is created and set into the mParm variable
     * @param aParm Results object instance
     */

    public void send (EurekaParameters aParm) throws CASException
    {
        mParm = aParm;
        mTcas = mParm.getTcas();
        prepare();
    }

    /** Write up to the requested number of user results into the CAS
     *  as UserResults feature structures.
     */
    private void prepare() throws CASException
    {
        Iterator resultIt = mParm.getEurekaResults();
        // Fails with CASTypeException before any write if UserResults is not in the type
        // system.
        CASWriter writer = new CASWriter (mTcas, Constants.UserResults);
        // Now organize results and place into CAS

        resultIt = mParm.getOcResults();
        // Same cap as for Eureka results, applied separately. A count of 5 allows up to 5 of each
        // type, and a negative count writes all.
        int count = mParm.getNumResults();
        while (resultIt.hasNext() && count != 0)
        {
            Result result = (Result) resultIt.next();
            writer.start();
            writer.set (Constants.UserId, result.getOcCategory());
            writer.set (Constants.UserName, result.getOcName (mParm));
            writer.set (Constants.Score, (float) result.getScore());
            writer.set (Constants.UserCode, result.getOcCode());
            // Each user result also carries its Eureka category id.
            writer.set (Constants.EurekaId, result.getEurekaCategory());
            writer.commit();
            count--;
        }
    } // end prepare
}
