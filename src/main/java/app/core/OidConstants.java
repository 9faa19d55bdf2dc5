package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Константы для OID-кодов.
 */
public interface OidConstants {

    /**
     * Корень.
     */
    ASN1ObjectIdentifier ROOT = new ASN1ObjectIdentifier("1.3.36.3");

    /**
     * branch appends the given arcs to the parent, so ROOT_2_1 is 1.3.36.3.2.1.
     */
    ASN1ObjectIdentifier ROOT_2_1 = ROOT.branch("2.1");

    ASN1ObjectIdentifier ROOT_2_2 = ROOT.branch("2.2");

    ASN1ObjectIdentifier ROOT_2_3 = ROOT.branch("2.3");

    ASN1ObjectIdentifier ROOT_3_1 = ROOT.branch("3.1");

    ASN1ObjectIdentifier ROOT_3_1_2 = ROOT_3_1.branch("2");

    ASN1ObjectIdentifier ROOT_3_1_3 = ROOT_3_1.branch("3");

    ASN1ObjectIdentifier ROOT_3_1_4 = ROOT_3_1.branch("4");

    ASN1ObjectIdentifier ROOT_3_2 = ROOT.branch("3.2");

    ASN1ObjectIdentifier ROOT_3_2_1 = ROOT_3_2.branch("1");

    ASN1ObjectIdentifier ROOT_3_2_2 = ROOT_3_2.branch("2");

    /**
     * Built from ROOT with three arcs rather than from ROOT_3_2, giving 1.3.36.3.3.2.8 all the
     * same.
     */
    ASN1ObjectIdentifier ROOT_3_2_8 = ROOT.branch("3.2.8");

    ASN1ObjectIdentifier ROOT_3_2_8_1 = ROOT_3_2_8.branch("1");

    ASN1ObjectIdentifier ROOT_3_2_8_1_1 = ROOT_3_2_8_1.branch("1");

    /**
     * The chain of single-arc branches makes this 1.3.36.3.3.2.8.1.1.1; the siblings that follow
     * end in .2 up to .14.
     */
    ASN1ObjectIdentifier ROOT_3_2_8_1_1_1 = ROOT_3_2_8_1_1.branch("1");

    ASN1ObjectIdentifier ROOT_3_2_8_1_1_2 = ROOT_3_2_8_1_1.branch("2");

    ASN1ObjectIdentifier ROOT_3_2_8_1_1_3 = ROOT_3_2_8_1_1.branch("3");

    ASN1ObjectIdentifier ROOT_3_2_8_1_1_4 = ROOT_3_2_8_1_1.branch("4");

    ASN1ObjectIdentifier ROOT_3_2_8_1_1_5 = ROOT_3_2_8_1_1.branch("5");

    ASN1ObjectIdentifier ROOT_3_2_8_1_1_6 = ROOT_3_2_8_1_1.branch("6");

    ASN1ObjectIdentifier ROOT_3_2_8_1_1_7 = ROOT_3_2_8_1_1.branch("7");

    ASN1ObjectIdentifier ROOT_3_2_8_1_1_8 = ROOT_3_2_8_1_1.branch("8");

    ASN1ObjectIdentifier ROOT_3_2_8_1_1_9 = ROOT_3_2_8_1_1.branch("9");

    ASN1ObjectIdentifier ROOT_3_2_8_1_1_10 = ROOT_3_2_8_1_1.branch("10");

    ASN1ObjectIdentifier ROOT_3_2_8_1_1_11 = ROOT_3_2_8_1_1.branch("11");

    ASN1ObjectIdentifier ROOT_3_2_8_1_1_12 = ROOT_3_2_8_1_1.branch("12");

    ASN1ObjectIdentifier ROOT_3_2_8_1_1_13 = ROOT_3_2_8_1_1.branch("13");

    ASN1ObjectIdentifier ROOT_3_2_8_1_1_14 = ROOT_3_2_8_1_1.branch("14");
}
