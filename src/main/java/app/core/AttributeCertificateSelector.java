/*
 * Filters X509 attribute certificates by optional criteria. The constructor fixes each criterion
 * once and the getters read them back. matches tests a candidate against each non-null criterion
 * in turn and rejects it at the first mismatch. Target names and groups are checked only when at
 * least one of the two collections is non-empty, by reading the certificate's target-information
 * extension. clone builds a new selector over the same field references.
 */
package app.core;
import org.bouncycastle.asn1.x509.Target;
import org.bouncycastle.asn1.x509.Targets;
import org.bouncycastle.asn1.x509.TargetInformation;
import org.bouncycastle.cert.AttributeCertificateIssuer;
import org.bouncycastle.cert.AttributeCertificateHolder;

import org.bouncycastle.asn1.x509.Extension;

import org.bouncycastle.asn1.x509.GeneralName;

import java.math.BigInteger;
import java.util.Collection;
import java.util.Date;

import org.bouncycastle.cert.X509AttributeCertificateHolder;

/**
 * Selects attribute certificates by a given set of criteria.
 */
public class AttributeCertificateSelector implements Duplicable {
    /**
     * When non-null, a candidate must be equal to this certificate holder.
     */
    public final X509AttributeCertificateHolder attributeCert;
    /**
     * When non-null, the candidate must be valid at this instant; getValidDate hands out a copy
     * rather than this object.
     */
    public final Date   validDate;
    public final AttributeCertificateHolder   holder;
    public final AttributeCertificateIssuer   issuer;
    public final BigInteger serialNumber;
    /**
     * matches calls isEmpty on both target collections, so each must be non-null; an empty
     * collection means no constraint of that kind.
     */
    public final Collection targetNames;
    public final Collection targetGroups;

    public AttributeCertificateSelector(
            AttributeCertificateHolder holder,
            AttributeCertificateIssuer issuer,
            BigInteger serialNumber,
            Date validDate,
            X509AttributeCertificateHolder attributeCert,
            Collection targetNames,
            Collection targetGroups)
    {
        this.holder = holder;
        this.issuer = issuer;
        this.serialNumber = serialNumber;
        this.validDate = validDate;
        this.attributeCert = attributeCert;
        this.targetNames = targetNames;
        this.targetGroups = targetGroups;
    }

    /**
     * Returns the serial number.
     * @return Returns the serial number.
     */
    public BigInteger getSerialNumber()
    {
        return serialNumber;
    }

    /**
     * Returns the attribute certificate to be matched.
     * @return Returns the attribute certificate to be matched.
     */
    public X509AttributeCertificateHolder getAttributeCert()
    {
        return attributeCert;
    }

    /**
     * Returns the criteria for validity.
     * @return Returns the criteria for validity.
     */
    public Date getValidDate()
    {
        if (validDate != null)
        {
            // A fresh Date keeps a caller who mutates the result from altering the stored
            // criterion.
            return new Date(validDate.getTime());
        }
        return null;
    }
    /**
     * Returns the holder.
     * @return Returns the holder.
     */
    public AttributeCertificateHolder getHolder()
    {
        return holder;
    }
    /**
     * Returns the issuer.
     * @return Returns the issuer.
     */
    public AttributeCertificateIssuer getIssuer()
    {
        return issuer;
    }

    /**
     * Returns a <code>Collection</code> of target groups.
     *
     * @return Returns the targetGroups.
     */
    public Collection getTargetGroups()
    {
        return targetGroups;
    }

    /**
     * Returns a <code>Collection</code> of target names.
     *
     * @return Returns the targetNames.
     */
    public Collection getTargetNames()
    {
        return targetNames;
    }

    @Override
    public boolean matches(Object obj)
    {
        // Null and any other type fail here, before any criterion is consulted.
        if (!(obj instanceof X509AttributeCertificateHolder))
        {
            return false;
        }

        X509AttributeCertificateHolder attrCert = (X509AttributeCertificateHolder)obj;
        // Null criteria are skipped. With every criterion null and both target collections empty,
        // any X509AttributeCertificateHolder matches.
        if (attributeCert != null)
        {
            if (!attributeCert.equals(attrCert))
            {
                return false;
            }
        }

        if (serialNumber != null)
        {
            if (!attrCert.getSerialNumber().equals(serialNumber))
            {
                return false;
            }
        }

        if (holder != null)
        {
            if (!attrCert.getHolder().equals(holder))
            {
                return false;
            }
        }

        if (issuer != null)
        {
            if (!attrCert.getIssuer().equals(issuer))
            {
                return false;
            }
        }

        if (validDate != null)
        {
            if (!attrCert.isValidOn(validDate))
            {
                return false;
            }
        }

        // The extension is read and parsed only when a target constraint exists.
        if (!targetNames.isEmpty() || !targetGroups.isEmpty())
        {
            Extension targetInformationExt = attrCert.getExtension(Extension.targetInformation);
            // A certificate without the target-information extension passes both target checks,
            // whatever the collections hold.
            if (targetInformationExt != null)
            {
                TargetInformation targetInformation;
                try
                {
                    targetInformation = TargetInformation.getInstance(targetInformationExt
                        .getParsedValue());
                }
                catch (IllegalArgumentException e)
                {
                    // Extension content that TargetInformation cannot parse makes the candidate
                    // fail instead of throwing out of matches.
                    return false;
                }

                Targets[] targetEntries = targetInformation.getTargetsObjects();

                // One target whose name is in targetNames, in any Targets entry, is enough. For
                // example, with targetNames holding one GeneralName, a certificate listing that
                // name as its third target matches.
                if (!targetNames.isEmpty())
                {
                    boolean found = false;
                    for (int i = 0; i < targetEntries.length; i++)
                    {
                        Targets targetEntry = targetEntries[i];
                        Target[] targets = targetEntry.getTargets();
                        for (int j = 0; j < targets.length; j++)
                        {
                            if (targetNames.contains(GeneralName.getInstance(targets[j].getTargetName())))
                            {
                                found = true;
                                // This leaves only the scan of the current entry. The outer loop
                                // keeps going, but found cannot become false again.
                                break;
                            }
                        }
                    }
                    if (!found)
                    {
                        return false;
                    }
                }
                // Mirrors the name check using each target's group. When both collections are
                // non-empty, both checks must succeed.
                if (!targetGroups.isEmpty())
                {
                    boolean found = false;
                    for (int i = 0; i < targetEntries.length; i++)
                    {
                        Targets targetEntry = targetEntries[i];
                        Target[] targets = targetEntry.getTargets();
                        for (int j = 0; j < targets.length; j++)
                        {
                            if (targetGroups.contains(GeneralName.getInstance(targets[j].getTargetGroup())))
                            {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found)
                    {
                        return false;
                    }
                }
            }
        }
        return true;

    }

    @Override
    public Object clone()
    {
        // Passes the same references, including the collections and the Date, so both selectors
        // share them.
        return new AttributeCertificateSelector(
                holder,
                issuer,
                serialNumber,
                validDate,
                attributeCert,
                targetNames,
                targetGroups
        );
    }
}
