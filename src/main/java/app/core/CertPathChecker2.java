/*
 * Certificate path checker contract taking validation parameters, per-certificate checks and named
 * settings, with failures raised as CertPathValidatorException.
 */
package app.core;

import org.bouncycastle.asn1.x9.ValidationParams;

import java.security.cert.CertPathValidatorException;

public interface CertPathChecker2 {

    void initialize(ValidationParams pkixParams) throws CertPathValidatorException;

    void check(java.security.cert.Certificate cert) throws CertPathValidatorException;

    void setParameter(String name, Object paramObj);

}
