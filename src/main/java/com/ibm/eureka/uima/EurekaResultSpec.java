package com.ibm.eureka.uima;

import com.ibm.uima.analysis_engine.ResultSpecification;
import com.ibm.uima.analysis_engine.TypeOrFeature;
import com.ibm.uima.analysis_engine.metadata.FeatureDescription;
import com.ibm.uima.reference_impl.analysis_engine.TypeOrFeature_impl;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** A simple result specification holding sets of type names and
 *  feature names.
 */
public class EurekaResultSpec implements ResultSpecification
{
    /** Type and feature names in this result spec */
    private HashSet mTypeNames = new HashSet();
    private HashSet mFeatureNames = new HashSet();

    /** Placeholder; always returns null
     */
    public FeatureDescription addResultFeature()
    {
        return null;
    }

    /**
     * @param aFeatureName feature name (e.g. "Stem")
     */
    public void addResultFeature (final String aFeatureName)
    {
        // Backed by a set, so adding a name twice keeps one entry.
        mFeatureNames.add (aFeatureName);
    }

    /** Add a type name representing a result type
     * @param aTypeName Type name following the syntax defined by the implementation of the specific TypeSystem
     */
    public void addResultTypeName (final String aTypeName)
    {
        mTypeNames.add (aTypeName);
    }

    /** Get the set of features included in this result spec
     * @return Set of String instances
     */
    public Set getResultFeatures()
    {
        // Returns the live set. Changes made by the caller change this spec.
        return mFeatureNames;
    }

    /** Get the set of types included in this result spec
     * @return Set of String instances
     */
    public Set getResultTypeNames()
    {
        return mTypeNames;
    }

    /** ask if a type name is present in the set
     *  @param aTypeName String representing a type name
     */
    public boolean containsType (final String aTypeName)
    {
        return mTypeNames.contains (aTypeName);
    }

    /** ask if a feature name is present in the set
     *  @param aFeatureName String representing a feature name
     */
    public boolean containsFeature (final String aFeatureName)
    {
        return mFeatureNames.contains (aFeatureName);
    }

    /** Get the types and features in this result specification as a single array,
     *  types first, then features
     */
    public TypeOrFeature[] getResultTypesAndFeatures()
    {
        // Types are placed first, then features. With 2 types and 3 features, indices 0 to 1 hold
        // types and 2 to 4 hold features. Order within each group follows HashSet iteration, not
        // insertion order.
        int size = mFeatureNames.size() + mTypeNames.size();
        TypeOrFeature[] tOf = new TypeOrFeature_impl[size];
        Iterator it = mTypeNames.iterator();
        int i = 0;
        while (it.hasNext())
        {
            tOf[i] = new TypeOrFeature_impl();
            tOf[i].setName ((String) it.next());
            // true marks the entry as a type. Feature entries below get false.
            tOf[i].setType (true);
            i++;
        }
        it = mFeatureNames.iterator();
        while (it.hasNext())
        {
            tOf[i] = new TypeOrFeature_impl();
            tOf[i].setName ((String) it.next());
            tOf[i].setType (false);
            i++;
        }
        return tOf;
    }
}
