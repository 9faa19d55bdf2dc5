/*
 * Declares a fixed set of object identifiers under one shared base arc, so other code can refer to
 * them by constant instead of repeating dotted strings. Interface fields are implicitly public
 * static final, so each identifier is built once when the interface is initialized and is then
 * shared by every user. The constants form a tree in which each deeper one repeats its parent's
 * digits and appends one more arc.
 */
package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidRegistry2 {
    ASN1ObjectIdentifier arcPrefix = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.1");
    ASN1ObjectIdentifier suiteArc = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.2");
    ASN1ObjectIdentifier suiteSubArc = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.2.1");
    ASN1ObjectIdentifier suiteLeafArc = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.2.1.1");

    ASN1ObjectIdentifier arcThree = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.3");

    ASN1ObjectIdentifier arcTwelve = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.12");
    ASN1ObjectIdentifier arcTwelveTwo = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.12.2");

    ASN1ObjectIdentifier arcThirteen = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13");
    ASN1ObjectIdentifier arcThirteenTwo = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2");
    /**
     * The 13.2 group has three runs: .1 to .4, .21 to .24 and .41 to .44. The field names leave
     * out the 2 arc, so go by the string, not the name, when picking one.
     */
    ASN1ObjectIdentifier arcThirteenTwoOne = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.1");
    ASN1ObjectIdentifier arcThirteenTwoTwo = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.2");
    ASN1ObjectIdentifier arcThirteenTwoThree = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.3");
    ASN1ObjectIdentifier arcThirteenTwoFour = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.4");
    ASN1ObjectIdentifier arcThirteenTwentyOne = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.21");
    ASN1ObjectIdentifier arcThirteenTwentyTwo = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.22");
    ASN1ObjectIdentifier arcThirteenTwentyThree = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.23");
    ASN1ObjectIdentifier arcThirteenTwentyFour = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.24");
    ASN1ObjectIdentifier arcThirteenFortyOne = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.41");
    ASN1ObjectIdentifier arcThirteenFortyTwo = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.42");
    ASN1ObjectIdentifier arcThirteenFortyThree = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.43");
    ASN1ObjectIdentifier arcThirteenFortyFour = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.44");

    ASN1ObjectIdentifier arcFourteen = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.14");
    ASN1ObjectIdentifier arcFourteenOne = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.14.1");

    ASN1ObjectIdentifier arcFifteen = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.15");
    /**
     * This one is built with branch rather than a string and gives 1.3.6.1.4.1.11591.15.1. It
     * relies on arcFifteen already being set, which the textual order of initialization
     * guarantees.
     */
    ASN1ObjectIdentifier arcFifteenOne = OidRegistry2.arcFifteen.branch("1");
}
