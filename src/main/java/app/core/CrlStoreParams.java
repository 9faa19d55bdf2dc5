/*
 * Wraps a CRLSelector with extra CRL checks: whether a CRL number must or must not be present, an
 * inclusive upper bound on that number, and an exact match on the issuing distribution point
 * extension. A Builder collects the options and build produces the immutable parameters. getCrls
 * passes the parameters to a CertStore through SelectorAdapter, whose match calls back into
 * matches, which applies the extra checks to X.509 CRLs and then defers to the wrapped selector.
 */
package app.core;

import org.bouncycastle.asn1.x509.Extension;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

import java.math.BigInteger;
import java.security.cert.CRL;
import java.security.cert.CRLSelector;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;


public class CrlStoreParams<T extends CRL> implements Duplicable<T> {

    public final CRLSelector selector;
    /**
     * If this and forbidCrlNumber are both true, no X.509 CRL can pass, since one check needs the
     * number and the other rejects it.
     */
    public final boolean requireCrlNumber;
    public final boolean forbidCrlNumber;
    /**
     * Inclusive upper bound; null means no bound.
     */
    public final BigInteger maxCrlNumber;
    /**
     * Compared byte for byte with the raw issuingDistributionPoint extension value as returned by
     * getExtensionValue, which is still wrapped in its octet string.
     */
    public final byte[] distributionPointData;
    public final boolean checkDistributionPoint;

    public CrlStoreParams(Builder builder) {
        this.selector = builder.getSelector();
        this.requireCrlNumber = builder.isRequireCrlNumber();
        this.forbidCrlNumber = builder.isForbidCrlNumber();
        this.maxCrlNumber = builder.getMaxCrlNumber();
        this.distributionPointData = builder.getDistributionPointData();
        this.checkDistributionPoint = builder.isCheckDistributionPoint();
    }

    @Override
    public Object clone() {
        // Returns this same instance rather than a copy.
        return this;
    }

    public static Collection<? extends CRL> getCrls(CrlStoreParams params, CertStore certStore) throws CertStoreException {
        // CertStore takes a CRLSelector, so the parameters are wrapped in an adapter that routes
        // each candidate through matches.
        return certStore.getCRLs(new SelectorAdapter(params));
    }

    @Override
    public boolean matches(CRL crl) {
        // CRLs that are not X509CRL skip every extension check and are judged by the wrapped
        // selector alone.
        if (crl instanceof X509CRL) {
            X509CRL x509Crl = (X509CRL) crl;
            ASN1Integer crlNumber = null;
            try {
                byte[] crlNumberValue = x509Crl.getExtensionValue(Extension.cRLNumber.getId());
                if (crlNumberValue != null) {
                    // The extension value is an octet string around a DER INTEGER, so it is
                    // unwrapped before parsing.
                    crlNumber = ASN1Integer.getInstance(ASN1OctetString.getInstance(crlNumberValue).getOctets());
                }
            } catch (Exception e) {
                // A CRL whose number extension cannot be decoded is rejected rather than treated
                // as having no number.
                return false;
            }
            if (isRequireCrlNumber() && crlNumber == null) {
                return false;
            }
            if (isForbidCrlNumber() && crlNumber != null) {
                return false;
            }
            // Rejects only when both values exist and the CRL number is greater than the bound:
            // with a maximum of 10, number 10 passes and 11 fails.
            if (!(crlNumber == null || maxCrlNumber == null || crlNumber.getPositiveValue().compareTo(maxCrlNumber) != 1)) {
                return false;
            }
            if (checkDistributionPoint) {
                byte[] extensionValue = x509Crl.getExtensionValue(Extension.issuingDistributionPoint.getId());
                byte[] expectedData = distributionPointData;
                // With no expected data, checking means the CRL must not carry the extension at
                // all.
                if (expectedData == null) {
                    if (extensionValue != null) {
                        return false;
                    }
                } else if (!org.bouncycastle.util.Arrays.areEqual(extensionValue, expectedData)) {
                    return false;
                }
            }
        }
        // The wrapped selector has the final say once the extra checks pass.
        return selector.match(crl);
    }

    public BigInteger getMaxCrlNumber() {
        return maxCrlNumber;
    }

    public X509Certificate getCertificateChecking() {
        // Only an X509CRLSelector carries a certificate; any other selector yields null.
        if (selector instanceof X509CRLSelector) {
            return ((X509CRLSelector) selector).getCertificateChecking();
        }
        return null;
    }

    public byte[] getDistributionPointData() {
        return org.bouncycastle.util.Arrays.clone(distributionPointData);
    }

    public boolean isForbidCrlNumber() {
        return forbidCrlNumber;
    }

    public boolean isRequireCrlNumber() {
        return requireCrlNumber;
    }

    public boolean isCheckDistributionPoint() {
        return checkDistributionPoint;
    }

    /**
     * Extends X509CRLSelector so it can be passed where that type is needed, copying an underlying
     * X509CRLSelector's criteria onto itself while leaving the decision in match to the owner.
     */
    public static class SelectorAdapter
            extends X509CRLSelector {
        public final CrlStoreParams owner;

        public SelectorAdapter(CrlStoreParams topParam) {
            owner = topParam;
            if (topParam.selector instanceof X509CRLSelector) {
                X509CRLSelector selector = (X509CRLSelector) topParam.selector;
                setCertificateChecking(selector.getCertificateChecking());
                setDateAndTime(selector.getDateAndTime());
                setIssuers(selector.getIssuers());
                setMinCRLNumber(selector.getMinCRL());
                setMaxCRLNumber(selector.getMaxCRL());
            }
        }

        @Override
        public boolean match(CRL crl) {
            if (owner == null) {
                // Without an owner, any non-null CRL matches.
                return (crl != null);
            } else {
                return owner.matches(crl);
            }
        }
    }

    public static class Builder {
        public final CRLSelector selector;
        public boolean requireCrlNumber = false;
        public boolean forbidCrlNumber = false;
        public BigInteger maxCrlNumber = null;
        public byte[] distributionPointData = null;
        public boolean checkDistributionPoint = false;

        public Builder(CRLSelector selector) {
            // The selector is cloned so later changes to the caller's selector do not reach the
            // built parameters.
            this.selector = (CRLSelector) selector.clone();
        }

        private CRLSelector getSelector() {
            return selector;
        }

        private boolean isRequireCrlNumber() {
            return requireCrlNumber;
        }

        private boolean isForbidCrlNumber() {
            return forbidCrlNumber;
        }

        private BigInteger getMaxCrlNumber() {
            return maxCrlNumber;
        }

        private boolean isCheckDistributionPoint() {
            return checkDistributionPoint;
        }

        private byte[] getDistributionPointData() {
            return distributionPointData;
        }

        public Builder setRequireCrlNumber(boolean required) {
            requireCrlNumber = required;
            return this;
        }

        public CrlStoreParams<? extends CRL> build() {
            return new CrlStoreParams<>(this);
        }

        public Builder setForbidCrlNumber(boolean forbidden) {
            this.forbidCrlNumber = forbidden;
            return this;
        }

        /**
         * Unlike the other setters, this one and the two below return void, so they cannot be
         * chained.
         */
        public void setDistributionPointData(byte[] data) {
            distributionPointData = org.bouncycastle.util.Arrays.clone(data);
        }

        public void setCheckDistributionPoint(boolean check) {
            checkDistributionPoint = check;
        }

        public void setMaxCrlNumber(BigInteger maxNumber) {
            maxCrlNumber = maxNumber;
        }
    }
}
