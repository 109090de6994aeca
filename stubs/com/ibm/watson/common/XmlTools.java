// Stand-in for the common helpers' XmlTools (com.ibm.watson.common, not served by any registry):
// parses XML files into DOM documents and finds elements by tag name.
package com.ibm.watson.common;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTools {
  private final String mTagName;
  private Element mTag;

  public XmlTools(String aTagName) {
    mTagName = aTagName;
  }

  public static Document prepareDoc(String aFile) throws GeneralException {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new java.io.File(aFile));
    } catch (Exception e) {
      throw new GeneralException("prepareDoc: cannot parse " + aFile + ": " + e.getMessage());
    }
  }

  /** Finds the first element named by this tool at or below aElement; getTag() returns it. */
  public void traverse(Element aElement) {
    mTag = find(aElement);
  }

  private Element find(Node aNode) {
    if (aNode.getNodeType() == Node.ELEMENT_NODE && mTagName.equals(aNode.getNodeName()))
      return (Element) aNode;
    for (Node child = aNode.getFirstChild(); child != null; child = child.getNextSibling()) {
      Element found = find(child);
      if (found != null)
        return found;
    }
    return null;
  }

  public Element getTag() {
    return mTag;
  }

  public static Element getNextSiblingElement(Node aNode) {
    Node node = aNode.getNextSibling();
    while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
      node = node.getNextSibling();
    return (Element) node;
  }

  /** Turns the five predefined XML entity references into their characters. */
  public String xml2Params(String aText) {
    return aText.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
        .replace("&apos;", "'").replace("&amp;", "&");
  }
}
