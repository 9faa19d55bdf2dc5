/*
 * Declares a tree of ASN.1 object identifiers under one base arc. Each constant is derived from
 * its parent with branch, which appends the given arcs. For example, oidBase_1_1_2 is the base
 * plus ".1.1.2", and oidBase_1_1_2_1_22 then appends "1.22". Every constant is implicitly public
 * static final and is initialized in declaration order. A child must therefore be declared below
 * its parent, because Java rejects an initializer that uses a later field by its simple name.
 */
package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;


public interface ObjectIdentifiers2 {
    ASN1ObjectIdentifier oidBase = new ASN1ObjectIdentifier("1.3.6.1.4.1.22554");

    /**
     * Each field name spells out the arcs added to the base, with underscores in place of dots.
     */
    ASN1ObjectIdentifier oidBase_1 = oidBase.branch("1");

    ASN1ObjectIdentifier oidBase_1_1 = oidBase_1.branch("1");
    /**
     * branch accepts several arcs at once, so "2.1" adds two levels. No separate oidBase_1_2
     * constant is needed for it.
     */
    ASN1ObjectIdentifier oidBase_1_2_1 = oidBase_1.branch("2.1");
    ASN1ObjectIdentifier oidBase_1_2_2 = oidBase_1.branch("2.2");
    ASN1ObjectIdentifier oidBase_1_2_3 = oidBase_1.branch("2.3");
    ASN1ObjectIdentifier oidBase_1_2_4 = oidBase_1.branch("2.4");

    ASN1ObjectIdentifier oidBase_1_1_1 = oidBase_1_1.branch("1");
    ASN1ObjectIdentifier oidBase_1_1_2 = oidBase_1_1.branch("2");

    ASN1ObjectIdentifier oidBase_1_2_1_1 = oidBase_1_2_1.branch("1");
    ASN1ObjectIdentifier oidBase_1_2_1_2 = oidBase_1_2_1.branch("2");

    /**
     * These three add two arcs each to oidBase_1_1_2. They share the trailing arcs 1.2, 1.22 and
     * 1.42 with the group under oidBase_1_2_1_2 below.
     */
    ASN1ObjectIdentifier oidBase_1_1_2_1_2 = oidBase_1_1_2.branch("1.2");
    ASN1ObjectIdentifier oidBase_1_1_2_1_22 = oidBase_1_1_2.branch("1.22");
    ASN1ObjectIdentifier oidBase_1_1_2_1_42 = oidBase_1_1_2.branch("1.42");

    ASN1ObjectIdentifier oidBase_1_2_1_2_1_2 = oidBase_1_2_1_2.branch("1.2");
    ASN1ObjectIdentifier oidBase_1_2_1_2_1_22 = oidBase_1_2_1_2.branch("1.22");
    ASN1ObjectIdentifier oidBase_1_2_1_2_1_42 = oidBase_1_2_1_2.branch("1.42");


    ASN1ObjectIdentifier oidBase_2 = oidBase.branch("2");

    ASN1ObjectIdentifier oidBase_2_1 = oidBase_2.branch("1");
    ASN1ObjectIdentifier oidBase_2_1_1 = oidBase_2_1.branch("1");
    ASN1ObjectIdentifier oidBase_2_1_2 = oidBase_2_1.branch("2");
    ASN1ObjectIdentifier oidBase_2_1_3 = oidBase_2_1.branch("3");

    ASN1ObjectIdentifier oidBase_2_2 = oidBase_2.branch("2");

    ASN1ObjectIdentifier oidBase_2_2_1 = oidBase_2_2.branch("1");
    ASN1ObjectIdentifier oidBase_2_2_2 = oidBase_2_2.branch("2");
    ASN1ObjectIdentifier oidBase_2_2_3 = oidBase_2_2.branch("3");
    ASN1ObjectIdentifier oidBase_2_2_4 = oidBase_2_2.branch("4");
    ASN1ObjectIdentifier oidBase_2_2_5 = oidBase_2_2.branch("5");
    ASN1ObjectIdentifier oidBase_2_2_6 = oidBase_2_2.branch("6");
    ASN1ObjectIdentifier oidBase_2_2_7 = oidBase_2_2.branch("7");
    ASN1ObjectIdentifier oidBase_2_2_8 = oidBase_2_2.branch("8");

    ASN1ObjectIdentifier oidBase_2_3 = oidBase_2.branch("3");
    ASN1ObjectIdentifier oidBase_2_3_1 = oidBase_2_3.branch("1");
    ASN1ObjectIdentifier oidBase_2_3_2 = oidBase_2_3.branch("2");
    ASN1ObjectIdentifier oidBase_2_3_3 = oidBase_2_3.branch("3");
    ASN1ObjectIdentifier oidBase_2_3_4 = oidBase_2_3.branch("4");
    ASN1ObjectIdentifier oidBase_2_3_5 = oidBase_2_3.branch("5");
    ASN1ObjectIdentifier oidBase_2_3_6 = oidBase_2_3.branch("6");
    ASN1ObjectIdentifier oidBase_2_3_7 = oidBase_2_3.branch("7");
    ASN1ObjectIdentifier oidBase_2_3_8 = oidBase_2_3.branch("8");

    ASN1ObjectIdentifier oidBase_2_4 = oidBase_2.branch("4");
    ASN1ObjectIdentifier oidBase_2_4_1 = oidBase_2_4.branch("1");
    ASN1ObjectIdentifier oidBase_2_4_2 = oidBase_2_4.branch("2");
    ASN1ObjectIdentifier oidBase_2_4_3 = oidBase_2_4.branch("3");
    ASN1ObjectIdentifier oidBase_2_4_4 = oidBase_2_4.branch("4");
    ASN1ObjectIdentifier oidBase_2_4_5 = oidBase_2_4.branch("5");
    /**
     * The arcs jump from 5 to 11 and 12, so the last suffix does not match the field's position in
     * the list.
     */
    ASN1ObjectIdentifier oidBase_2_4_11 = oidBase_2_4.branch("11");
    ASN1ObjectIdentifier oidBase_2_4_12 = oidBase_2_4.branch("12");

    ASN1ObjectIdentifier oidBase_3 = oidBase.branch("3");

    ASN1ObjectIdentifier oidBase_3_1 = oidBase_3.branch("1");

    ASN1ObjectIdentifier oidBase_4 = oidBase.branch("4");

    ASN1ObjectIdentifier oidBase_4_1 = oidBase_4.branch("1");

    // aliases of identifiers above

    ASN1ObjectIdentifier oidBase_2_2_1_alias = oidBase_2_2_1;
    /**
     * Each alias refers to the same ASN1ObjectIdentifier instance as the constant it names, so ==
     * and equals both hold between them.
     */
    ASN1ObjectIdentifier oidBase_2_2_2_alias = oidBase_2_2_2;
    ASN1ObjectIdentifier oidBase_2_2_3_alias = oidBase_2_2_3;
    ASN1ObjectIdentifier oidBase_2_2_4_alias = oidBase_2_2_4;


    ASN1ObjectIdentifier oidBase_2_3_1_alias = oidBase_2_3_1;
    ASN1ObjectIdentifier oidBase_2_3_2_alias = oidBase_2_3_2;


    ASN1ObjectIdentifier oidBase_2_3_7_alias = oidBase_2_3_7;
    ASN1ObjectIdentifier oidBase_2_3_8_alias = oidBase_2_3_8;



}
