/*
 * Renders a Result as text from a template: literal segments from mFormat alternate with values
 * fetched through the named tokens in mTokens, and one last segment closes the output. Each token
 * name maps to a ResultFetch in a static table shared by all instances, and that table also
 * defines which names are valid. The string setters split and validate their input and check
 * counts against whatever the other setter already stored, so they can run in either order.
 */
package com.ibm.eureka.category;

import com.ibm.eureka.formatter.xml.FetchEurekaCategory;
import com.ibm.eureka.formatter.xml.FetchEurekaName;
import com.ibm.eureka.formatter.xml.FetchOcCategory;
import com.ibm.eureka.formatter.xml.FetchOcCode;
import com.ibm.eureka.formatter.xml.FetchOcEurekaCategory;
import com.ibm.eureka.formatter.xml.FetchOcEurekaNodeId;
import com.ibm.eureka.formatter.xml.FetchOcName;
import com.ibm.eureka.formatter.xml.FetchOcNodeId;
import com.ibm.eureka.formatter.xml.FetchScore;
import com.ibm.eureka.formatter.xml.ResultFetch;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

public class ResultFormat
{
  private String[] mFormat = null;
  private String[] mTokens = null;
  /**
   * Token name to ResultFetch; filled once in the static block and read by isTokenValid,
   * listValidTokens and format.
   */
  private static Hashtable mResultBox = new Hashtable();

    static
  {
    mResultBox.put("ocCategory", new FetchOcCategory());
    mResultBox.put("ocCode", new FetchOcCode());
    mResultBox.put("ocName", new FetchOcName());
    mResultBox.put("ocNodeId", new FetchOcNodeId());
    mResultBox.put("score", new FetchScore());
    mResultBox.put("eurekaCategory", new FetchEurekaCategory());
    mResultBox.put("eurekaName", new FetchEurekaName());
    mResultBox.put("ocEurekaCategory", new FetchOcEurekaCategory());
    mResultBox.put("ocEurekaNodeId", new FetchOcEurekaNodeId());
  }


  public static boolean isTokenValid(String token)
  {
     return mResultBox.containsKey(token);
  }

  public static Iterator listValidTokens()
  {
    return mResultBox.keySet().iterator();
  }

  /**
   * Needs mFormat to hold at least mTokens.length + 1 segments: segment i precedes the value of
   * token i, and the segment after the last token ends the output. Both fields must be set first,
   * or this throws NullPointerException.
   */
  protected void format(PrintWriter printer, Result result)
  {
    if (result.getOcCode() == null)
    {
      for ( int i = 0; i != mTokens.length; i++)
      {
        printer.print(mFormat[i]);
        ResultFetch rf = (ResultFetch)mResultBox.get(mTokens[i]);
        printer.print(rf.fetch(result));
      }
      printer.print(mFormat[mTokens.length]);
    }
    else
    {
      // advance past all ancestors
      while (result.nextAncestor())
      {
      }
      // The cursor now rests on the last key the walk returned, so any fetch that reads the
      // result's current ancestor sees that entry; because the iterator is not reset, a later call
      // keeps the same entry.
      for ( int i = 0; i != mTokens.length; i++)
      {
        printer.print(mFormat[i]);
        ResultFetch rf = (ResultFetch)mResultBox.get(mTokens[i]);
        printer.print(rf.fetch(result));
      }
      printer.print(mFormat[mTokens.length]);
    }
  }

  /**
   * Same output as the PrintWriter version, written to a PrintStream.
   */
  protected void format(PrintStream printer, Result result)
  {
    if (result.getOcCode() == null)
    {
      for ( int i = 0; i != mTokens.length; i++)
      {
        printer.print(mFormat[i]);
        ResultFetch rf = (ResultFetch)mResultBox.get(mTokens[i]);
        printer.print(rf.fetch(result));
      }
      printer.print(mFormat[mTokens.length]);
    }
    else
    {
      // advance past all ancestors
      while (result.nextAncestor())
      {
      }
      for ( int i = 0; i != mTokens.length; i++)
      {
        printer.print(mFormat[i]);
        ResultFetch rf = (ResultFetch)mResultBox.get(mTokens[i]);
        printer.print(rf.fetch(result));
      }
      printer.print(mFormat[mTokens.length]);
    }
  }


  public String[] getResultFormat()
  {
    return mFormat;
  }

  public String[] getResultTokens()
  {
    return mTokens;
  }

  /**
   * The array setters store their input without checking names or counts.
   */
  public void setResultFormat(String[] resultFormat)
  {
    mFormat = resultFormat;
  }

  public void setResultTokens(String[] resultTokens)
  {
    mTokens = resultTokens;
  }

  /**
   * Splits on '?', and StringTokenizer drops empty pieces, so a leading, trailing or doubled '?'
   * adds no empty segment. E.g. "Cat=?, Score=?" gives two segments, which is too few for the
   * tokens "eurekaCategory,score", while "Cat=?, Score=?." gives three and passes.
   */
  public void setResultFormat(String resultFormat) throws InvalidResultFormatException
  {
    StringTokenizer st = new StringTokenizer(resultFormat,"?");
    int cnt = st.countTokens();
    String[] format = new String[cnt];
    for (int i = 0; i != cnt; i++)
    {
      format[i] = st.nextToken();
    }
    // Only checked when tokens were set first; setResultTokens repeats the check in the other
    // order.
    if (mTokens != null && format.length <= mTokens.length)
    {
      throw new InvalidResultFormatException("Incompatible format and tokens");
    }
    mFormat = format;
  }

  public void setResultTokens(String resultTokens) throws InvalidResultFormatException
  {
    // Tokens may be separated by spaces, commas or both; the first unknown name aborts the call
    // and leaves the previous tokens in place.
    StringTokenizer st = new StringTokenizer(resultTokens," ,");
    int cnt = st.countTokens();
    String[] tokens = new String[cnt];
    for (int i = 0; i != cnt; i++)
    {
      String token = st.nextToken();
      if (!isTokenValid(token))
      {
         throw new InvalidResultFormatException("Invalid token: ".concat(token).concat(" exec listValidTokens()"));
      }
      tokens[i] = token;
    }
    // Rejects the tokens unless there is at least one more format segment than tokens.
    if (mFormat != null && mFormat.length <= tokens.length)
    {
      throw new InvalidResultFormatException("Incompatible format and tokens");
    }
    mTokens = tokens;
  }
}
