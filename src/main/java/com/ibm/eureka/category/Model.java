/*
 * Abstract per-language categorizer model that loads its data into tables and then answers lookups
 * from them: category and supercategory names, vocabulary ids, proper-name catalogs and the
 * categorizer array. loadProperties must run first, because it sets mCustomerDirectory from the
 * shared manager's resource directory plus the language code. loadNamesAndTaxonomy then reads
 * vocab.txt and supercats.txt through the subclass's getModelStream and harvests the taxonomy.
 * Every model shares one static manager, which must be set through setEurekaManager before any
 * loading. Each getter returns its field as it stands, so lookups made before loading meet null
 * tables.
 */
package com.ibm.eureka.category;

import com.ibm.eureka.model.xml.Syns;
import com.ibm.eureka.model.xml.TaxonomyHarvester;
import com.ibm.eureka.model.xml.Titles;
import com.ibm.eureka.util.Counter;
import com.ibm.eureka.util.Version;
import com.ibm.watson.common.GeneralException;
import com.ibm.watson.common.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.oro.text.perl.Perl5Util;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class Model
{
		/**
		 * Static and shared by all models; loadProperties and resolveTaxonomy dereference it, so
		 * setEurekaManager must run before any model loads.
		 */
		static EurekaManager mEurekaManager		= null;
	
		/**
		 * Keys are Counter category ids and values are titles; the table stays null until
		 * resolveTaxonomy or loadCategoryNames fills it.
		 */
		Hashtable mCatIdHashtable									= null;
	
		Hashtable mSupercatIdHashtable			                    = null;
	
		/**
		 * Maps Integer category id to Integer supercategory; when null, getSupercatXref answers 0
		 * for every id.
		 */
		Hashtable mSuperCatXrefBox								    = null;
	
		Properties mProperties								    = new Properties();

		/**
		 * Indexed by supercategory number; placeCategorizers leaves null the slots that have no
		 * categorizer.
		 */
		Categorizer []mCategorizers								=	 null;

	
		abstract void loadCentroids() throws Exception;

	
		public final String getCategoryName(Counter aCategoryId)
		{
			return (String) mCatIdHashtable.get(aCategoryId);
		}

		public final String getCategoryName(int aCategoryId)
		{
			return (String) mCatIdHashtable.get(new Counter(aCategoryId));
		}
		
		/**
		 * Answers 0 both when there is no cross-reference table and when the id is absent, so
		 * callers cannot tell those cases apart.
		 */
		public int getSupercatXref(int aCategoryId)
			{
			if (mSuperCatXrefBox == null)
				return(0);
		
				
			Integer value = (Integer)mSuperCatXrefBox.get(new Integer(aCategoryId));
			
			if(value == null)
				value = new Integer(0);
			return (value);
			}
	
		public final String getSupercategoryName(int categoryId)
		{
			return (String) mSupercatIdHashtable.get(new Integer(categoryId));
		}

		public final Path getResourceDirectory()
		{
			return mResourceDirectory;
		}

		abstract InputStreamReader getModelStream(String aFile)
			throws Exception;

		Hashtable mVocab = null;

		public final Hashtable getVocab()
		{
			return mVocab;
		}

		/**
		 * Keys are the word text (the second field of each vocab.txt line); unknown words give -1.
		 */
		public final int getVocabId(String aWord)
		{
			Integer id = (Integer)mVocab.get(aWord);
			if ( id == null )
				return (-1);

			return id.intValue();
		}

		/**
		 * Skips text, comment and other non-element siblings and returns null once none remain;
		 * aNode must not be null.
		 */
		static public Element getNextSiblingElement(Node aNode)
		{
			Node node = aNode;

			do
				{
				node = node.getNextSibling();
				}
			while (null != node && Node.ELEMENT_NODE != node.getNodeType());

			return (Element) node;
		}

		abstract void loadSupercatXref() throws Exception;
		

		//#cmt	constructor
		Model(String aLanguageCode)
			throws EurekaInitializationException
		{
			mLanguageCode = aLanguageCode;
		}

		public final String getLanguageCode()
		{
			return mLanguageCode;
		}

		public final Properties getProperties()
		{
			return mProperties;
		}
		
		public final Version getVersion()
			{
			return mVersion;
			}
		
		/**
		 * Falls back to fixed text when no Version was set, as for a model loaded without one.
		 */
		public final String getModelVersion()
		{
			if	(mVersion == null)
				return "Live Model - Unconfigure Version";
			else
				return mVersion.getModelVersion();
		}

		/**
		*
		* @returns true if successful. Otherwise throw an Exception.
		*/
		abstract public boolean authenticate() throws EurekaInitializationException;

		//#cmt	data members

		Path   mResourceDirectory	= null;
		Path   mCustomerDirectory	= null;
		String mLanguageCode		= null;
		
		Perl5Util  mPerl			= new Perl5Util(); // Perl regular expressions

		/**
		 * Group 1 is the first run of non-space characters and group 2 is the rest after the
		 * whitespace, spaces included; for example "12 Sports news" gives "12" and "Sports news".
		 * Callers trim lines first, so leading blanks do not matter.
		 */
		String mLinePattern = "/^(\\S+)\\s+(.+)/";

		/**
		 * Both catalogs start empty and are replaced by resolveTaxonomy.
		 */
		protected final Hashtable getCustomerCatalog(boolean aIsCaseSensitive)
		{
			if (aIsCaseSensitive)
				{
				return mCustomerCatalogCaseSensitive;
				}
			else
				{
				return mCustomerCatalogCaseInsensitive;
				}
				
		}

		protected final Categorizer[] getCategorizers()
		{
			return mCategorizers;
		}

		Hashtable mCustomerCatalogCaseSensitive		= new Hashtable();
		Hashtable mCustomerCatalogCaseInsensitive	= new Hashtable();
		Version mVersion							= null;
		
		/**
		 * The properties file is optional: when it is absent, mProperties stays empty and loading
		 * goes on.
		 */
		void loadProperties() throws EurekaInitializationException
			{
			File propertyFile = null;
			Path resourcePath = new Path(mEurekaManager.getResourceDirectory());
				
			resourcePath.add(mLanguageCode );
			mCustomerDirectory = new Path(resourcePath);

			propertyFile = new File(resourcePath.getPath("ModelCategorizer.properties"));

			if (propertyFile.exists())
					{
					try (FileInputStream in = new FileInputStream(propertyFile))
							{
							mProperties.load(in);
							} catch (IOException e) {
	    					throw new EurekaInitializationException("ModelCategorizer.properties file exists but cannot be opened.");
						    }
			
					}
				
			// Write out the properties for debugging purposes
			mProperties.list(System.out);
			}

		protected static void setEurekaManager(EurekaManager aEurekaManager)
			{
			mEurekaManager	= aEurekaManager;
			}

  /**
   * Loads the vocabulary and the supercategory names from the model files, then the taxonomy's
   * titles and proper-name catalogs.
   */
  void loadNamesAndTaxonomy() throws EurekaInitializationException {
    // Any failure in these two loaders, including a bad number in a file, becomes an init
    // exception that keeps only the message, prefixed with "<init> ".
    try {
      loadVocab();
      loadSuperCategoryNames();
    } catch (Exception e) {
      throw new EurekaInitializationException("<init> "+e.getMessage());
    }
    
    try {
      resolveTaxonomy();
    } catch (GeneralException e) {
      throw new EurekaInitializationException(e);      
    }
  }

  /**
   * Each matching line of supercats.txt is "<integer id> <name>"; lines that do not match are
   * skipped, and a duplicate id keeps the later name.
   */
  void loadSuperCategoryNames() throws Exception {
    Hashtable box = new Hashtable();
    
    LineNumberReader br = 
      new LineNumberReader(getModelStream("supercats.txt"));  

    String line = null;
    while ((line = br.readLine()) != null) {
      if (!mPerl.match(mLinePattern, line.trim())) continue;
      
      box.put(new Integer(mPerl.group(1)), mPerl.group(2));
    }
    
    mSupercatIdHashtable = new Hashtable(box.size());
    mSupercatIdHashtable.putAll(box);    
  }

  /**
   * Same line format as supercats.txt, but ids become Counter keys, to match the keys
   * getCategoryName looks up.
   */
  void loadCategoryNames() throws Exception{
    Hashtable box = new Hashtable();
    
    LineNumberReader br = 
      new LineNumberReader(getModelStream("catlist.txt"));  

    String line = null;
    while ((line = br.readLine()) != null) {
      if (!mPerl.match(mLinePattern, line.trim())) continue;

      box.put(new Counter(mPerl.group(1)), mPerl.group(2));
    }
    
    mCatIdHashtable = new Hashtable(box.size());
    mCatIdHashtable.putAll(box);    
  }

  /**
   * The file gives the id first and the word second, but the table is keyed by word; a repeated
   * word keeps the later id.
   */
  void loadVocab() throws Exception{
    
    Hashtable box = new Hashtable();
    String line = null;
    
    LineNumberReader br = null;

    br = new LineNumberReader(getModelStream("vocab.txt"));
    while ((line = br.readLine()) != null) {
      if (!mPerl.match(mLinePattern, line.trim())) continue;      
      box.put(mPerl.group(2), new Integer(mPerl.group(1)));
    }
    br.close(); 
    
    mVocab = new Hashtable(box.size());
    mVocab.putAll(box);
  }

  void resolveTaxonomy()throws GeneralException {
        // Only checks that the taxonomy resource is on the classpath; the harvester is not handed
        // this URL.
        URL taxDir = getClass().getResource("/taxonomy/modeltaxonomy");
        if (taxDir == null)
          throw new GeneralException("resolveTaxonomy - cannot find taxonomy directory");
        
        // Synonyms and titles are registered with the manager and given to the harvester before it
        // runs, so the harvest fills the objects the manager holds.
        Syns syn = new Syns();
        Model.mEurekaManager.setSynonyms(syn);
  
        Titles titles = new Titles();
        Model.mEurekaManager.setTitles(titles);

        TaxonomyHarvester tax = new TaxonomyHarvester();
         
        tax.setSyns(syn);
        tax.setTitles(titles);
        tax.run();
        
        Model.mEurekaManager.setTaxModel(tax);
        
        int size = tax.getCaseCatalog().size();
        mCustomerCatalogCaseSensitive = new Hashtable(size); 
        mCustomerCatalogCaseSensitive.putAll(tax.getCaseCatalog());
      
        size = tax.getNoCaseCatalog().size();
        mCustomerCatalogCaseInsensitive = new Hashtable(size); 
        mCustomerCatalogCaseInsensitive.putAll(tax.getNoCaseCatalog());
      
        // With no titles for this language, the titles are taken from the model the manager
        // returns for the same language code.
        Hashtable box = titles.getTitles(mLanguageCode);
        if (box == null)
          mCatIdHashtable = Model.mEurekaManager.getModel(mLanguageCode).mCatIdHashtable;
        else {
          size = box.size();
          mCatIdHashtable = new Hashtable(size); 
          mCatIdHashtable.putAll(box);
        }
  }

  // Builds the categorizer array from the categorizers read, indexed by super category
  void placeCategorizers(TreeMap centroids, int totalSuperCategoriesRead)
      throws EurekaInitializationException {
    // No centroid files at all is a load failure rather than an empty model.
    if (totalSuperCategoriesRead == 0)
      throw new EurekaInitializationException("<loadCentroids> Failed to construct "+
        "EurekaCategorizer .. any categorizers");
  
    // The TreeMap's highest key sizes the array; for example, files 0003 and 0017 give 18 slots,
    // 16 of them null. Slots are filled by each categorizer's own getSuperCategory.
    Integer superCat = (Integer) centroids.lastKey();
    mCategorizers = new Categorizer[superCat.intValue() + 1];
    
    Categorizer cat = null;
    Iterator it = centroids.values().iterator();
    while (it.hasNext()) {
      cat = (Categorizer) it.next();
      mCategorizers[cat.getSuperCategory()] = cat;
    }        
  }
}
