/*
 * Builds Bouncy Castle ContentVerifierProvider objects for checking signatures, while subclasses
 * supply the key decoding and the Signer engine for an algorithm. Both providers send each get
 * call through createVerifier, which creates a new Signer, sets it up for verification with the
 * public key and wraps it in a SignerOutputStream. That stream is then wrapped in the inner
 * Verifier. Callers write the signed bytes to the verifier's output stream and then call verify
 * with the signature.
 */
package app.core;

import org.bouncycastle.crypto.Signer;
import org.bouncycastle.crypto.io.SignerOutputStream;
import org.bouncycastle.operator.ContentVerifierProvider;
import org.bouncycastle.operator.ContentVerifier;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.operator.OperatorCreationException;

public abstract class ContentVerifierProviderBuilder
{
    /**
     * Digest provider that the instance initialiser below sets to the library's default; it is
     * public and not final, so subclasses can read or replace it.
     */
    public org.bouncycastle.operator.bc.BcDigestProvider calculatorProvider;

    {
        calculatorProvider = org.bouncycastle.operator.bc.BcDefaultDigestProvider.INSTANCE;
    }

    /**
     * Decodes the certificate's subject public key again on every get call, so each returned
     * verifier has its own key parameters and engine. An IOException from decoding is rethrown as
     * OperatorCreationException, with the cause kept.
     */
    public ContentVerifierProvider createCertificateVerifierProvider(final X509CertificateHolder certHolder)
        throws OperatorCreationException
    {
        return new ContentVerifierProvider()
        {
            @Override
            public ContentVerifier get(AlgorithmIdentifier algorithm)
                throws OperatorCreationException
            {
                try
                {
                    org.bouncycastle.crypto.params.AsymmetricKeyParameter publicKeyParameters = createPublicKeyParams(certHolder.getSubjectPublicKeyInfo());

                    SignerOutputStream verifier = createVerifier(algorithm, publicKeyParameters);

                    return new Verifier(algorithm, verifier);
                }
                catch (IOException e)
                {
                    throw new OperatorCreationException("exception on setup: " + e, e);
                }
            }

            @Override
            public X509CertificateHolder getAssociatedCertificate()
            {
                return certHolder;
            }

            @Override
            public boolean hasAssociatedCertificate()
            {
                return true;
            }
        };
    }

    /**
     * Uses the given key directly, so the provider reports no certificate, and failures from
     * createSignatureEngine propagate unchanged.
     */
    public ContentVerifierProvider createPublicKeyVerifierProvider(final org.bouncycastle.crypto.params.AsymmetricKeyParameter publicKeyParameters)
        throws OperatorCreationException
    {
        return new ContentVerifierProvider()
        {
            @Override
            public ContentVerifier get(AlgorithmIdentifier algorithm)
                throws OperatorCreationException
            {
                SignerOutputStream verifier = createVerifier(algorithm, publicKeyParameters);

                return new Verifier(algorithm, verifier);
            }

            @Override
            public X509CertificateHolder getAssociatedCertificate()
            {
                return null;
            }

            @Override
            public boolean hasAssociatedCertificate()
            {
                return false;
            }
        };
    }

    public final SignerOutputStream createVerifier(AlgorithmIdentifier algorithm, org.bouncycastle.crypto.params.AsymmetricKeyParameter publicKeyParameters)
        throws OperatorCreationException
    {
        Signer sig = createSignatureEngine(algorithm);

        // false selects verification mode on the Signer, so bytes written to the stream are
        // collected for verifySignature rather than used for signing.
        sig.init(false, publicKeyParameters);

        return new SignerOutputStream(sig);
    }


    /**
     * Subclass hook that turns the encoded SubjectPublicKeyInfo into the key parameters the Signer
     * expects.
     */
    public abstract org.bouncycastle.crypto.params.AsymmetricKeyParameter createPublicKeyParams(SubjectPublicKeyInfo publicKeyInfo)
        throws IOException;

    public abstract Signer createSignatureEngine(AlgorithmIdentifier sigAlgId)
        throws OperatorCreationException;

    /**
     * All verification state lives in the Signer behind the stream, which collects every byte
     * written before verify is called.
     */
    public class Verifier implements ContentVerifier
    {
        public AlgorithmIdentifier algorithm;
        public SignerOutputStream verifierEngine;

        public Verifier(AlgorithmIdentifier algorithm, SignerOutputStream verifierEngine)
        {
            this.algorithm = algorithm;
            this.verifierEngine = verifierEngine;
        }

        @Override
        public AlgorithmIdentifier getAlgorithmIdentifier()
        {
            return algorithm;
        }

        @Override
        public OutputStream getOutputStream()
        {
            // Reached only when a Verifier is constructed directly with a null engine, because
            // both providers above always pass a new stream.
            if (verifierEngine == null)
            {
                throw new IllegalStateException("verifier not initialised");
            }

            return verifierEngine;
        }

        @Override
        public boolean verify(byte[] expected)
        {
            return verifierEngine.getSigner().verifySignature(expected);
        }
    }

}
