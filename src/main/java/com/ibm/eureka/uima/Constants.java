package com.ibm.eureka.uima;

/**
 * Definitions useful to easing consumption of Eureka results
 * In UIMA type system.
 */
public class Constants
{
    /** These must match entries in the associated UIMA type system file
     */
    public static final String EurekaResults = "EurekaResults";
    /**
     * Both type names are checked in EurekaAnnotator.typeSystemInit().
     */
    public static final String UserResults = "UserResults";


    /** Features associated witih the result types
     */

    public static final String UserName = "UserName";
    /**
     * Set on UserResults by User2Cas. Score and EurekaId are set on both result types.
     */
    public static final String UserId = "UserId";
    public static final String UserCode = "UserCode";

    public static final String Score = "Score";

    /**
     * The super-category features are set on EurekaResults by Eureka2Cas.
     */
    public static final String SuperCategoryName = "SuperCategoryName";
    public static final String SuperCategoryId = "SuperCategoryId";
    public static final String SuperCategoryScore = "SuperCategoryScore";

    public static final String EurekaId = "EurekaId";
    public static final String EurekaName = "EurekaName";
    
    public static final String EurekaIndex = "EurekaIndex";
    public static final String UserIndex = "UserIndex";
    
    
    /**
     * token specified in type system
     */
    public static final String TokenAnnotation = "TokenAnnotation";
    public static final String Stem = "Stemm";
    public static final String Stopword = "StopwordToken";
}
