/*
 * Gathers the criteria for selecting attribute certificates in public fields and passes them to an
 * AttributeCertificateSelector when build() is called. The fields are filled through setters and
 * adders. Target names and target groups start as empty HashSets. addTargetName and addTargetGroup
 * append one GeneralName each, while setTargetNames and setTargetGroups replace the whole set with
 * one converted by toGeneralNames. build() copies both sets into new unmodifiable views, so names
 * added or replaced afterwards do not reach a selector that was already built, and the builder can
 * be reused.
 */
package app.core;
import org.bouncycastle.cert.AttributeCertificateIssuer;
import org.bouncycastle.cert.AttributeCertificateHolder;

import org.bouncycastle.asn1.x509.Extension;

import org.bouncycastle.asn1.x509.GeneralName;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.bouncycastle.cert.X509AttributeCertificateHolder;

public class AttributeCertificateBuilder
{
    public X509AttributeCertificateHolder certHolder;
    public AttributeCertificateHolder issuer;
    public AttributeCertificateIssuer holder;
    public Date startDate;
    public BigInteger serialNumber;
    public Collection targetNames;
    public Collection targetGroups;

    /**
     * Both target sets begin empty, so build() works even if no adder or setter ran. Fields that
     * were never set, such as serialNumber and startDate, reach the selector as null.
     */
    public AttributeCertificateBuilder()
    {
        targetNames = new HashSet();
        targetGroups = new HashSet();
    }

    public void setCertHolder(X509AttributeCertificateHolder certHolder)
    {
        this.certHolder = certHolder;
    }

    public void setIssuer(AttributeCertificateHolder issuer)
    {
        this.issuer = issuer;
    }

    public void setHolder(AttributeCertificateIssuer holder)
    {
        this.holder = holder;
    }

    public void setSerialNumber(BigInteger serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    public void addTargetGroup(GeneralName targetGroup)
    {
        this.targetGroups.add(targetGroup);
    }

    public void addTargetName(GeneralName targetName)
    {
        this.targetNames.add(targetName);
    }

    public void setTargetNames(Collection targetNames) throws IOException
    {
        this.targetNames = toGeneralNames(targetNames);
    }

    public void setTargetGroups(Collection targetGroups) throws IOException
    {
        this.targetGroups = toGeneralNames(targetGroups);
    }

    public void setStartDate(Date startDate)
    {
        if (startDate != null)
        {
            // The Date is copied, so changing the caller's Date object later does not move the
            // start date held here.
            this.startDate = new Date(startDate.getTime());
        }
        else
        {
            this.startDate = null;
        }        
    }

    public AttributeCertificateSelector build()
    {
        return new AttributeCertificateSelector(issuer, holder, serialNumber, startDate, certHolder, Collections.unmodifiableCollection(new HashSet(targetNames)), Collections.unmodifiableCollection(new HashSet(targetGroups)));
    }

    public final Set toGeneralNames(Collection collection) throws IOException
    {
        // A null or empty input gives an empty set, so setTargetNames(null) clears all target
        // names instead of failing.
        if (collection == null || collection.isEmpty())
        {
            return new HashSet();
        }
        else
        {
            Set set = new HashSet();

            for (Iterator it = collection.iterator(); it.hasNext();)
            {
                // Each element goes through GeneralName.getInstance. Because the result is a set,
                // equal names collapse, so two equal entries count once.
                set.add(GeneralName.getInstance(it.next()));
            }

            return set;
        }
    }
}
