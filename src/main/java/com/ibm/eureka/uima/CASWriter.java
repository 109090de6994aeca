package com.ibm.eureka.uima;

import com.ibm.uima.cas.CAS;
import com.ibm.uima.cas.CASException;
import com.ibm.uima.cas.FeatureStructure;

/**
 * CAS Writer class.  Facilitates creating and saving UIMA type instances
 */
public class CASWriter extends CASMan
{

    /** Our feature structure */
    private FeatureStructure mFeatureStructure = null;

    /** Init with a CAS instance and the typename
     *  of the structure to be created
     *
     */
    public CASWriter (final CAS aCas, final String aTypeName) throws CASTypeException
    {
        super (aCas, aTypeName);
    }

    /** Start creating a new feature structure */
    public void start()
    {
        // Must be called before set() and commit(). Each call drops any earlier structure that was
        // not committed.
        mFeatureStructure = mCas.createFS(mType);
    }

    /** Save the feature structure */
    public void commit()
    {
        // Does not clear mFeatureStructure. set() calls after commit() still change the structure
        // that was just added.
        mFsIndexRepository.addFS (mFeatureStructure);
    }

    /** Sets of feature value modification methods
     */
    public void set (final String aField, final int aValue) throws CASException
    {
        // Before the first start() mFeatureStructure is null, so this throws NullPointerException.
        mFeatureStructure.setIntValue (feature (aField), aValue);
    }
    public void set (final String aField, final float aValue) throws CASException
    {
        mFeatureStructure.setFloatValue (feature (aField), aValue);
    }
    public void set (final String aField, final String aValue) throws CASException
    {
        mFeatureStructure.setStringValue (feature (aField), aValue);
    }
}
