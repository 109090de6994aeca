package com.ibm.eureka.uima;

import com.ibm.uima.cas.CASException;

/** Extension of CASException for type problems
 *
 */

public class CASTypeException extends CASException
{

    /**  Integer value for type not present.
     */
    public static int TYPE_NOT_PRESENT = 22;

    /** Constructor
     *  @param aNum Error number
     *
     */

    CASTypeException (final int aNum)
    {
        super (aNum);
    }


    /** toString method
     *
     */

    public String toString()
    {
        // Only the type-not-present code gets its own text. Every other error code uses
        // CASException's formatting.
        if (TYPE_NOT_PRESENT == getError())
        {
            return "TYPE_NOT_PRESENT";
        } else {
            return super.toString();    // catchall for CASException exceptions
        }
    }

}
