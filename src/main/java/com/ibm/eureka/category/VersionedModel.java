/*
 * Opens the newest CategorizerModel zip found in the language's resource directory and loads the
 * model from it. The constructor runs init, which picks the zip, wraps it in a Page and a Version,
 * and loads the properties. It then checks authentication, builds the centroid categorizers and
 * loads names and taxonomy. The order matters: Page and Version need mZipFile, and the checksum
 * check needs the flag that loadProperties sets. Model entries are read through mPage.front, and
 * the two regex users share one Perl5Util matcher.
 */
package com.ibm.eureka.category;

import com.ibm.eureka.util.Months;
import com.ibm.eureka.util.Page;
import com.ibm.eureka.util.PatternFileFilter;
import com.ibm.eureka.util.Version;
import com.ibm.watson.common.Enumerator;
import com.ibm.watson.common.GeneralException;
import com.ibm.watson.common.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.BreakIterator;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.oro.text.perl.Perl5Util;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class VersionedModel extends Model {

  /**
   * Set only from the SuppressChecksum property; when true, init skips authentication and the page
   * is marked as not encrypted.
   */
  private boolean mIsChecksumSuppressed = false;
  private Page mPage = null;

  private ZipFile mZipFile = null;

  /**
   * Perl5Util keeps the last match, so each group() call reads the match made just before it;
   * loadZipFile and loadCentroids both use this instance.
   */
  private Perl5Util mPerl = new Perl5Util();

  protected VersionedModel(String aLanguageCode)
      throws EurekaInitializationException {
    super(aLanguageCode);
    init();
  }

  private void init() throws EurekaInitializationException {      
    // Entry names inside the zip are resolved under this resources path extended with the language
    // code.
    mResourceDirectory = new Path("resources");
    mResourceDirectory.add(mLanguageCode);
    
    // Must run first, because Page and Version are both built from mZipFile.
    loadZipFile();
    mPage = new Page(mZipFile);
    try {
      mVersion = new Version(mZipFile, mResourceDirectory);
      // Runs before authenticate because it decides whether the checksum is suppressed.
      loadProperties();
      if (!mIsChecksumSuppressed && !mVersion.authenticate())
        throw new EurekaInitializationException("Version Does not Authenticate!");
    } catch (GeneralException e) {
      throw new EurekaInitializationException(e);
    }
    // Centroids come before names and taxonomy.
    loadCentroids();

    loadNamesAndTaxonomy();
  }
  
  void loadProperties() throws EurekaInitializationException {

    File propertyFile = null;
    // Uses the same directory that loadZipFile searches for model zips.
    Path resourcePath = new Path(Model.mEurekaManager.getResourceDirectory());
    resourcePath.add(mLanguageCode);
    mCustomerDirectory = new Path(resourcePath);
    propertyFile = new File(resourcePath.getPath("ModelCategorizer.properties"));

    ZipEntry zipEntry = null;
    // A properties file on disk overrides the copy inside the zip, and only one of the two is
    // loaded.
    if (propertyFile.exists()) {
      try (FileInputStream in = new FileInputStream(propertyFile)) {
        mProperties.load(in);
      }
      catch (IOException ioe) {
        throw new EurekaInitializationException("ModelCategorizer.properties file exists but cannot be opened.");
      }
    }
    else {
      zipEntry = mZipFile.getEntry(mResourceDirectory.getPath("ModelCategorizer.properties"));
      if (zipEntry == null) {
        throw new EurekaInitializationException("loadProperties: Malformed Model: "+mZipFile.getName());
      }
      try {
        // Read straight from the zip rather than through mPage, so this entry is never passed to
        // front.
        mProperties.load(mZipFile.getInputStream(zipEntry));
      }
      catch (IOException ioe) {
        throw new EurekaInitializationException("ModelCategorizer.properties not found - ");
      }
    }
    mProperties.list(System.out);
    // SuppressChecksum is consumed and removed, so it does not stay among the model properties;
    // any value other than true, in any case, leaves the flag false.
    String value = 
      mProperties.getProperty("SuppressChecksum");
    if (value != null) {
      mIsChecksumSuppressed = value.equalsIgnoreCase("true");
      mProperties.remove("SuppressChecksum");
    }

    if (mIsChecksumSuppressed)
      mPage.setEncrypted(false);
  }

  private void loadZipFile() throws EurekaInitializationException {
    File[] zipDir = null;
    File zipFile = null;
    File zipFileLocation = null;
    TreeMap latestZip = new TreeMap();
    StringBuffer buf = null;
    String fileName = null;
    // Captures a four-digit year, a three-letter month and a one- or two-digit day that follow the
    // CategorizerModel- prefix.
    String datePattern = "/^CategorizerModel-(\\d\\d\\d\\d)-(\\w\\w\\w)-(\\d\\d?)/";


    Path zipPath = new Path(Model.mEurekaManager.getResourceDirectory());
    zipPath.add(mLanguageCode);
    zipFileLocation = new File(zipPath.toString());
    // A regular file here is rejected; a missing directory makes listFiles return null, which is
    // reported as No models.
    if (zipFileLocation.isFile()) 
      throw new EurekaInitializationException("<loadZipFile> Invalid resources directory");
      
    String pattern = "/^CategorizerModel.+zip$/";
    try {
      zipDir = zipFileLocation.listFiles(new PatternFileFilter(pattern));
    } catch (RuntimeException e) {
      throw new EurekaInitializationException("<loadZipFile>  Invalid pattern "+e.getMessage());
    }
    
    if (zipDir == null || zipDir.length == 0)
      throw new EurekaInitializationException("No models");

    // Pads the day to two digits so that keys of equal length sort correctly as strings, for
    // example day 5 becomes 05.
    NumberFormat fmt = new DecimalFormat("00");

    try {
      // the newest model wins: keys are yyyyMMMdd built from the file name
      for (int i = 0; i != zipDir.length; i++) {
        zipFile = zipDir[i];
        fileName = zipFile.getName();
        mPerl.match(datePattern, fileName);
        // Four counts the whole match plus the three captures.
        if (4 == mPerl.groups()) {
          buf = new StringBuffer();
          buf.append(mPerl.group(1));
          // The month part comes from Months.getText, so the order of months within a year depends
          // on what it returns.
          buf.append(Months.getText(mPerl.group(2)));
          int num = Integer.parseInt(mPerl.group(3));
          buf.append(fmt.format(num));
          latestZip.put(buf.toString(), fileName);
        }
      }

      // lastKey is the greatest key, which is the newest model; if no file name matched, it throws
      // NoSuchElementException, which is reported below.
      mZipFile = new ZipFile(zipPath.getPath((String) latestZip.get(latestZip.lastKey())));
    }
    catch (IOException ioe) {
      throw new EurekaInitializationException("<loadZipFile>", ioe);
    }
    catch (NoSuchElementException nsee){
      throw new EurekaInitializationException("<loadZipFile> - no metric data",nsee);
    }
    catch (NullPointerException npe) { 
      throw new EurekaInitializationException("<loadZipFile> Null Key from "+fileName,npe);
    }
  }
  
  public ZipFile getZipFile(){
    return mZipFile;
  }
  
  public String getCodeVersion(){
    return Version.getCodeVersion();
  }

  public ZipEntry getZipEntry(String aFile) throws EurekaInitializationException{
    // ZipFile.getEntry returns null when the name is not in the zip.
    return mZipFile.getEntry(mResourceDirectory.getPath(aFile));
  }
  
  public InputStreamReader getModelStream(String aFile) throws Exception{
    ZipEntry zipEntry = getZipEntry(aFile);
    // The entry is read through the page and decoded as ISO-8859-1.
    return new InputStreamReader(mPage.front(zipEntry), "ISO8859_1");
  }
  protected Page getPage(){
    return mPage;
  }
  
  /**
   * Checks the version again whatever the suppression flag is.
   */
  public boolean authenticate() throws EurekaInitializationException{
    try {
      return mVersion.authenticate();
    } catch (GeneralException e) {
      throw new EurekaInitializationException(e);
    }
  }
  

  /**
   * The first word is parsed as the node id and later words are joined with single spaces; a word
   * starting with / takes the place of the preceding space. For example, "12 Arts / Music" maps 12
   * to "Arts/Music " with the trailing space kept.
   */
  private void loadSuperCategoryList(String str) throws EurekaInitializationException {
    Integer nodeId = null;
    StringBuffer buf = new StringBuffer();
    BreakIterator boundary = BreakIterator.getWordInstance();
    boundary.setText(str);
    int start = boundary.first();
    int i = 0;
    String term = null;

    for (int end = boundary.next();
      end != BreakIterator.DONE;
      start = end, end = boundary.next()) {
      term = str.substring(start,end).trim();
try {
      if (term == null || term.length() <= 0) 
        continue;

      if (i == 0) {
          nodeId = new Integer(Integer.parseInt(term));
      }
      else {
        if (term.indexOf("/") == 0) {
          buf.deleteCharAt(buf.length() - 1);
          buf.append(term);
        }
        else {
          buf.append(term);
          buf.append(" ");
        }
      }
      i++;
      }
      catch (Exception e){
        throw new EurekaInitializationException("<loadSuperCategoryList>- " +
          "Error happened while processing term : "+ term,e );
          
    }
    }
    // Input with no words adds nothing to the table.
    if (nodeId != null){
      mSupercatIdHashtable.put(nodeId, buf.toString());
    }
  }     

  
  // load super category xrefs
  void loadSupercatXref() throws EurekaInitializationException {
    // Maps catId to superId; it is left null when the xref entry cannot be read.
    mSuperCatXrefBox = new Hashtable();
    Document doc = null;
    DocumentBuilder docBuilder = null;
    DocumentBuilderFactory parserfactory = 
      DocumentBuilderFactory.newInstance();

    try {
      // Turns off external general and parameter entities so that the parser does not load content
      // from outside the entry.
      parserfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parserfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      docBuilder = parserfactory.newDocumentBuilder();
    } catch (ParserConfigurationException pce) {
      throw new EurekaInitializationException("loadSupercatXref.docBuilder - ", pce);
    }
    try {
      doc = docBuilder.parse(getPage().front(getZipEntry("supercatXref.xml")));
    } catch ( SAXException sae) {
      throw new EurekaInitializationException("loadSupercatXref.mDoc SAX - ", sae);
    } catch ( IOException ioe) {     
      // There might not be a supercatXref file
      mSuperCatXrefBox = null;
      return;
    } catch ( Exception e ) { 
      throw new EurekaInitializationException("<loadSupercatXref> decrypter", e);
    }

    Element tag = doc.getDocumentElement();
      
    Node node = tag.getFirstChild();
    // The first child may be a text node such as whitespace; in that case getNextSiblingElement
    // finds the first element.
    if (node == null || Node.ELEMENT_NODE == node.getNodeType())
      tag = (Element)node;
    else
      tag = getNextSiblingElement(node);

    Integer key = null, val = null;
    while (tag != null) {
      // Each element needs numeric catId and superId attributes; a missing or non-numeric one
      // throws NumberFormatException, which is not wrapped.
      key = new Integer(tag.getAttribute("catId"));
      val = new Integer(tag.getAttribute("superId"));
      // If a catId appears twice, the later superId replaces the earlier one.
      mSuperCatXrefBox.put(key, val);
      tag = getNextSiblingElement(tag);
    }
  }

  
  
  
  // Builds one categorizer per NNNN.centroid entry, indexed by super category
  void loadCentroids() throws EurekaInitializationException {
    int totalSuperCategoriesRead = 0;
    TreeMap centroids = new TreeMap();
    ZipEntry zipEntry = null;
    int index;
    Iterator it = new Enumerator(mZipFile.entries());
    InputStream is = null;
      
      while (it.hasNext()){
       zipEntry = (ZipEntry) it.next();
        String name =  zipEntry.getName();
        // Only entries ending in four digits and .centroid are used; the digits give the index, so
        // 0012.centroid becomes 12.
        if (mPerl.match("/(\\d\\d\\d\\d)\\.centroid$/", name)) {
          index = Integer.parseInt(mPerl.group(1));
          try{
            is = mPage.front(zipEntry);
          } catch ( IOException ioe) {
            throw new EurekaInitializationException(ioe.getMessage()); 
          } catch ( Exception e ) { 
            throw new EurekaInitializationException("<loadCentroids> decryption failure",e);
          }
          // The TreeMap keeps the categorizers ordered by index, and an entry with an index
          // already seen replaces the earlier one.
          centroids.put(new Integer(index), new Categorizer(index, is));
          totalSuperCategoriesRead++;
         }
      }

    // Passes the count of matched entries along with the map.
    placeCategorizers(centroids, totalSuperCategoriesRead);
  }
      
  public boolean isIsChecksumSuppressed() {
    return mIsChecksumSuppressed;
  }
  

}
