package app.core;

import app.core.CertPathChecker2;

import org.bouncycastle.asn1.x9.ValidationParams;

import java.security.cert.CertPathValidatorException;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.jce.provider.AnnotatedException;

public class PkixCertPathChecker
    implements CertPathChecker2
{

    public final TrustAnchorSet trustAnchors;
    public ValidationParams params;

    public Date validationDate = null;

    public PkixCertPathChecker(TrustAnchorSet trustAnchors)
    {

        this.trustAnchors = trustAnchors;
    }

    /**
     * Only reverse checking is supported. Params are cleared here, so initialize() must run before
     * check().
     */
    public void init(boolean forward)
        throws CertPathValidatorException
    {
        if (forward)
        {
            throw new CertPathValidatorException("forward checking not supported");
        }
        this.params = null;
        this.validationDate = new Date();
    }

    @Override
    public void initialize(ValidationParams params)
    {
        this.params = params;
        // The validation date is taken once, so every certificate in the path is checked against
        // the same instant.
        this.validationDate = new Date();
    }

    @Override
    public void check(java.security.cert.Certificate cert)
        throws CertPathValidatorException
    {
        try
        {
            ValidationParams _params = this.params;
            org.bouncycastle.jce.provider.OooO0o.OooO0O0(_params, _params.getPolicySet(), validationDate, _params.getCertStore(),
                (X509Certificate)cert, _params.getPolicyOids(), _params.getPathLength(),
                _params.getCertPath().getCertificates(), trustAnchors);
        }
        catch (AnnotatedException e)
        {
            // Falls back to the exception itself, so the rethrown exception always carries a
            // cause.
            Throwable cause = (e.getCause() != null) ? e.getCause() : e;

            // The path and index from params identify the certificate that failed.
            throw new CertPathValidatorException(e.getMessage(), cause, params.getCertPath(), params.getIndex());
        }
    }

    @Override
    public void setParameter(String name, Object value) {

    }
}
