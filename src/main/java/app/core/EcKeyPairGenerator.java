/*
 * Produces key pairs over DH parameters: init stores the generation parameters, and
 * generateKeyPair derives a private value from them and their random source, then a public value
 * from the private one, wrapping both with the same DHParameters. init must run first, since
 * generateKeyPair reads domainParams.
 */
package app.core;
import org.bouncycastle.crypto.params.DHPrivateKeyParameters;
import org.bouncycastle.crypto.params.DHPublicKeyParameters;
import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.math.BigInteger;

public class EcKeyPairGenerator implements AsymmetricCipherKeyPairGenerator {
    public RsaKeyGenParams domainParams;

    @Override
    public void init(KeyGenerationParameters keyGenParameters) {
        // Any parameters that are not RsaKeyGenParams fail here with ClassCastException.
        this.domainParams = (RsaKeyGenParams) keyGenParameters;
    }

    @Override
    public AsymmetricCipherKeyPair generateKeyPair() {
        PrimeGenerator primeGenerator = PrimeGenerator.INSTANCE;
        DHParameters ecCurve = domainParams.getParams();
        BigInteger dParam = primeGenerator.generatePrime(ecCurve, domainParams.getRandom());

        // The public value is computed from the private value dParam, so the two halves of the
        // pair belong together.
        BigInteger value = primeGenerator.raiseToPower(ecCurve, dParam);
        DHPublicKeyParameters ecPublicKey = new DHPublicKeyParameters(value, ecCurve);
        DHPrivateKeyParameters ecPrivateKey = new DHPrivateKeyParameters(dParam, ecCurve);
        return new AsymmetricCipherKeyPair(ecPublicKey, ecPrivateKey);
    }
}
