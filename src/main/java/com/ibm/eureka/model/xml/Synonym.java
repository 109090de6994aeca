package com.ibm.eureka.model.xml;

/**
 * Plain holder for one synonym entry. Syns.run sets the id from the category titleId, the title
 * from name and the weight from weight; it never sets the code.
 */
public class Synonym {

	int mId;

	String mTitle;

	String mCode;

	double mWeight;

	/**
	 * @return returns the title code
	 */
	public final String getCode() {
		return mCode;
	}

	/**
	 * @return returns the synonym name -- title
	 */
	public final String getTitle() {
		return mTitle;
	}

	/**
	 * @return returns the ID-number associated with the synonym's title
	 */
	public final int getId() {
		return mId;
	}

	/**
	 * @return the weight associated with this synonnym
	 */
	public final double getWeight() {
		return mWeight;
	}

	/**
	 * @param aCode
	 *            the title name code
	 */
	public final void setCode(String aCode) {
		mCode = aCode;
	}

	/**
	 * @param aTitle
	 *            the name of the title
	 */
	public final void setTitle(String aTitle) {
		mTitle = aTitle;
	}

	/**
	 * @param aTitleId
	 *            the ID associated with the title
	 */
	public final void setId(int aTitleId) {
		mId = aTitleId;
	}

	/**
	 * @param aWeight
	 *            the weight of the synonym
	 */
	public final void setWeight(double aWeight) {
		mWeight = aWeight;
	}

}
