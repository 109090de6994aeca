/*
 * Holds one categorization result: a eureka category with its score, an optional oc category and
 * code, super-category data, hit frequencies and a table of ancestor categories. The score is
 * either set directly or derived by the calculate methods as the weight times one of the two
 * frequencies. Category names are looked up in the model of the given parameters, falling back to
 * the "en" model of a static manager that setEurekaManager must install first. Ancestors are
 * walked with a cursor: nextAncestor advances it, the getAncestral methods read the entry under
 * it, and resetAncestor restarts the walk. compareTo orders results by score, and format prints
 * them through a ResultFormat.
 */
package com.ibm.eureka.category;

import com.ibm.eureka.util.Counter;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;

public class Result implements Comparable
{
   /**
    * Set to -1 by the no-argument constructor; getSuperCategory(Model) only looks up a super
    * category when this is below 1000000.
    */
   private int     mEurekaCategory;
   /**
    * Zero means not yet known; getSuperCategory(Model) fills it in lazily and caches the answer.
    */
   private int     mSuperCategory = 0;
   private double  mScore;

   private double  mSuperCatScore = 0;

   private String  mOcCode = null;

   private int     mOcCategory = 0;

   /**
    * Both frequencies start at 1, so calculateEureka or calculateOc on a fresh result yields the
    * bare weight.
    */
   private int     mEurekaFrequency = 1;
   private int     mOcFrequency = 1;

   /**
    * Selects whether compareTo matches on the eureka
    * category or on the oc category.
    */
   private boolean mIsEurekaCompared = true;

   /**
    * Key of the ancestor under the cursor; stays null until nextAncestor first returns true, and
    * keeps the last key once the walk is exhausted.
    */
   private Counter     mCurrentAncestor;
   /**
    * Created lazily by nextAncestor; setting it back to null restarts the walk from the first key.
    */
   private Iterator    mAncestralIterator;

   /**
    * Per-ancestor record stored as a value of mAncestors; insertAncestor fills only
    * eurekaCategory, leaving both node ids null.
    */
   private class OcAncestor
   {
      public int eurekaCategory;
      public String eurekaNodeId;
      public String ocNodeId;
   }



   /**
    * Shared by all results; it must be set through setEurekaManager before any name lookup falls
    * back to the en model, or that lookup throws NullPointerException.
    */
   private static EurekaManager mEurekaManager;
   private String mEurekaNodeId;
   private String mOcNodeId;
   /**
    * Maps Counter keys to OcAncestor records; null until the first insertAncestor, and shared by
    * reference with every copy made by the copy constructor.
    */
   private Hashtable mAncestors;
   private int mCategorizerType;
   private double mWeight;


   /**
    * Copies scores, categories, frequencies and weight but shares the same ancestor table, so an
    * insertAncestor on the copy is seen by the original. The cursor and mEurekaNodeId are not
    * carried over, and mIsEurekaCompared keeps its default of true.
    */
   private Result(Result result)
   {
     mAncestralIterator = null;

     mCategorizerType = result.mCategorizerType;
     mEurekaCategory  = result.mEurekaCategory;
     mOcCategory      = result.mOcCategory;

     mEurekaFrequency = result.mEurekaFrequency;
     mOcFrequency     = result.mOcFrequency;

     mOcCode          = result.mOcCode;
     mOcNodeId        = result.mOcNodeId;
     mScore           = result.mScore;

     mSuperCategory   = result.mSuperCategory;
     mSuperCatScore   = result.mSuperCatScore;

     mWeight          = result.mWeight;
     mAncestors       = result.mAncestors;
   }

   /**
    * Starts with categorizer type 1, eureka category -1 and score 0; the protected constructors
    * below set the same type but take the category and score, boxed or not.
    */
   public Result()
   {
      mAncestors = null;
      mAncestralIterator = null;
      mCategorizerType = 1;
      mEurekaCategory = -1;
      mScore = 0.0;
   }

   protected Result(int id, double score)
   {
      mAncestors = null;
      mAncestralIterator = null;
      mCategorizerType = 1;
      mEurekaCategory = id;
      mScore = score;
   }

   protected Result(int id, Double score)
   {
      mAncestors = null;
      mAncestralIterator = null;
      mCategorizerType = 1;
      mEurekaCategory = id;
      mScore = score.doubleValue();
   }

   protected Result(Integer id, double score)
   {
      mAncestors = null;
      mAncestralIterator = null;
      mCategorizerType = 1;
      mEurekaCategory = id.intValue();
      mScore = score;
   }

   protected Result(Integer id, Double score)
   {
      mAncestors = null;
      mAncestralIterator = null;
      mCategorizerType = 1;
      mEurekaCategory = id.intValue();
      mScore = score.doubleValue();
   }

   /**
    * Keys the new record by a Counter built from the category and creates the table on first use;
    * whether inserting the same category twice replaces the earlier record depends on Counter's
    * equality.
    */
   public void insertAncestor(int aEurekaCat)
   {
     OcAncestor mom = new OcAncestor();
     mom.eurekaCategory = aEurekaCat;
     if (mAncestors == null)
     {
       mAncestors = new Hashtable();
     }
     mAncestors.put(new Counter(aEurekaCat), mom);
   }

   public final double getScore()
   {
      return(this.mScore);
   }

   /**
    * Recalculates the score as the weight times
    * the eureka frequency.
    */
   protected final void calculateEureka()
   {
      this.mScore = this.mWeight * this.mEurekaFrequency;
   }

   /**
    * Stores the frequency, then derives the score from it; e.g. weight 0.25 with frequency 4 gives
    * score 1.0.
    */
   protected final void calculateEureka(int eurekaFrequency)
   {
      this.mEurekaFrequency = eurekaFrequency;
      this.mScore           = this.mWeight * eurekaFrequency;
   }

   /**
    * Same as calculateEureka but uses the oc frequency, so whichever calculate method runs last
    * decides the score.
    */
   protected final void calculateOc()
   {
      this.mScore = this.mWeight * this.mOcFrequency;
   }

   protected final void calculateOc(int ocFrequency)
   {
      this.mOcFrequency = ocFrequency;
      this.mScore       = this.mWeight * ocFrequency;
   }

   /**
    * Only raises the counter; the score changes only when a calculate method runs afterwards.
    */
   protected final void bumpEurekaFrequency()
   {
      mEurekaFrequency++;
   }

   protected final void bumpOcFrequency()
   {
      mOcFrequency++;
   }

   /**
    * arbitrarily set score
    * @param aScore double
    */
   public final void setScore(double aScore)
   {
      mScore = aScore;
   }

   protected final void setScore(Double aScore)
   {
      mScore = aScore.doubleValue();
   }

   /**
    * Adds to whatever score is current, including one derived by a calculate method.
    */
   protected final void addScore(double aScore)
   {
      mScore += aScore;
   }

   public final double getSuperCatScore()
   {
      return (mSuperCatScore);
   }

   protected final void setSuperCatScore(double aScore)
   {
      mSuperCatScore = aScore;
   }

   /**
    * Sets the super category and its score together.
    * @param id int
    * @param score double
    */
   protected final void setSupercatValues(int id, double score)
   {
      mSuperCategory = id;
      mSuperCatScore = score;
   }

   protected final void setSupercatValues(Integer id, double score)
   {
      mSuperCategory = id.intValue();
      mSuperCatScore = score;
   }

   public final int getEurekaCategory()
   {
      return (mEurekaCategory);
   }



   public final int getSuperCategory()
   {
      return (mSuperCategory);
   }



   /**
    * Looks the super category up in the taxonomy only while it is still 0 and the eureka category
    * is below 1000000, then caches it. If the lookup itself returns 0, the next call looks it up
    * again; categories of 1000000 or more keep whatever was set, 0 by default.
    */
   public final int getSuperCategory(Model taxonomy)
   {
      // look the super category up lazily for categories below 1000000
      if (0 == mSuperCategory && 1000000 > mEurekaCategory)
      {
         mSuperCategory = taxonomy.getSupercatXref(mEurekaCategory);
      }

      return (mSuperCategory);
   }

   protected final void setSuperCategory(int aSuperCategory)
   {
      mSuperCategory = aSuperCategory;
   }

   /**
    * Tries the model of the parameters first and, only if that returns null, the en model from the
    * static manager; the result stays null when neither knows the category.
    */
   public final String getOcName(EurekaParameters aParm) 
   {
     String rc = aParm.getModel().getCategoryName(mOcCategory);
     Model model = null;
     if (rc == null)
     {
       model = mEurekaManager.getModel("en");
       if (model!= null)
       {
         rc = model.getCategoryName(mOcCategory);
       }
     }
     return(rc);
   }

   /**
    * Same two-step fallback as getOcName, applied to the eureka category.
    */
   public final String getCategoryName(EurekaParameters aParm)
   {
     String rc = aParm.getModel().getCategoryName(mEurekaCategory);

     Model model = null;
     if (rc == null)
     {
       model = mEurekaManager.getModel("en");
       if (model!= null)
       {
         rc = model.getCategoryName(mEurekaCategory);
       }
     }

     return(rc);
   }

   /**
    * Looks in the "en" model only. Returns null when it does not know the category or when no "en"
    * model exists.
    */
   public final String getOcName()
   {
     return getEnglishName(mOcCategory);
   }

   public final String getCategoryName()
   {
     return getEnglishName(mEurekaCategory);
   }

   private static String getEnglishName(int aCategory)
   {
     Model model = mEurekaManager.getModel("en");
     return (model == null) ? null : model.getCategoryName(aCategory);
   }

   /**
    * Has no en fallback, unlike the other name lookups; mSuperCategory is still 0 here unless it
    * was set or resolved through getSuperCategory(Model).
    */
   public final String getSuperCatName(EurekaParameters aParm)
   {
     return aParm.getModel().getSupercategoryName(mSuperCategory);
   }


   public final int getCategorizerType()
   {
      return (mCategorizerType);
   }



   public final void setEurekaCategory(int aEurekaCategory)
   {
      mEurekaCategory = aEurekaCategory;
   }


   protected final void setEurekaCategory(Integer aEurekaCategory)
   {
      mEurekaCategory = aEurekaCategory.intValue();
   }


   /**
    * @param aCategorizerType int
    */
   public final void setCategorizerType(int aCategorizerType)
   {
      mCategorizerType = aCategorizerType;
   }

   public final String getOcCode()
   {
      return (this.mOcCode);
   }


   /**
    * Returns null, not an empty iterator, when no ancestor was ever inserted; this iterator is
    * separate from the cursor used by nextAncestor.
    */
   public final Iterator getAncestors()
   {
       if ( mAncestors == null )
       {
         return null;
       }
       return mAncestors.keySet().iterator();
   }

   /**
    * Requires at least one insertAncestor call; without a table it throws NullPointerException.
    */
   public final int getAncestorCount()
   {
      return mAncestors.size();
   }

   public final void setOcCode(String aOcCode)
   {
      this.mOcCode = aOcCode;
   }

   /**
    * The argument's mIsEurekaCompared flag, not this result's, picks the field that is matched,
    * and in oc mode an oc category of 0 on this result never matches. A match returns 0; otherwise
    * results sort by descending score, and equal scores give 1 rather than 0. E.g. this score 0.8
    * against 0.5 gives -1, and 0.5 against 0.5 gives 1.
    */
   public int compareTo(Object aResult)
   {
     // returns zero for matching eureka or oc categories
     if ( ((Result)aResult).mIsEurekaCompared )
     {
         if ( this.mEurekaCategory == ((Result) aResult).mEurekaCategory )
         {
            return (0);
         }
     }
     else
     {
       if ( this.mOcCategory != 0 && this.mOcCategory == ((Result) aResult).mOcCategory )
       {
          return (0);
       }
     }
     if (this.mScore > ((Result) aResult).mScore)
     {
       return (-1);
     }
     else
     {
       return (1);
     }
   }

   /**
    * Writes this result using the result format of the parameters.
    */
   public final void format(EurekaParameters parms,PrintWriter printer)
   {
     // Delegates to the ResultFormat held by the parameters, which moves the ancestor cursor when
     // an oc code is set.
     parms.getResultFormat().format(printer,this);
   }

   public final void format(EurekaParameters parms,PrintStream printer)
   {
     parms.getResultFormat().format(printer,this);
   }


   /**
    * Installs the manager used by every instance for the en fallback; because it is static, the
    * last call applies to all results.
    */
   protected static void setEurekaManager(EurekaManager aEurekaManager)
   {
     mEurekaManager = aEurekaManager;
   }

   public final int getFrequency()
   {
     return 0;
   }

   /**
    * Copies only the two frequencies; the score is not recalculated.
    */
   public final void setFrequency(Result result)
   {
     mEurekaFrequency = result.getEurekaFrequency();
     mOcFrequency = result.getOcFrequency();
   }

   protected final Result factory()
   {
     return new Result(this);
   }

   /**
    * Starts from a copy and, if the key names a stored ancestor, overwrites the copy's eureka
    * category and node ids with that ancestor's values; an unknown key or a missing table yields a
    * plain copy. E.g. with a key from getAncestors after insertAncestor(42), the copy's eureka
    * category becomes 42 and both of its node ids are null.
    */
   protected Result factory(Counter key)
   {
     Result clone = new Result(this);
     OcAncestor mom;
     if (mAncestors != null)
     {
       mom = (OcAncestor)mAncestors.get(key);
       if ( mom != null)
       {
         clone.mEurekaCategory  = mom.eurekaCategory;
         clone.mEurekaNodeId  = mom.eurekaNodeId;
         clone.mOcNodeId = mom.ocNodeId;
       }
     }
     return (clone);
   }


   public final int getOcCategory()
   {
     return mOcCategory;
   }

   public final void setOcCategory(int ocCategory)
   {
     mOcCategory = ocCategory;
   }

   public final int getEurekaFrequency()
   {
     return mEurekaFrequency;
   }

   public final int getOcFrequency()
   {
     return mOcFrequency;
   }

   public final void setEurekaFrequency(int f)
   {
     mEurekaFrequency = f;
   }

   public final void setOcFrequency(int f)
   {
     mOcFrequency = f;
   }

   // moves to the next ancestor key
   public boolean nextAncestor()
   {
     if (mAncestors == null)
     {
       return false;
     }
     // Built on first use after construction or resetAncestor, so repeated calls continue a single
     // walk over the keys.
     if (mAncestralIterator == null)
     {  // constructor sets null
        mAncestralIterator = mAncestors.keySet().iterator();
     }
     // Once the keys run out, every later call returns false until resetAncestor, and
     // mCurrentAncestor keeps the last key.
     if (mAncestralIterator.hasNext())
     {
       mCurrentAncestor = (Counter) mAncestralIterator.next();
       return(true);
     }
     else
     {
       return(false);
     }
   }

   /**
    * Only drops the iterator; mCurrentAncestor keeps its entry until nextAncestor moves it.
    */
   public final void resetAncestor()
   {
     mAncestralIterator = null;
   }

   /**
    * Returns -1 when there is no ancestor table; otherwise it reads the record under the cursor,
    * so nextAncestor must have returned true at least once.
    */
   public final int getAncestralEurekaCategory()
   {
     OcAncestor ancestor = getCurrentAncestor();
     if (ancestor == null)
     {
       return(-1);
     }
     else
     {
       return ancestor.eurekaCategory;
     }
   }

   public final String getAncestralEurekaNodeId()
   {
     OcAncestor ancestor = getCurrentAncestor();
     if (ancestor == null)
     {
       return null;
     }
     else
     {
       return ancestor.eurekaNodeId;
     }
   }

   public final String getAncestralOcNodeId()
   {
     OcAncestor ancestor = getCurrentAncestor();
     if (ancestor == null)
     {
       return null;
     }
     else
     {
       return ancestor.ocNodeId;
     }
   }

   /**
    * Hashtable rejects a null key, so when a table exists, calling this before the first
    * successful nextAncestor throws NullPointerException.
    */
   private final OcAncestor getCurrentAncestor()
   {
     if (mAncestors == null)
     {
       return null;
     }
     else
     {
       return (OcAncestor)mAncestors.get(mCurrentAncestor);
     }
   }

   /**
    * Prints the type, eureka and oc fields, then one line per ancestor record taken from the table
    * values; node ids print as null for records added by insertAncestor.
    */
   public void dump(PrintStream printer)
   {
     printer.println("Type: " + mCategorizerType + " Eureka Cat: " + mEurekaCategory + " NodeId: " + mEurekaNodeId + " Frequency: " + mEurekaFrequency);
     printer.println("Oc: Cat: " + mOcCategory + " Code: " + mOcCode + " Frequency: " + mOcFrequency);

     Iterator ancestors = null;

     if (mAncestors != null)
     {
       ancestors =  mAncestors.values().iterator();
       OcAncestor ancestor = null;
       printer.println("Ancestors: " + mAncestors.size());
       while (ancestors.hasNext())
       {
         ancestor = (OcAncestor)ancestors.next();
         printer.println("Eureka Cat: " + ancestor.eurekaCategory + " NodeId: " + ancestor.eurekaNodeId + " OcNodeId: " + ancestor.ocNodeId);
       }
     }
     printer.print("\nAll of the associated names - ");
     while (ancestors != null && ancestors.hasNext())
     {
       printer.println((String)ancestors.next());
     }
     printer.println("Done");
   }


   public final boolean isIsEurekaCompared()
   {
      return mIsEurekaCompared;
   }

   /**
    * Takes effect when this result is the argument of another result's compareTo.
    */
   public final void setIsEurekaCompared(boolean aIsEurekaCompared)
   {
      mIsEurekaCompared = aIsEurekaCompared;
   }

   public final double getWeight()
   {
      return mWeight;
   }

   public final void setWeight(double weight)
   {
      mWeight = weight;
   }
}
