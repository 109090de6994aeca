/*
 * Names the four proper-name categorization levels 0 to 3 and converts between a level number and
 * its name; getLevel matches names in any letter case.
 */
package com.ibm.eureka.category;

import java.util.Hashtable;

public class ProperNameCategorizationLevels 
{
	public static final int None = 0;
	public static final int Conditional = 1;
	public static final int Combine = 2;
	public static final int Only = 3;
	private static String[]	mLevels = 
			{
				"None",
				"Conditional",
				"Combine",
				"Only"
			};

	private static Hashtable mValueByName = new Hashtable(4);
	
	// static initializer
	static
	{
		mValueByName.put("none",new	Integer(None));			
		mValueByName.put("conditional",new	Integer(Conditional));	
		mValueByName.put("combine",new	Integer(Combine));		
		mValueByName.put("only",new	Integer(Only));		
	}
			
	private ProperNameCategorizationLevels()
	{		
		// deter instantiation
	}	
			
	/**
	 * A level outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public static final String getLevelName(int aLevel)
	{
		return mLevels[aLevel];
	}
	
	/**
	 * "COMBINE" gives 2; an unknown name throws IndexOutOfBoundsException and a null name throws
	 * NullPointerException.
	 */
	public static int getLevel (String aLevelName)
	{
		Integer level = null;

		level = (Integer) mValueByName.get(aLevelName.toLowerCase());
		
		if (level == null)
		{
			throw new IndexOutOfBoundsException
					("<getLevel> ; Only ProperNameCategorizationLevels values");
		}
		else
		{
			return(level.intValue());
		}
	}
}//eof
