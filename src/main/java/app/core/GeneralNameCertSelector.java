package app.core;
import org.bouncycastle.jce.X509Principal;
import org.bouncycastle.asn1.x509.AttCertIssuer;
import org.bouncycastle.asn1.x509.V2Form;

import org.bouncycastle.asn1.DERSequence;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;

import java.io.IOException;
import java.security.Principal;
import java.security.cert.CertSelector;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.x500.X500Principal;


/**
 * Matches X.509 certificates against a target that is either an V2Form or a
 * GeneralNames. Every method below branches on which of the two it is.
 */
public class GeneralNameCertSelector
    implements CertSelector, Duplicable
{
    public final ASN1Encodable target;

    public GeneralNameCertSelector(X500Principal principal)
        throws IOException
    {
        this(new X509Principal(principal.getEncoded()));
    }

    public GeneralNameCertSelector(AttCertIssuer selector)
    {
        this.target = selector.getIssuer();
    }

    public GeneralNameCertSelector(X509Principal name)
    {
        // Wraps the single name in a one-element GeneralNames, so this constructor always yields
        // an V2Form target.
        this.target = new V2Form(GeneralNames.getInstance(new DERSequence(new GeneralName(name))));
    }

    /**
     * Return the principals of the directory names in the target names.
     *
     * @return an array of X500Principal objects, empty if no directory
     *         names are present.
     */
    public final Object[] getNamePrincipals()
    {
        GeneralNames names;
        if (target instanceof V2Form)
        {
            names = ((V2Form)target).getIssuerName();
        }
        else
        {
            // Any target that is not an V2Form is cast to GeneralNames, so any other
            // type fails here with ClassCastException.
            names = (GeneralNames)target;
        }

        GeneralName[] n = names.getNames();
        List list = new ArrayList(n.length);

        // Only directory names become principals, so the result is empty when the target holds
        // none.
        for (int i = 0; i != n.length; i++)
        {
            // directory name
            if (n[i].getTagNo() == 4)
            {
                try
                {
                    list.add(new X500Principal(n[i].getName().toASN1Primitive().getEncoded()));
                }
                catch (IOException e)
                {
                    // Here a name that cannot be encoded aborts the whole call instead of being
                    // skipped.
                    throw new RuntimeException("badly formed Name object");
                }
            }
        }

        return list.toArray(new Object[list.size()]);
    }


    /**
     * Return the principal objects among the target names.
     *
     * @return an array of principals (usually X500Principal).
     */
    public Principal[] getPrincipals()
    {
        Object[] names = getNamePrincipals();
        List temp = new ArrayList();

        for (int i = 0; i != names.length; i++)
        {
            if (names[i] instanceof Principal)
            {
                temp.add(names[i]);
            }
        }

        return (Principal[])temp.toArray(new Principal[temp.size()]);
    }

    public final boolean matchesName(X500Principal principal, GeneralNames name)
    {
        GeneralName[] names = name.getNames();

        for (int i = 0; i != names.length; i++)
        {
            GeneralName n = names[i];

            // directory name
            if (n.getTagNo() == 4)
            {
                // Unlike getNamePrincipals, this loop skips a name that fails to encode and keeps
                // searching.
                try
                {
                    // X500Principal equality compares canonical forms, so differences only in case
                    // or spacing still match.
                    if ((new X500Principal(n.getName().toASN1Primitive().getEncoded())).equals(principal))
                    {
                        return true;
                    }
                }
                catch (IOException e)
                {
                }
            }
        }

        return false;
    }

    @Override
    public boolean matches(Object obj)
    {
        if (!(obj instanceof X509Certificate))
        {
            return false;
        }
        return match((Certificate)obj);
    }

    public Object clone()
    {
        return new GeneralNameCertSelector(AttCertIssuer.getInstance(target));
    }

    /**
     * Equality and hashCode depend only on target.
     */
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (!(o instanceof GeneralNameCertSelector))
        {
            return false;
        }

        GeneralNameCertSelector other = (GeneralNameCertSelector)o;

        return target.equals(other.target);
    }

    public int hashCode()
    {
        return target.hashCode();
    }

    public boolean match(Certificate cert)
    {
        if (!(cert instanceof X509Certificate))
        {
            return false;
        }

        X509Certificate x509Cert = (X509Certificate)cert;

        if (target instanceof V2Form)
        {
            V2Form h = (V2Form)target;

            // When issuer and serial are present, both the serial number and the certificate's
            // issuer must match. Otherwise the holder's name is compared with the subject instead.
            if (h.getBaseCertificateID() != null)
            {
                return h.getBaseCertificateID().getSerial().hasValue(x509Cert.getSerialNumber())
                    && matchesName(x509Cert.getIssuerX500Principal(), h.getBaseCertificateID().getIssuer());
            }
            else if (matchesName(x509Cert.getSubjectX500Principal(), h.getIssuerName()))
            {
                return true;
            }
        }
        else
        {
            if (matchesName(x509Cert.getSubjectX500Principal(), (GeneralNames)target))
            {
                return true;
            }
        }

        return false;
    }
}
