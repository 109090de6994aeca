package com.ibm.eureka.category;

import com.ibm.eureka.util.Counter;
import com.ibm.eureka.util.Version;
import com.ibm.watson.common.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.oro.text.perl.Perl5Util;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class Model
{
		/**
		 * Shared by every Model instance; setEurekaManager must run before loadProperties, which
		 * dereferences it without a null check.
		 */
		static EurekaManager mEurekaManager		= null;
	
		Hashtable mCatIdHashtable									= null;
	
		Hashtable mSupercatIdHashtable			                    = null;
	
		Hashtable mSuperCatXrefBox								    = null;
	
		Properties mProperties								    = new Properties();

		Categorizer []mCategorizers								=	 null;

	
		abstract void loadCentroids() throws Exception;

	
		/**
		 * Returns null for an unknown id; throws NullPointerException if mCatIdHashtable has not
		 * been assigned yet.
		 */
		public final String getCategoryName(Counter aCategoryId)
		{
			return (String) mCatIdHashtable.get(aCategoryId);
		}

		public final String getCategoryName(int aCategoryId)
		{
			// Keys of mCatIdHashtable are Counter objects, so the int is wrapped before the
			// lookup.
			return (String) mCatIdHashtable.get(new Counter(aCategoryId));
		}
		
		/**
		 * 0 means both "no cross-reference table loaded" and "no entry for this id"; callers
		 * cannot tell the two apart.
		 */
		public int getSupercatXref(int aCategorId)
			{
			if (mSuperCatXrefBox == null)
				return(0);
		
				
			Integer value = (Integer)mSuperCatXrefBox.get(new Integer(aCategorId));
			
			if(value == null)
				value = new Integer(0);
			return (value);
			}
	
		public final String getSupercategoryName(int categoryId)
		{
			// Unlike category names, supercategory names are keyed by Integer, not Counter.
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
		 * -1 means the word is not in the vocabulary; mVocab must be loaded first or this throws
		 * NullPointerException.
		 */
		public final int getVocabId(String aWord)
		{
			Integer id = (Integer)mVocab.get(aWord);
			if ( id == null )
				return (-1);

			return id.intValue();
		}

		/**
		 * Skips text, comment and other non-element siblings; returns null when no later element
		 * sibling exists. aNode must not be null.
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

		abstract void loadVocab() throws Exception;
		abstract void loadCategoryNames() throws Exception;
		abstract void loadSuperCategoryNames() throws Exception;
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
		
		public final String getModelVersion()
		{
			// Gives a fixed placeholder label when no Version has been set.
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
		 * Both catalogs are created empty with the object, so this never returns null unless a
		 * subclass replaces a field with null.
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
		
		void loadProperties() throws EurekaInitializationException
			{
			File propertyFile = null;
			// Properties are read from <resource directory>/<language
			// code>/ModelCategorizer.properties.
			Path resourcePath = new Path(mEurekaManager.getResourceDirectory());
				
			resourcePath.add(mLanguageCode );
			// The customer directory is built from resourcePath after the language code is
			// appended, so it points at the language folder.
			mCustomerDirectory = new Path(resourcePath);

			propertyFile = new File(resourcePath.getPath("ModelCategorizer.properties"));

			// A missing file is not an error; mProperties simply stays as it was.
			if (propertyFile.exists())
					{
					try
							{
							// Properties.load adds to the existing entries, so calling this twice
							// overwrites matching keys and keeps all others.
							mProperties.load(new FileInputStream(propertyFile));
							} catch (FileNotFoundException e) {
							//N.B.  should never get here as we only try loading if the file exists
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
}
