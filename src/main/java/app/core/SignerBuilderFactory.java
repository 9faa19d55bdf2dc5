/*
 * Provides PKCS#12 MAC calculator builders for a given algorithm identifier. Each builder captures
 * that identifier. Its digest identifier reuses the algorithm OID with NULL parameters. build
 * reads the PBE parameters (salt and iteration count) from the identifier and hands them, the
 * digest from helper and the char array passed in to Pkcs12MacFactory.createSigner.
 */
package app.core;
import org.bouncycastle.asn1.pkcs.PKCS12PBEParams;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.operator.bc.BcDigestProvider;
import org.bouncycastle.operator.MacCalculator;
import org.bouncycastle.pkcs.PKCS12MacCalculatorBuilder;
import org.bouncycastle.pkcs.PKCS12MacCalculatorBuilderProvider;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.operator.OperatorCreationException;

public class SignerBuilderFactory
    implements PKCS12MacCalculatorBuilderProvider
{
    public BcDigestProvider helper;

    public SignerBuilderFactory(BcDigestProvider helper)
    {
        this.helper = helper;
    }

    @Override
    public PKCS12MacCalculatorBuilder get(final AlgorithmIdentifier algorithm)
    {
        return new PKCS12MacCalculatorBuilder()
        {
            @Override
            public AlgorithmIdentifier getDigestAlgorithmIdentifier()
            {
                // DERNull.INSTANCE marks the parameters as an explicit NULL rather than leaving
                // them absent.
                return new AlgorithmIdentifier(algorithm.getAlgorithm(), DERNull.INSTANCE);
            }

            @Override
            public MacCalculator build(char[] privateKey)
                throws OperatorCreationException
            {
                PKCS12PBEParams signerParameters = PKCS12PBEParams.getInstance(algorithm.getParameters());
                return Pkcs12MacFactory.createSigner(algorithm.getAlgorithm(), helper.get(algorithm), signerParameters, privateKey);
            }
        };
    }
}
