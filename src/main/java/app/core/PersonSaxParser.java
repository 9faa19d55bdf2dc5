/*
 * Streams the document through a SAX handler that keeps one open person and a text buffer. A
 * person start tag creates the record, and each end tag inside it copies the buffered text into
 * the matching field. The person end tag appends the record to the list that parsePersons returns.
 */
package app.core;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX parser of the person document: collects the persons while the events stream by.
 */
public class PersonSaxParser {

    public static final String TAG = "PersonSaxParser";

    public static List<PersonType> parsePersons(InputStream inputStream) throws Exception {
        PersonHandler handler = new PersonHandler();
        SAXParserFactory.newInstance().newSAXParser().parse(inputStream, handler);
        return handler.persons;
    }

    static final class PersonHandler extends DefaultHandler {
        final List<PersonType> persons = new ArrayList<>();
        private final StringBuilder text = new StringBuilder();
        private PersonType person;

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            // The buffer is emptied at every start tag, so at a field's end tag it holds only that
            // field's text, even if it arrived over several characters calls.
            text.setLength(0);
            // A parser that is not namespace-aware, which the factory default is, may leave
            // localName empty, so qName is used then.
            String name = localName.isEmpty() ? qName : localName;
            if (name.equalsIgnoreCase("person")) {
                person = new PersonType();
                String id = attributes.getValue("id");
                if (id != null) {
                    // A non-numeric id throws NumberFormatException out of parse. Without an id
                    // the person keeps 0.
                    person.setId(Integer.parseInt(id));
                }
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            String name = localName.isEmpty() ? qName : localName;
            String value = text.toString();
            // End tags outside a person, such as the root's, are ignored.
            if (person == null) {
                return;
            }
            if (name.equalsIgnoreCase("person")) {
                persons.add(person);
                person = null;
            } else if (name.equalsIgnoreCase("firstName")) {
                person.setFirstName(value);
            } else if (name.equalsIgnoreCase("lastName")) {
                person.setLastName(value);
            } else if (name.equalsIgnoreCase("address1")) {
                person.setAddress1(value);
            } else if (name.equalsIgnoreCase("address2")) {
                person.setAddress2(value);
            } else if (name.equalsIgnoreCase("postCode")) {
                person.setPostCode(value);
            } else if (name.equalsIgnoreCase("city")) {
                person.setCity(value);
            } else if (name.equalsIgnoreCase("country")) {
                person.setCountry(value);
            }
        }
    }
}
