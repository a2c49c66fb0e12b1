/*
 * Parses an RSS XML string into a list of NewsModel, one for each item element found anywhere
 * under the root. For each item it walks the direct children and copies the text of the first
 * child node into the model field chosen by tag name. An enclosure child supplies the image URL
 * from its url attribute instead. Any failure, including null input, is printed, and the items
 * added before the failure are returned, so the result is never null but can be partial or empty.
 */
package com.brironix.weather.channelapi.gorun;

import com.brironix.weather.channelapi.model.NewsModel;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RssParser {

    public static List<NewsModel> parseItems(String strResult) {
        List<NewsModel> list = new ArrayList<NewsModel>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Keep remote feeds from pulling in external entities where the parser allows it
            try {
                // setFeature throws on parsers that do not support a feature. The exception is
                // swallowed, so parsing goes on with the parser's defaults.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The string is handed to the parser as UTF-8 bytes. The checked encoding exception is
            // covered by the outer catch.
            ByteArrayInputStream bais = new ByteArrayInputStream(strResult.getBytes("UTF-8"));
            Document doc = builder.parse(bais);
            Element root = doc.getDocumentElement();
            // getElementsByTagName searches all descendants in document order, so every item
            // element is collected wherever it is nested.
            NodeList items = root.getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++){
                //Child item
                Node item = items.item(i);
                // Child nodes include whitespace text nodes. Their names, such as "#text", match
                // no branch below, so they are skipped.
                NodeList properties = item.getChildNodes();
                int count = properties.getLength();
                NewsModel model = new NewsModel();
                for (int j = 0; j < count; j++) {
                    Node property = properties.item(j);
                    String name = property.getNodeName();
                    // Only the first child is read. A value split across several nodes keeps only
                    // its first piece, and an empty element leaves the field unset.
                    Node firstChild = property.getFirstChild();
                    if (firstChild != null) {
                        // Names are compared with their prefixes exactly as written in the feed.
                        // The factory is left at its default of not being namespace-aware, and
                        // getNodeName returns the qualified name.
                        if ("feedburner:origLink".equals(name)) {
                            // Only origLink, link and guid are trimmed; the other text fields keep
                            // their surrounding whitespace.
                            model.setOrigLink(firstChild.getNodeValue().trim());
                        } else if("title".equals(name)) {
                            model.setTitle(firstChild.getNodeValue());
                        } else if("link".equals(name)) {
                            model.setLink(firstChild.getNodeValue().trim());
                        } else if("description".equals(name)) {
                            model.setDescription(firstChild.getNodeValue());
                        } else if("pubDate".equals(name)) {
                            model.setPubDate(firstChild.getNodeValue());
                        } else if("guid".equals(name)) {
                            model.setGuid(firstChild.getNodeValue().trim());
                        } else if("author".equals(name)) {
                            model.setAuthor(firstChild.getNodeValue());
                        } else if("dc:creator".equals(name)) {
                            model.setCreator(firstChild.getNodeValue());
                        } else if("content:encoded".equals(name)) {
                            model.setContentEncoded(firstChild.getNodeValue());
                        }
                    }

                    // This check sits outside the first-child test because an enclosure carries
                    // its URL in an attribute and is often empty. If there are several enclosures,
                    // the last one wins, and a missing attribute gives "".
                    if ("enclosure".equals(name)) {
                        Element ele = (Element) property;
                        model.setImageUrl(ele.getAttribute("url"));
                    }
                }
                // A model is added even when none of its children matched, so the list size equals
                // the number of items parsed.
                list.add(model);
            }

        } catch (Exception darn) {
            darn.printStackTrace();

        }
        return list;
    }

}
