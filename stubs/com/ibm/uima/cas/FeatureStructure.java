// Stand-in for the UIMA SDK the annotator was written for (com.ibm.uima, not served by any registry):
// a structure of one type holding int, float and String values by feature.
package com.ibm.uima.cas;

import java.util.HashMap;
import java.util.Map;

public class FeatureStructure {
  private final Type mType;
  private final Map<Feature, Object> mValues = new HashMap<>();

  protected FeatureStructure(Type aType) {
    mType = aType;
  }

  public Type getType() {
    return mType;
  }

  private void set(Feature aFeature, Object aValue) {
    if (aFeature.getDomain() != mType)
      throw new IllegalArgumentException(aFeature + " is not a feature of " + mType);
    mValues.put(aFeature, aValue);
  }

  public void setIntValue(Feature aFeature, int aValue) {
    set(aFeature, aValue);
  }

  public void setFloatValue(Feature aFeature, float aValue) {
    set(aFeature, aValue);
  }

  public void setStringValue(Feature aFeature, String aValue) {
    set(aFeature, aValue);
  }

  public int getIntValue(Feature aFeature) {
    Object value = mValues.get(aFeature);
    return value == null ? 0 : ((Number) value).intValue();
  }

  public float getFloatValue(Feature aFeature) {
    Object value = mValues.get(aFeature);
    return value == null ? 0f : ((Number) value).floatValue();
  }

  public String getStringValue(Feature aFeature) {
    return (String) mValues.get(aFeature);
  }
}
