/*
 * Parses the whole stream into a DOM tree, then walks every person element in document order. For
 * each one it copies the text of its direct child elements into a new PersonType and returns them
 * all in one list.
 */
package app.core;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM parser of the person document: builds the whole tree, then reads each person element and
 * its child elements.
 */
public class PersonXmlParser2 {

    public static final String TAG = "PersonXmlParser2";

    public static List<PersonType> parsePersons(InputStream inputStream) throws Exception {
        List<PersonType> persons = new ArrayList<>();
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document document = builder.parse(inputStream);
        // Matches the tag name exactly and at any depth, so person elements nested anywhere are
        // collected.
        NodeList nodes = document.getElementsByTagName("person");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            PersonType person = new PersonType();
            String id = element.getAttribute("id");
            // getAttribute returns an empty string for a missing attribute, so the empty check is
            // what leaves the id at 0. A non-numeric id throws NumberFormatException.
            if (id != null && !id.isEmpty()) {
                person.setId(Integer.parseInt(id));
            }
            NodeList children = element.getChildNodes();
            for (int j = 0; j < children.getLength(); j++) {
                Node child = children.item(j);
                // Whitespace between child tags appears as text nodes, which are skipped here.
                if (child.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                String name = child.getNodeName();
                // getTextContent joins the text of all descendants, so markup nested inside a
                // field is flattened into one string.
                String text = child.getTextContent();
                if (name.equalsIgnoreCase("firstName")) {
                    person.setFirstName(text);
                } else if (name.equalsIgnoreCase("lastName")) {
                    person.setLastName(text);
                } else if (name.equalsIgnoreCase("address1")) {
                    person.setAddress1(text);
                } else if (name.equalsIgnoreCase("address2")) {
                    person.setAddress2(text);
                } else if (name.equalsIgnoreCase("postCode")) {
                    person.setPostCode(text);
                } else if (name.equalsIgnoreCase("city")) {
                    person.setCity(text);
                } else if (name.equalsIgnoreCase("country")) {
                    person.setCountry(text);
                }
            }
            persons.add(person);
        }
        return persons;
    }
}
