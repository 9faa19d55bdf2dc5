/*
 * Wraps a certificate revocation reason code as an ASN.1 ENUMERATED, with int constants for the
 * codes and display names for them. Instances usually come from fromCode or getInstance, which
 * share one static cache so each code maps to a single reused object. getInstance first reduces
 * encoded or ASN.1 input to an int code. toASN1Primitive returns the stored enumerated, and
 * toString looks its number up in reasonString.
 */
package app.core;
import org.bouncycastle.asn1.ASN1Enumerated;
import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Primitive;

import java.math.BigInteger;
import java.util.Hashtable;

public class CrlReason extends ASN1Object
{
    /*
     * CrlReason ::= ENUMERATED {
     *  unspecified             (0),
     *  keyCompromise           (1),
     *  cACompromise            (2),
     *  affiliationChanged      (3),
     *  superseded              (4),
     *  cessationOfOperation    (5),
     *  certificateHold         (6),
     *       removeFromCRL      (8),
     *  privilegeWithdrawn      (9),
     *  aACompromise           (10) }
     * 
     */

    public static final int UNSPECIFIED                = 0;
    public static final int KEY_COMPROMISE             = 1;
    public static final int CA_COMPROMISE              = 2;
    public static final int AFFILIATION_CHANGED        = 3;
    public static final int SUPERSEDED                 = 4;
    public static final int CESSATION_OF_OPERATION     = 5;
    public static final int CERTIFICATE_HOLD           = 6;
    public static final int REMOVE_FROM_CRL            = 8;
    public static final int PRIVILEGE_WITHDRAWN        = 9;
    public static final int AA_COMPROMISE              = 10;

    /**
     * Indexed by reason code; slot 7 holds "unknown" because no constant uses code 7, so codes 0
     * through 10 each have an entry.
     */
    public static final String[] reasonString = { 
        "unspecified", "keyCompromise", "cACompromise", "affiliationChanged", "superseded", 
        "cessationOfOperation", "certificateHold", "unknown", "removeFromCRL", "privilegeWithdrawn", 
        "aACompromise" };

    /**
     * Aliases: each name below has exactly the value of the constant it is assigned from, so both
     * spellings compare equal.
     */
    public static final int UNUSED                = UNSPECIFIED;
    public static final int KEY_COMPROMISE_ALT    = KEY_COMPROMISE;
    public static final int CA_COMPROMISE_ALT     = CA_COMPROMISE;

    public static final int AFFLIATION_CHANGED_ALT = AFFILIATION_CHANGED;
    public static final int SUPERSEDED_ALT         = SUPERSEDED;
    public static final int CESSATION_OF_OPERATION_ALT    = CESSATION_OF_OPERATION;
    public static final int CERTIFICATE_HOLD_ALT          = CERTIFICATE_HOLD;
    public static final int REMOVE_FROM_CRL_ALT           = REMOVE_FROM_CRL;
    public static final int PRIVILEGE_WITHDRAWN_ALT       = PRIVILEGE_WITHDRAWN;
    public static final int AACOMPROMISE_ALT              = AA_COMPROMISE;

    /**
     * Maps an Integer code to its CrlReason; fromCode fills it lazily and nothing removes entries.
     */
    public static final Hashtable reasonCache = new Hashtable();

    public ASN1Enumerated value;

    public CrlReason(int reason)
    {
        // Only negative codes are rejected; codes above 10 are accepted here and shown as
        // "invalid" by toString.
        if (reason < 0)
        {
            throw new IllegalArgumentException("Invalid CRL reason : not in (0..MAX)");
        }

        value = new ASN1Enumerated(reason);
    }

    public static CrlReason getInstance(Object o)
    {
        if (o instanceof CrlReason)
        {
            return (CrlReason)o;
        }
        else if (o != null)
        {
            // Non-null input that is not already a CrlReason is parsed by
            // ASN1Enumerated.getInstance, and intValueExact throws if the number does not fit in
            // an int.
            return fromCode(ASN1Enumerated.getInstance(o).intValueExact());
        }

        return null;
    }

    public static CrlReason fromCode(int code)
    {
        Integer i = org.bouncycastle.util.Integers.valueOf(code);

        // A negative code throws in the constructor before put, so nothing is cached for it;
        // fromCode(4) called twice returns the same instance.
        if (!reasonCache.containsKey(i))
        {
            reasonCache.put(i, new CrlReason(code));
        }

        return (CrlReason)reasonCache.get(i);
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return value;
    }

    /**
     * Return the number represented by this reason.
     */
    public BigInteger getValue()
    {
        return value.getValue();
    }

    public String toString()
    {
        int intValue = getValue().intValueExact();
        // Code 7 prints "CRLReason: unknown", code 11 prints "CRLReason: invalid".
        return "CRLReason: " + ((intValue < 0 || intValue > 10) 
                                    ? "invalid" 
                                    : reasonString[intValue]);
    }
}
