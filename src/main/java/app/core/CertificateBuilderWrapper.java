/*
 * Wraps a ToBeSignedCertificate.Builder with chainable setters. Each setter returns this, and most
 * also write their value into that builder. The constructor pushes the default cracaId and
 * crlSeries into the builder first, so a certificate built without those setters still carries
 * values for both. The optional parent certificate is only stored and returned by getParent.
 */
package app.core;

import org.bouncycastle.oer.its.ieee1609dot2.basetypes.HashedId3;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.oer.its.ieee1609dot2.PsidGroupPermissions;
import org.bouncycastle.oer.its.ieee1609dot2.SequenceOfPsidGroupPermissions;
import org.bouncycastle.oer.its.ieee1609dot2.ToBeSignedCertificate;
import org.bouncycastle.oer.its.ieee1609dot2.basetypes.CrlSeries;
import org.bouncycastle.oer.its.ieee1609dot2.basetypes.PsidSsp;
import org.bouncycastle.oer.its.ieee1609dot2.basetypes.SequenceOfPsidSsp;

import org.bouncycastle.its.ITSValidityPeriod;

public class CertificateBuilderWrapper
{
    public final org.bouncycastle.its.ITSCertificate parent;
    public final ToBeSignedCertificate.Builder builder;
    public ASN1Integer version = new ASN1Integer(3);
    /**
     * The default cracaId is a fresh three-byte array and the default crlSeries is 0; the
     * constructor writes both into the builder.
     */
    public HashedId3 cracaId = new HashedId3(new byte[3]);
    public CrlSeries crlSeries = new CrlSeries(0);

    public CertificateBuilderWrapper(ToBeSignedCertificate.Builder builder)
    {
        // Delegates with a null parent, so getParent returns null for wrappers made this way.
        this(null, builder);
    }

    public CertificateBuilderWrapper(org.bouncycastle.its.ITSCertificate parent, ToBeSignedCertificate.Builder builder)
    {
        this.parent = parent;
        this.builder = builder;

        builder.setCracaId(cracaId);
        builder.setCrlSeries(crlSeries);
    }

    public org.bouncycastle.its.ITSCertificate getParent()
    {
        return parent;
    }

    public CertificateBuilderWrapper setAppPermissions(PsidSsp... ssp)
    {

        SequenceOfPsidSsp.Builder x = SequenceOfPsidSsp.builder();
        // Items are added in argument order. With no arguments, an empty sequence replaces any app
        // permissions set earlier.
        for (int t = 0; t != ssp.length; t++)
        {
            x.setItem(ssp[t]);
        }
        builder.setAppPermissions(x.createSequenceOfPsidSsp());
        return this;
    }

    public CertificateBuilderWrapper setCertIssuePermissions(PsidGroupPermissions... groupPermissions)
    {

        // All given group permissions go into one new sequence, which replaces any earlier value
        // held by the builder.
        builder.setCertIssuePermissions(
            SequenceOfPsidGroupPermissions.builder().addGroupPermission(groupPermissions)
                .createSequenceOfPsidGroupPermissions());

        return this;
    }

    public CertificateBuilderWrapper setCracaId(byte[] id)
    {
        // Both the field and the builder are updated, so the cracaId field keeps matching what the
        // builder holds.
        this.cracaId = new HashedId3(id);
        builder.setCracaId(cracaId);
        return this;
    }

    public CertificateBuilderWrapper setValidityPeriod(ITSValidityPeriod validityPeriod)
    {
        // The validity period is converted to its ASN.1 form when this is called, and that form is
        // what the builder receives.
        builder.setValidityPeriod(validityPeriod.toASN1Structure());
        return this;
    }

    public CertificateBuilderWrapper setCrlSeries(int crlSeries)
    {
        this.crlSeries = new CrlSeries(crlSeries);
        builder.setCrlSeries(this.crlSeries);
        return this;
    }

    public CertificateBuilderWrapper setVersion(int version)
    {
        this.version = new ASN1Integer(version);
        return this;
    }
}
