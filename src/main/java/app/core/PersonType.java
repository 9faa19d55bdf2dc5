/*
 * A plain mutable record with one getter and setter per field. A parser fills it field by field as
 * it meets each element, and callers read it back afterwards.
 */
package app.core;

/**
 * One person record of the XML benchmark document (person_300.xml), as the pull, DOM and SAX
 * parsers fill it.
 */
public class PersonType {
    /**
     * Stays 0 when the person element has no id attribute, because no setter runs.
     */
    private int id;
    /**
     * This and the other text fields stay null when their element is absent. The parsers map
     * element names to fields case-insensitively.
     */
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String postCode;
    private String city;
    private String country;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getAddress1() { return address1; }
    public void setAddress1(String address1) { this.address1 = address1; }
    public String getAddress2() { return address2; }
    public void setAddress2(String address2) { this.address2 = address2; }
    public String getPostCode() { return postCode; }
    public void setPostCode(String postCode) { this.postCode = postCode; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
}
