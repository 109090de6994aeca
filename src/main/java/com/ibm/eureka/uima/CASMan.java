package com.ibm.eureka.uima;

import com.ibm.uima.cas.CAS;
import com.ibm.uima.cas.CASException;
import com.ibm.uima.cas.FSIndex;
import com.ibm.uima.cas.FSIndexRepository;
import com.ibm.uima.cas.FSIterator;
import com.ibm.uima.cas.Feature;
import com.ibm.uima.cas.Type;
import com.ibm.uima.cas.TypeSystem;

import java.util.Hashtable;

/**
 * Manage a UIMA CAS instance.  There can be readers and writers
 */

public class CASMan
{
    /** The CAS instance with which we are working */
    CAS mCas;

    /** The type system associated with the CAS instance */
    TypeSystem mTypeSystem;

    /** The index for our CAS instance */
    FSIndexRepository mFsIndexRepository;
    /** The specific index */
    private FSIndex mIndex = null;

    /** Eventual Type instance we are working on */
    Type mType = null;

    /** Status for this object */
    CASException mCasException = null;
    CASTypeException mCasTypeException = null;

    /** Cache of Feature instances, accessed by name.
     *  Features are associated with a Type, so the cache holds
     *  the features of the current type only.
     */
    private Hashtable mFeatureBox = new Hashtable();

    /** CASMan constructor
     *
     *  @param aCas CAS instance with which this object is associated
     */
    public CASMan(final CAS aCas)
    {
        // init() reads the type system and index repository from mCas, so mCas must be assigned
        // first.
        mCas = aCas;
        init();
    }

    /** CASMan constructor
     *
     *  @param aCas CAS instance with which this object is associated
     *  @param aTypeName
     */
    public CASMan(final CAS aCas, final String aTypeName) throws CASTypeException
    {
        mCas = aCas;
        init();
        mType = mTypeSystem.getType (aTypeName );
        // An unknown type name fails here, at construction, rather than later inside feature().
        if (mType == null)
        {
            mCasTypeException = new CASTypeException (CASTypeException.TYPE_NOT_PRESENT);
            mCasTypeException.addArgument ("<init> (CAS, typeName): No type for " + aTypeName);
            throw mCasTypeException;
        }
    }

    /** Any initialization of fields we need to do
     */
    private void init()
    {
        mTypeSystem = mCas.getTypeSystem();
        mFsIndexRepository = mCas.getIndexRepository();
    }

    /**  Returns an iterator for the last index used.  It does not
     *   move to the first of what it returns.
     *   @return iterator for the previously set index
     */
    public FSIterator iterator()
    {
        // Returns null until iterator(String) has set this class's index. CASReader keeps its own
        // separate mIndex, so its constructors and setIndex do not affect this one.
        if (mIndex == null)
            return null;
        return mIndex.iterator();	
    }

    public FSIterator iterator (final String aIndexName) throws CASTypeException
    {
        mIndex = mFsIndexRepository.getIndex (aIndexName);	
        if (mIndex == null)
        {
            mCasTypeException = new CASTypeException (CASTypeException.TYPE_NOT_PRESENT);
            mCasTypeException.addArgument (aIndexName);
            throw mCasTypeException;
        }
        // Replaces mType and empties the feature cache, so later feature() lookups resolve
        // against the new index's type.
        mType = mIndex.getType();
        mFeatureBox.clear();
        return mIndex.iterator(); 
    }


    /** This method returns a cached feature for an annotation type or
     *  feature structure.
     *  @param aFeatureName Name (a String) of the feature desired
     */
    public Feature feature (final String aFeatureName) throws CASException
    {
        Feature feature = (Feature) mFeatureBox.get (aFeatureName);
        if (feature == null)
        {
            feature = mType.getFeatureByBaseName (aFeatureName);
            if (feature == null)
            {
                mCasException = new CASException (1);
                mCasException.addArgument ("<feature> Unknown feature name: " + aFeatureName +
                                           " against type " + mType);
                throw mCasException;
            }
            // Only successful lookups are cached; an unknown name is looked up again and fails on
            // every call.
            mFeatureBox.put (aFeatureName, feature);
        }
        return feature;
    }

}
