package com.ibm.eureka.model.xml;

import com.ibm.eureka.util.Counter;
import com.ibm.watson.common.GeneralException;
import com.ibm.watson.common.Path;
import com.ibm.watson.common.XmlTools;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Extract Titles from an XML taxonomy and catalog them by Category value.
 * Categories for classification can be matched to the titles, which can then
 * be override, by alternate sources. Each language is maintained and access per
 * language. The original source of the names is a tree, the hierarchy is lost.
 * 
 */

public class Titles {
    private String mCustomerFile;

    class Names {
        // Contructor name
        static final String init = "<init>";

        static final String run = "run";

        static final String titleId = "titleId";

        static final String titleText = "titleText";

        static final String lang = "lang";

        static final String code = "code";

        static final String LangCodes = "langcodes";

        static final String NodeTitle = "NodeTitle";
    }

    /**
     * Language code maps to a Hashtable from category key to title.
     */
    private Hashtable mLangTitles = new Hashtable();

    String mResource = "/taxonomy";

    /**
     * Default constructor, loads titles.xml from the taxonomy resource
     * 
     * @throws GeneralException Constuctor execution exception
     * 
     */
    public Titles() throws GeneralException
    {
        URL url = this.getClass().getResource(mResource);
        if (null == url)
            throw new GeneralException("Titles: Can't find " + mResource);
        Path path = new Path(new File(URI.create(url.toString())).getPath());
        path.add("modeltaxonomy");
        path.add("titles.xml");
        mCustomerFile = path.toString();
        run();
    }

    void run() throws GeneralException {
        Document document = XmlTools.prepareDoc(mCustomerFile);
        XmlTools tool = new XmlTools(Names.NodeTitle);
        XmlTools langTool = new XmlTools(Names.lang);

        Element rootTag = document.getDocumentElement();
        tool.traverse(rootTag);
        Element titleNode = tool.getTag();
        // The document needs at least one NodeTitle element, otherwise titleNode is null here.
        do {
            // right now, the titleId is an attribute
            Counter catKey = new Counter(titleNode.getAttribute(Names.titleId));
            // The title text comes from the NodeTitle itself, so every language listed under it
            // gets the same text.
            String title = titleNode.getAttribute(Names.titleText);

            // find all the lang elements of this title
            langTool.traverse(titleNode);
            // Walks the first lang element and its siblings, so each NodeTitle needs at least one.
            rootTag = langTool.getTag();
            String lang;

            // catalogs based upon the language

            do {

                lang = rootTag.getAttribute(Names.code);
                Hashtable langTitles = (Hashtable) mLangTitles.get(lang);
                // A language table is created on first use.
                if (null == langTitles) {
                    langTitles = new Hashtable();
                    mLangTitles.put(lang, langTitles);
                }
                // A repeated titleId in the same language replaces the earlier title.
                langTitles.put(catKey, tool.xml2Params(title));

                rootTag = XmlTools.getNextSiblingElement(rootTag);
            } while (rootTag != null);
            titleNode = XmlTools.getNextSiblingElement(titleNode);
        } while (titleNode != null);
    }

    public final java.util.Iterator getLanguages() {
        return mLangTitles.keySet().iterator();
    }

    /**
     * Returns null for a language code that never appeared.
     */
    public final Hashtable getTitles(String aLangCode) {
        return (Hashtable) mLangTitles.get(aLangCode);
    }

    public static void main(String[] argv) {
        Titles titles = null;
        try {
            titles = new Titles();
        } catch (GeneralException e) {
            System.err.println("Titles: " + e.getMessage());
            System.exit(1);
        }
        Counter id = new Counter();
        id.num = 2380912;
        Hashtable langBox = (Hashtable) titles.mLangTitles.get("en");
        String buf = (String) langBox.get(id);
        System.out.println("id: " + id + " => " + buf);
    }

    /**
     * @return Returns the langTitles.
     */
    public Hashtable getLangTitles() {
        return mLangTitles;
    }

    /**
     * @param aLangTitles The langTitles to set.
     */
    public void setLangTitles(Hashtable aLangTitles) {
        // Replaces the whole catalog, which TaxonomyHarvester reads through getLangTitles.
        mLangTitles = aLangTitles;
    }

}
