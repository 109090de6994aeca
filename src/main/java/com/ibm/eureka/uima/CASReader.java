package com.ibm.eureka.uima;

import com.ibm.uima.cas.CAS;
import com.ibm.uima.cas.CASException;
import com.ibm.uima.cas.FSIndex;
import com.ibm.uima.cas.FSIterator;
import com.ibm.uima.cas.FeatureStructure;

/**
 * CAS Reader class.  Facilitates access to UIMA annotations and feature structures.
 */
public class CASReader extends CASMan
{

    /**
     * Separate from CASMan's private mIndex. next() and getIndex() use this field only.
     */
    private FSIndex mIndex = null;

    /** A TCAS iterator; see the get methods and iterator() method */
    FSIterator mIterator = null;

    /** A feature structure establised by next() */
    FeatureStructure mFeatureStructure = null;

    /** A CAS reader that can do all the above, given the TCAS instance
     */
    public CASReader (final CAS aCas)
    {
        // This leaves mIndex and mType null. setIndex() must be called before next(), and mType
        // must be set before the get methods are used.
        super (aCas);
    }

    public CASReader (final CAS aCas, final String aIndexName) throws CASTypeException
    {
        super (aCas);
        // A null result means the repository has no index by that name.
        mIndex = mFsIndexRepository.getIndex (aIndexName);
        if (mIndex == null)
        {
            mCasTypeException = new CASTypeException (CASTypeException.TYPE_NOT_PRESENT);
            mCasTypeException.addArgument (aIndexName);
            throw mCasTypeException;
        }
        mType = mIndex.getType();
        if (mType == null)
        {
            mCasTypeException = new CASTypeException (CASTypeException.TYPE_NOT_PRESENT);
            mCasTypeException.addArgument ("<init> (CAS, typeName): No type for " + aIndexName);
            throw mCasTypeException;
        }
    }

    /** Move to the next annotation, or just
     *  run the iterator if one is already
     *  established
     */
    public boolean next()
    {
        boolean rc = false; // Returns false to indicate the loop should stop

        // The first call starts at the first structure, and later calls advance. When the iterator
        // runs out it is reset to null, so the call after a false return starts over from the
        // first structure.
        if (mIterator == null)
        {
            mIterator = mIndex.iterator();
            mIterator.moveToFirst();
            rc = mIterator.isValid();
            if (rc)
            {
                mFeatureStructure = mIterator.get();
            }
            else
            {
                mIterator = null;
            }
        }
        else
        {
            mIterator.moveToNext();
            rc = mIterator.isValid();
            if (rc)
            {
                mFeatureStructure = mIterator.get();
            }
            else
            {
                mIterator = null;
            }
        }
        return rc;
    }

    /**  Feature value retrieval methods
     */
    public int getInt (final String aField) throws CASException
    {
        // Reads the structure from the last successful next(). It keeps its old value after next()
        // returns false.
        return mFeatureStructure.getIntValue (feature (aField));
    }
    public float getFloat (final String aField) throws CASException 
    {
        return mFeatureStructure.getFloatValue (feature (aField));
    }
    public String getString (final String aField) throws CASException 
    {
        return mFeatureStructure.getStringValue (feature (aField));
    }

    public FSIndex getIndex() {
		return mIndex;
	}

	/**
	 * Does not reset mIterator. An iteration already running stays on the old index until it ends.
	 */
	public void setIndex(FSIndex index) {
		mIndex = index;
	}


}
