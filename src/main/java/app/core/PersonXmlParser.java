/*
 * Reads person records from a UTF-8 XML stream with a namespace-aware pull parser. A person start
 * tag begins a new record and sets its numeric id attribute, and each text event holds the latest
 * text. The end tag of a known field element stores that text on the current record, and the
 * person end tag appends the record to the list. Any exception is logged, and the records finished
 * so far are returned.
 */
package app.core;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PersonXmlParser {

  public final static String TAG = "n93";

  public static List<PersonType> parsePersons(InputStream inputStream) {
    List<PersonType> persons = new ArrayList<>();
    PersonType person = new PersonType();

    try {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      factory.setNamespaceAware(true);
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(inputStream, StandardCharsets.UTF_8.name());
      int eventType = parser.getEventType();
      String text = "";
      while (eventType != XmlPullParser.END_DOCUMENT) {
        String tagname = parser.getName();
        switch (eventType) {
          case XmlPullParser.START_TAG:
            // Clearing text here makes an empty element such as <city/> store "" instead of the
            // previous element's text.
            text = "";
            if (tagname.equalsIgnoreCase("person")) {
              person = new PersonType();
              String id = parser.getAttributeValue(null, "id");
              if (id != null) {
                // A non-numeric id throws NumberFormatException, which ends the whole parse
                // through the catch below.
                person.setId(Integer.parseInt(id));
              }
            }
            break;
          case XmlPullParser.TEXT:
            text = parser.getText();
            break;
          case XmlPullParser.END_TAG:
            if (tagname.equalsIgnoreCase("person")) {
              persons.add(person);
            } else if (tagname.equalsIgnoreCase("lastName")) {
              person.setLastName(text);
            } else if (tagname.equalsIgnoreCase("postCode")) {
              person.setPostCode(text);
            } else if (tagname.equalsIgnoreCase("address1")) {
              person.setAddress1(text);
            } else if (tagname.equalsIgnoreCase("address2")) {
              person.setAddress2(text);
            } else if (tagname.equalsIgnoreCase("firstName")) {
              person.setFirstName(text);
            } else if (tagname.equalsIgnoreCase("country")) {
              person.setCountry(text);
            } else if (tagname.equals("city")) {
              person.setCity(text);
            }
        }
        eventType = parser.next();
      }
    } catch (Exception e) {
      DebugLog.skipTaggedError(TAG, "parse failed", e);
    }

    return persons;
  }

}
