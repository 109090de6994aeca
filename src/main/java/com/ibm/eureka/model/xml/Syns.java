/*
 * Loads each category's synonyms from modeltaxonomy/synonyms.xml under the classpath's taxonomy
 * directory and serves them by category key. The constructor resolves that path and calls run. Run
 * walks the sibling category elements and, inside each one, the sibling synonym elements, filling
 * one Vector of Synonym per titleId. After that, getSynonyms and getCatIds only read the resulting
 * table.
 */
package com.ibm.eureka.model.xml;

import com.ibm.eureka.util.Counter;
import com.ibm.watson.common.GeneralException;
import com.ibm.watson.common.Path;
import com.ibm.watson.common.XmlTools;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Retrieve synonyms and build synonym catalog
 */

public class Syns {
	private String mCustomerFile;

	class Names {
		// Contructor name
		static final String init = "<init>";

		static final String run = "run";

		static final String titleId = "titleId";

		static final String name = "name";

		static final String lang = "lang";

		static final String code = "id";

		static final String LangCodes = "langcodes";

		static final String Node = "SynonymsCategoryMapping";

		static final String synonym = "synonym";

		static final String category = "category";

		static final String weight = "weight";
	
	};

	/**
	 * Shared empty list returned for unknown keys, so getSynonyms never hands back null.
	 */
	private Vector mEmptyBox = new Vector();

	/**
	 * Maps each category's Counter, built from its titleId attribute, to that category's Vector of
	 * Synonym objects.
	 */
	private Hashtable mLangSyns = new Hashtable();

	String mResource = "/taxonomy";

	/**
	 * Default constructor, loads synonyms.xml from the taxonomy resource
	 * 
	 * @throws GeneralException
	 * 		general execution failure trap
	 */
	public Syns() throws GeneralException {
		URL url = this.getClass().getResource(mResource);
		if (null == url)
			throw new GeneralException("Titles: Can't find " + mResource);
		// new File(URI) accepts only a file: URL, so the taxonomy directory must be a plain
		// directory on disk, not an entry inside an archive.
		Path path = new Path(new File(URI.create(url.toString())).getPath());
		path.add("modeltaxonomy");
		path.add("synonyms.xml");
		mCustomerFile = path.toString();
		run();
	}

	void run() throws GeneralException {
		Document document = XmlTools.prepareDoc(mCustomerFile);
		XmlTools synTool = new XmlTools(Names.synonym);
		XmlTools catTool = new XmlTools(Names.category);

		Element rootTag = document.getDocumentElement();
		catTool.traverse(rootTag);
		Element catTag = catTool.getTag();
		if (null == catTag)
			return;

		Vector synBox = null;

		Counter catKey = null;
		Synonym synonym = null;

		do {
			catKey = new Counter(catTag.getAttribute(Names.titleId));

			// get all the associated synonyms
			synTool.traverse(catTag);
			Element synTag = synTool.getTag();
			synBox = new Vector();
			// The Vector is stored before it is filled. The map holds this same object, so the
			// synonyms added below appear under the key.
			mLangSyns.put(catKey, synBox);
			do {
				synonym = new Synonym();
				// Each synonym takes its category's number as its id. Its code is left unset.
				synonym.setId(catKey.num);
				synonym.setTitle(synTag.getAttribute(Names.name));
				// A missing or non-numeric weight attribute makes parseDouble throw
				// NumberFormatException, which ends the whole load.
				double weight = Double.parseDouble(synTag
						.getAttribute(Names.weight));
				synonym.setWeight(weight);
				synBox.add(synonym);
				synTag = XmlTools.getNextSiblingElement(synTag);
			} while (synTag != null);

			catTag = XmlTools.getNextSiblingElement(catTag);
		} while (catTag != null);
	}

	public final Iterator getSynonyms(Counter aKey) {
		Vector box = (Vector) mLangSyns.get(aKey);
		if (null == box)
			box = mEmptyBox;
		return box.iterator();
	}

	public final Iterator getCatIds() {
		return mLangSyns.keySet().iterator();
	}

	/**
	 * Builds the catalog once as a load check and exits with status 1 if loading fails.
	 */
	public static void main(String[] argv) {
		Syns syns = null;
		try {
			syns = new Syns();
		} catch (GeneralException e) {
			System.err.println("Syns: " + e.getMessage());
			System.exit(1);
		}
	}

}
