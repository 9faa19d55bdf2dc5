/*
 * Enforces X.509 basic constraints along a certificate path, with one validate call per
 * certificate. State carried between calls decides each step: isCa records whether the previous
 * certificate may issue others, and pathLenConstraint counts how many more non-self-issued
 * certificates may follow. copy and reset snapshot and restore that state through the Memoable
 * contract.
 */
package app.core;

import org.bouncycastle.asn1.x509.Extension;


import java.math.BigInteger;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.path.CertPathValidationException;

public class BasicConstraintsChecker
    implements org.bouncycastle.cert.path.CertPathValidation
{
    public boolean isCa;
    public boolean requireCa;
    public Integer pathLenConstraint;

    public BasicConstraintsChecker()
    {
        this(true);
    }

    /**
     * Starts with isCa true so the first certificate passes the issuer check, and with no path
     * length limit.
     */
    public BasicConstraintsChecker(boolean requireCA)
    {
        isCa = true;
        pathLenConstraint = null;
        this.requireCa = requireCA;
    }

    @Override
    public void reset(org.bouncycastle.util.Memoable other)
    {
        BasicConstraintsChecker p = (BasicConstraintsChecker) other;
        requireCa = p.requireCa;
        isCa = p.isCa;
        pathLenConstraint = p.pathLenConstraint;
    }

    @Override
    public org.bouncycastle.util.Memoable copy()
    {
        BasicConstraintsChecker p = new BasicConstraintsChecker();
        p.requireCa = requireCa;
        p.isCa = isCa;
        p.pathLenConstraint = pathLenConstraint;
        return p;
    }

    @Override
    public void validate(org.bouncycastle.cert.path.CertPathValidationContext context, X509CertificateHolder cert)
        throws CertPathValidationException
    {
        context.addHandledExtension(Extension.basicConstraints);

        if (!isCa)
        {
            throw new CertPathValidationException("Basic constraints violated: issuer is not a CA");
        }

        org.bouncycastle.asn1.x509.BasicConstraints bc = org.bouncycastle.asn1.x509.BasicConstraints.fromExtensions(cert.getExtensions());

        // Decides whether the next certificate may be issued by this one: either a CA extension is
        // present, or there is no extension and requireCa is false.
        isCa = (bc != null && bc.isCA()) || (bc == null && !requireCa);

        //
        // if we aren't self issued, we need to check the path length
        //
        if (pathLenConstraint != null && !cert.getSubject().equals(cert.getIssuer()))
        {
            if (pathLenConstraint < 0)
            {
                throw new CertPathValidationException("Basic constraints violated: path length exceeded");
            }
            pathLenConstraint = org.bouncycastle.util.Integers.valueOf(pathLenConstraint.intValue() - 1);                      
        }

        if (bc != null)
        {
            BigInteger constraint = bc.getPathLenConstraint();

            if (constraint != null)
            {
                int path = constraint.intValueExact();
                // The limit can only shrink. For example, a pathLen of 0 sets the limit to 0; the
                // next non-self-issued certificate decrements it to -1, and a third one then
                // throws. intValueExact throws ArithmeticException for a value outside int range.
                pathLenConstraint = org.bouncycastle.util.Integers.valueOf((pathLenConstraint != null) ? Math.min(path, pathLenConstraint.intValue()) : path);
            }
        }
    }
}
