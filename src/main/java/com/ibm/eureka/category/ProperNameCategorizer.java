package com.ibm.eureka.category;

import com.ibm.eureka.util.Counter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * All work happens in the constructor, which fills the proper-name result sets held by the
 * EurekaParameters it is given.
 */
public class ProperNameCategorizer 
{
	/**
	* The eureka mgr has some resources that are used throughout. this 
	* allows access to those.
	*/
	private static EurekaManager mEurekaManager			= null;


	private static final int 	MAX_TOKEN_IN_EXACT_PHRASE = 4;

	/**
	* Method to perform categorization using input text and model. This
	* looks up phrases of up to four whole tokens of the input text in the
	* customer catalog.
	* @param aParm reference to a EurekaParameters
	*/
	public ProperNameCategorizer(EurekaParameters aParm)
	{
		boolean caseSensitive 	= aParm.isCaseSensitive();		
		Model model				= aParm.getModel();
		Hashtable catalog		= model.getCustomerCatalog(caseSensitive);	

		// Returns before the result sets are cleared, so they keep whatever a previous run left in
		// them.
		if( catalog == null )
			return;

		long totalProcessTimeStart	= System.currentTimeMillis();
		long totalProcessTime 		= 0;
		String text					= null;
		ArrayList arr				= null;
		HashMap catMap				= new HashMap();
		HashMap eurekaMap			= new HashMap();
		HashMap ocMap				= new HashMap();
		HashMap ocCatMap			= new HashMap();

		TreeSet eurekaSet		    = aParm.getProperNameEurekaResultsBox();	
		TreeSet ocSet			    = aParm.getProperNameOcResultsBox();

		boolean exactMatchFound 	= false;
		Iterator ancestorsOfSelectedCat = null;
		boolean doNotRemoveTokenFlag= true;


		Counter catId 					= null;	
		Counter holdCatId 				= new Counter();

		boolean isOc                    = false;
		/** clear results of any previous categorization
		**/
		 text = aParm.getTextDoc();
		 eurekaSet.clear();
		 ocSet.clear();

		double ocScoreThreshold			= aParm.getProperNameOcCategoryThreshold(); 

		double eurekaScoreThreshold;

		// At the Combine level, every eureka result with a non-negative score is kept.
		if ( aParm.getProperNameCategorizationLevel() == 
					ProperNameCategorizationLevels.Combine ) 
			{
			eurekaScoreThreshold = 0.0;
			}
		else
			{
			eurekaScoreThreshold = aParm.getProperNameEurekaCategoryThreshold(); 
			}
		
		//fill array list with individual words from document
		arr = createTokenArray(text);

		//#begin skip token loop
		while (arr.size() != 0)
		{
			String phrase = null;
			for ( int lengthOfTokenToReplace = MAX_TOKEN_IN_EXACT_PHRASE; 
							lengthOfTokenToReplace != 0 && !exactMatchFound; 
							lengthOfTokenToReplace-- )
				{
				Result product;

				//join the first lengthOfTokenToReplace tokens of the ArrayList
				phrase = getPhrase(arr, lengthOfTokenToReplace);
				
				//lookup concatenated token into customer hashtable
				if(caseSensitive)
					{
					product = (Result)catalog.get(phrase);
					}
				else
					{
					// Case-insensitive lookup lowercases the phrase, so the case-insensitive
					// catalog must hold lowercase keys.
					product = (Result)catalog.get(phrase.toLowerCase());
					}
					
				if (product !=null)
					{
					exactMatchFound = true;
					
					//if we got a perfect match then don't remove any tokens from arr.
					//I know this is ugly, but it makes sense given you know the code.
					doNotRemoveTokenFlag = false;
					}
				else
					{
					continue;	        							
					}

				//#begin add score for eureka category and ancestor categories,
				//			then add to oc category
				ancestorsOfSelectedCat =  product.getAncestors();

				// A non-null ancestor iterator means every ancestor category is counted; when it
				// is null, the do-while runs once for the single eureka category.
				isOc = (ancestorsOfSelectedCat != null);

				do
					{					
					if (isOc)
						{
						if (!ancestorsOfSelectedCat.hasNext())
								break;
						//retrieve next category id
						catId = (Counter)ancestorsOfSelectedCat.next();		
						}
					else
						{
						// holdCatId is a reused scratch key whose num is overwritten each time;
						// the maps store new Counter(catId) rather than holdCatId itself.
						catId = holdCatId;
						catId.num = product.getEurekaCategory(); 
						}

					if(catMap.containsKey(catId))
						{
						//Found a match
						Counter catValue = (Counter)eurekaMap.get(catId);
						catValue.num++;
						}
					else  // Dont have a result for the category in the result array, add one
						{
						Result freshProduct = product.factory(catId);

						//#cmt	put new result into the catMap
						catMap.put(new Counter(catId), freshProduct);
						eurekaMap.put(new Counter(catId), new Counter(1));
						}				
					} while( isOc );
			
				// #begin add score for the oc category;
				catId = holdCatId;
				catId.num = product.getOcCategory(); 			
				// An oc category of 0 means the product has no oc category, so nothing is scored.
				if( catId.num != 0 )
					{
					if (ocCatMap.containsKey(catId))
						{
						//Found a match
						Counter catValue = (Counter)ocMap.get(catId);
						catValue.num++;
						}
					else  // Dont have a result for the category in the result array, add one 
						{
						Result freshProduct = product.factory();

						//#cmt	put new result into the ocCatMap
						ocCatMap.put(new Counter(catId), freshProduct);
						ocMap.put(new Counter(catId), new Counter(1));
						}				
					}
					
				//#end add score for the oc category
					
				// Remove the tokens that were used from ArrayList and continue 
				for (int i = lengthOfTokenToReplace; i > 0;i--)
					arr.remove(0);
				
				}

			// Reset so the next pass of the while loop starts again at the longest phrase length.
			exactMatchFound = false;

			//if we didnt find a match, remove the first token.
			if (doNotRemoveTokenFlag)
				arr.remove(0);
			doNotRemoveTokenFlag = true;
			
		}	//#end skip token loop
			

		// #begin calculate eureka or oc scores
		Iterator categoryIdIterator = eurekaMap.keySet().iterator();		
		Counter  categoryId = null;
		Counter  categoryValue = null;
		Result product = null;

		while (categoryIdIterator.hasNext())
			{
			categoryId = (Counter)categoryIdIterator.next();
			product = (Result)catMap.get(categoryId);
			categoryValue = (Counter)eurekaMap.get(categoryId);

			product.calculateEureka(categoryValue.num);
						
			// Results scoring exactly the threshold are kept; only lower scores are dropped.
			if (eurekaScoreThreshold > product.getScore())
				{		
				continue;
				}
			eurekaSet.add(product);

		//	Eureka Result Processed
			}

		categoryIdIterator = ocMap.keySet().iterator();

		while (categoryIdIterator.hasNext())
			{
			categoryId = (Counter)categoryIdIterator.next();
			product = (Result)ocCatMap.get(categoryId);
			categoryValue = (Counter)ocMap.get(categoryId);

			product.calculateOc(categoryValue.num);

			if (ocScoreThreshold > product.getScore())
				{
				continue;
				}

			// Oc results are flagged as not compared against eureka before they are added.
			product.setIsEurekaCompared(false);
			ocSet.add(product);

			}
		
		totalProcessTime = System.currentTimeMillis() - totalProcessTimeStart;
		mEurekaManager.addProperNameTime(totalProcessTime);
	}


	private String getPhrase(ArrayList arr, int maxTokenInPhrase)
		{
		int lengthOfTokenToReplaceHold = maxTokenInPhrase;
		StringBuffer buf = new StringBuffer();

		// Returns an empty string when fewer than maxTokenInPhrase tokens remain.
		if (arr.size() >= maxTokenInPhrase)
			while (maxTokenInPhrase > 0)
				{
				buf.append((String)arr.get(lengthOfTokenToReplaceHold - maxTokenInPhrase));
				buf.append(" ");
				maxTokenInPhrase--;
				}
				return buf.toString().trim();
		}

	private ArrayList createTokenArray(String text)
		{
		
        // Hyphens and apostrophes are not delimiters, so "St. John's" gives the tokens [St,
        // John's]. StringTokenizer never yields empty tokens.
        final String TEXT_DELIMS = " .,:;!?(){}[]\"\t\r\n";    	//$NON-NLS-1$
		ArrayList arr = new ArrayList();
		String token = null;
		StringTokenizer tok = new StringTokenizer(text, TEXT_DELIMS, false);
		while (tok.hasMoreTokens()) {
			token = tok.nextToken();
			arr.add(token);
		}
		return arr;
		}
	
	static public void setEurekaManager(EurekaManager aEurekaManager)
	{
		mEurekaManager	= aEurekaManager;
	}
}//eof
