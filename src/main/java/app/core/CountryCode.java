/*
 * Represents a country code as an ASN.1 CHOICE that holds either an integer or a text string in
 * the code field. getInstance converts parsed ASN.1 values by calling the matching constructor, so
 * decoded input goes through the same size checks. The typed getters cast code and throw
 * ClassCastException when it holds the other alternative.
 */
package app.core;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERPrintableString;

public class CountryCode extends ASN1Object implements ASN1Choice
{
    public int tag;
    /**
     * These limits accept numeric codes from 1 to 999 inclusive and alphabetic codes of at most
     * three characters.
     */
    public final int alphabeticMaxSize = 3;
    public final int numericMinSize = 1;
    public final int numericMaxSize = 999;
    public ASN1Encodable code;

    public static CountryCode getInstance(Object til)
    {
        // Null and existing instances are returned unchanged; an ASN1Integer of 250 becomes new
        // CountryCode(250), while 1000 is rejected by that constructor.
        if (til == null || til instanceof CountryCode)
        {
            return (CountryCode) til;
        }
        else if (til instanceof ASN1Integer)
        {
            int num = ASN1Integer.getInstance(til).intValueExact();
            return new CountryCode(num);
        }
        else if (til instanceof DERPrintableString)
        {
            DERPrintableString alpha = DERPrintableString.getInstance(til);
            return new CountryCode(alpha.getString());
        }
        else
        {
            throw new IllegalArgumentException("unknown object in getInstance");
        }
    }

    /**
     * Constructor from numeric value.
     * @param num numeric country Code
     * @throws IllegalArgumentException for incorrect numeric code
     */
    public CountryCode(int num) {

        // vérifie que valeur en bon format
        if (num> numericMaxSize || num< numericMinSize ) {
            throw new IllegalArgumentException("wrong size in numeric code : not in (" + numericMinSize +".." + numericMaxSize + ")");
        }

        // codage interne
        code = new ASN1Integer(num);
    }

    /**
     * Constructor from alphabetic value.
     * @param aCode alphabetic country Code
     * @throws IllegalArgumentException for incorrect alphabetic code
     */
    public CountryCode(String aCode) {

        // verifier que valeur en bon format
        if (aCode.length() > alphabeticMaxSize) {
            throw new IllegalArgumentException("wrong size in alphabetic code : max size is " + alphabeticMaxSize);
        }
        // codage interne
        this.code = new Asn1TextString(aCode);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.code.toASN1Primitive();
    }

    public String getAlphabeticCode() {
        return ((DERPrintableString) this.code).getString();
    }

    public int getNumericCode() {
        return ((ASN1Integer) this.code).intValueExact();
    }

    public boolean isAlphabetic() {
        return this.code instanceof DERPrintableString;
    }
}
