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
public class Eureka2Cas implements Results2Cas
{
    /** TCAS instance into which results are to be placed */
    TCAS mTcas;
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
        // Parameters and TCAS are re-read on every call, so one instance can write into a new TCAS
        // each time.
        mParm = aParm;
        mTcas = mParm.getTcas();
        prepare();
    }

    /** Write up to the requested number of Eureka results into the CAS
     *  as EurekaResults feature structures.
     */
    private void prepare() throws CASException
    {
        Iterator resultIt = mParm.getEurekaResults();
        // Throws CASTypeException before anything is written if EurekaResults is not in the type
        // system.
        CASWriter writer = new CASWriter (mTcas, Constants.EurekaResults);
        // Caps the number written. For example, a count of 3 with 10 results writes 3. Zero writes
        // none, and a negative count never reaches zero, so every result is written.
        int count = mParm.getNumResults();
        while (resultIt.hasNext() && count != 0)
        {
            Result result = (Result) resultIt.next();
            writer.start();
            writer.set (Constants.EurekaId, result.getEurekaCategory());
            writer.set (Constants.EurekaName, result.getCategoryName (mParm));
            writer.set (Constants.Score, (float) result.getScore());
            writer.set (Constants.SuperCategoryId, result.getSuperCategory());
            writer.set (Constants.SuperCategoryName, result.getSuperCatName (mParm));
            writer.set (Constants.SuperCategoryScore, (float) result.getSuperCatScore());
            // Each result is added on its own, so an exception partway through leaves the earlier
            // ones in the index.
            writer.commit();
            count--;
        }
    }
}
