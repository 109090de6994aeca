package com.ibm.eureka.model.xml;

import com.ibm.eureka.category.Result;
import com.ibm.eureka.util.Counter;
import com.ibm.watson.common.GeneralException;
import com.ibm.watson.common.Path;
import com.ibm.watson.common.XmlTools;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Read through a Taxonomy XML tree and build catalogs associating Categories
 * with keys
 */

public class TaxonomyHarvester {
	class Names {
		// Contructor name
		static final String init = "<init>";

		static final String Node = "Node";

		static final String titleId = "titleId";

		static final String title = "nodeTitle";

		static final String traverse = "traverse";

		static final String run = "run";

		static final String doUserCat = "doUserCat";

		static final String getEurekaParent = "getEurekaParent";

		static final String ProductOffering = "ProductOffering";

		static final String poCode = "poCode";


		static final String weight = "Weight";

		static final String setSyns = "setSyns";

		static final String main = "main";

		static final String acquireTitles = "acquireTitles";
	};

	Document mDocument = null;

	Element mEurekaTag;

	Element mUserTag;

	/**
	 * Same entries as mCaseCatalog, keyed by the lower-cased title or synonym.
	 */
	Hashtable mNoCaseCatalog = new Hashtable();

	Hashtable mCaseCatalog = new Hashtable();

	/**
	 * Sorted set, so the first title taken in doUserCat is the lexicographically smallest one.
	 */
	TreeSet mTitleBox = new TreeSet();

	Syns mSyns = null;

	Titles mTitles = null;

	/**
	 * Reused for every offering, and also used as the lookup key into Syns.
	 */
	Counter mCatId = new Counter();

	private String mCustomerFile;

	String mResource = "/taxonomy";

	/**
	 * Default constructor, loads treenodes.xml from the taxonomy resource
	 * 
	 * @throws GeneralException on failure
	 * 
	 */
	public TaxonomyHarvester() throws GeneralException {
		URL url = this.getClass().getResource(mResource);
		if (null == url)
			throw new GeneralException("Titles: Can't find " + mResource);
		Path path = new Path(new File(URI.create(url.toString())).getPath());
		path.add("modeltaxonomy");
		path.add("treenodes.xml");
		mCustomerFile = path.toString();
		mDocument = XmlTools.prepareDoc(mCustomerFile);
	}

	/**
	 * 
	 * @param aTitles the loaded titles
	 * @param aSyns the loaded synonyms
	 * @throws GeneralException on failure
	 * 
	 */
	public TaxonomyHarvester(Titles aTitles, Syns aSyns)
			throws GeneralException {
		this();
		// Synonym-only Results are catalogued first; run then overwrites matching keys with
		// offering Results.
		setSyns(aSyns);
		mTitles = aTitles;
		run();
	}

	/**
	 * Execute the walk through the taxonomy
	 * 
	 * @throws GeneralException on failure
	 */
	public void run() throws GeneralException {
		Element rootTag = mDocument.getDocumentElement();
		// With the default constructor, setTitles and setSyns must both be called before run.
		if (null == mTitles)
			throw new GeneralException("Titles are not loaded");
		if (null == mSyns)
			throw new GeneralException("Synonyms are not loaded");

		traverse(rootTag);
	}

	void traverse(Node node) throws GeneralException {
		if (Node.ELEMENT_NODE != node.getNodeType())
			return;
		Element tag = (Element) node;
		String tagName = tag.getNodeName();

		if (tagName.equals(Names.ProductOffering)) {
			mUserTag = tag;
			doUserCat();
		}

		// After the first child, only element siblings are visited; the check below covers a first
		// child that is text.
		for (node = node.getFirstChild(); node != null; node = XmlTools
				.getNextSiblingElement(node)) {
			if (Node.ELEMENT_NODE == node.getNodeType())
				traverse(node);
		}
	}

	/**
	 * Returns the titleId of the nearest Node ancestor below 2000000. The offering must have one,
	 * otherwise the walk leaves the element tree and fails.
	 */
	int getEurekaParent(Element aTag) {
		Element tag = aTag;
		while (true) {
			tag = (Element) tag.getParentNode();
			if (!tag.getNodeName().equals(Names.Node))
				continue;
			int cat = Integer.parseInt(tag.getAttribute(Names.titleId));
			// Categories of 2000000 and above are skipped; for example 2380912 is passed over.
			if (2000000 <= cat)
				continue;
			return cat;
		}

	}

	void doUserCat() throws GeneralException {
		// The ProductOffering node carries the poCode; its parent Node
		// carries the titleId. The titles and synonyms for that titleId are
		// bound to a Result holding the offering category and code.

		Result result = null;
		// Used when the Weight attribute is absent or empty.
		double weight = 0.1;
		String code = mUserTag.getAttribute(Names.poCode);
		Element mom = (Element) mUserTag.getParentNode();
		// An offering whose parent is not a Node is ignored entirely.
		if (mom.getNodeName().equals(Names.Node)) {
			mCatId.num = Integer.parseInt(mom.getAttribute(Names.titleId));
			acquireTitles();
			// Throws when no language has a title for this category.
			if (mTitleBox.isEmpty())
				throw new GeneralException(
						"doUserCatMalformed Taxonomy: No title for "
								+ mCatId.num);

			Iterator it = mTitleBox.iterator();
			String key = (String) it.next();
			// A hit for this category means it was already catalogued; the first offering's code and
			// weight are kept and only an ancestor is added. A synonym or another category's entry
			// under the same key is replaced.
			result = (Result) mCaseCatalog.get(key);
			if (null == result || mCatId.num != result.getOcCategory()) {
				result = new Result();
				result.setOcCategory(mCatId.num);
				result.setOcCode(code);

				String buf = mUserTag.getAttribute(Names.weight);
				if (0 != buf.length())
					weight = Double.parseDouble(buf);
				result.setWeight(weight);
				// catalog it.
				it = mTitleBox.iterator();
				while (it.hasNext()) {
					key = (String) it.next();
					// add all the titles to the catalog
					mCaseCatalog.put(key, result);
					mNoCaseCatalog.put(key.toLowerCase(), result);
				}

				// add the synonyms, if any
				it = mSyns.getSynonyms(mCatId);
				while (it.hasNext()) {
					Synonym syn = (Synonym) it.next();
					String alias = syn.getTitle();
					// A synonym equal to a title replaces nothing new, since both map to the same
					// Result.
					mCaseCatalog.put(alias, result);
					mNoCaseCatalog.put(alias.toLowerCase(), result);
				}

			}
		} else
			return;

		// needs to be done each time a new code is found
		int eurekaCat = getEurekaParent(mUserTag);
		// Runs for every offering, including repeats of an already catalogued category.
		result.insertAncestor(eurekaCat);
	}

	/**
	 * Collects this category's title from every language; identical titles across languages
	 * collapse into one entry.
	 */
	void acquireTitles() {
		Hashtable catBox;
		String buf;
		Iterator cats = mTitles.getLangTitles().values().iterator();
		mTitleBox.clear();
		while (cats.hasNext()) {
			catBox = (Hashtable) cats.next();
			buf = (String) catBox.get(mCatId);
			if (null == buf)
				continue;
			mTitleBox.add(buf);
		}
	}

	public static void main(String[] argv) {
		String buf = "banjo acoustics";
		try {
			Syns syns = new Syns();
			Titles titles = new Titles();

			buf = "256KB L2 cache";

			TaxonomyHarvester th = new TaxonomyHarvester();
			th.setSyns(syns);
			th.setTitles(titles);
			th.run();
			Result result = (Result) th.getCaseCatalog().get(buf);
		} catch (GeneralException e) {
			System.err.println("TaxonomyHarvester: " + e.getMessage());
			System.exit(1);
		}
	}

	/**
	 * @return the synonyms
	 */
	public Syns getSyns() {
		return mSyns;
	}

	/**
	 * @param aSyns The synonyms to set.
	 */
	public void setSyns(Syns aSyns) {
		mSyns = aSyns;
		Counter key;
		Iterator it = mSyns.getCatIds();
		Iterator synIt;
		while (it.hasNext()) {
			key = (Counter) it.next();
			// Keys above 2000000 are skipped; 2000000 itself is kept.
			if (2000000 < key.num)
				continue;
			synIt = mSyns.getSynonyms(key);
			while (synIt.hasNext()) {
				Synonym synonym = (Synonym) synIt.next();
				Result result = new Result();
				result.setEurekaCategory(key.num);
				result.setWeight(synonym.getWeight());
				String name = synonym.getTitle();
				// A later synonym with the same name replaces the earlier entry, and names
				// differing only in case collide in mNoCaseCatalog.
				mCaseCatalog.put(name, result);
				mNoCaseCatalog.put(name.toLowerCase(), result);
			}
		}

	}

	/**
	 * @return the caseCatalog
	 */
	public Hashtable getCaseCatalog() {
		// Returns the internal table itself, so changes by callers affect the harvester.
		return mCaseCatalog;
	}

	/**
	 * @return the noCaseCatalog
	 */
	public Hashtable getNoCaseCatalog() {
		return mNoCaseCatalog;
	}

	/**
	 * @return the titles
	 */
	public Titles getTitles() {
		return mTitles;
	}

	/**
	 * @param aTitles The titles to set.
	 */
	public void setTitles(Titles aTitles) {
		mTitles = aTitles;
	}

}
