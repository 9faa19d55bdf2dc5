package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.operator.OperatorCreationException;

public class SignerBuilderFactory
    implements SignerBuilderProvider
{
    public CalculatorProvider helper;

    public SignerBuilderFactory(CalculatorProvider helper)
    {
        this.helper = helper;
    }

    @Override
    public SignerBuilder createBuilder(final AlgorithmIdentifier algorithm)
    {
        return new SignerBuilder()
        {
            @Override
            public AlgorithmIdentifier getAlgorithmIdentifier()
            {
                // The reported identifier drops the parameters, but build() still reads them from
                // the original algorithm.
                return new AlgorithmIdentifier(algorithm.getAlgorithm(), Defaults.NO_PARAMETERS);
            }

            @Override
            public PasswordSigner build(char[] privateKey)
                throws OperatorCreationException
            {
                SignerParameters signerParameters = SignerParameters.getInstance(algorithm.getParameters());
                // Each build() call creates a new signer from the original identifier's parameters
                // and the given private key.
                return SignerEngines.createSigner(algorithm.getAlgorithm(), helper.getProvider(algorithm), signerParameters, privateKey);
            }
        };
    }
}
