package app.core;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.math.BigInteger;

/**
 * init must be called before generateKeyPair. Until then domainParams is null and generating
 * throws NullPointerException.
 */
public class EcKeyPairGenerator implements AsymmetricKeyGenerator {
    public EcDomainParams domainParams;

    @Override
    public void init(KeyGenerationParameters keyGenParameters) {
        // Any parameters that are not EcDomainParams fail here with ClassCastException.
        this.domainParams = (EcDomainParams) keyGenParameters;
    }

    @Override
    public AsymmetricCipherKeyPair generateKeyPair() {
        PrimeGenerator primeGenerator = PrimeGenerator.INSTANCE;
        EcCurve ecCurve = domainParams.getCurve();
        // The private value comes from the curve and the parameters' source. The public value is
        // derived from it, and both keys share the curve.
        BigInteger dParam = primeGenerator.generatePrime(ecCurve, domainParams.getSource());

        BigInteger value = primeGenerator.raiseToPower(ecCurve, dParam);
        EcPublicKey ecPublicKey = new EcPublicKey(value, ecCurve);
        EcPrivateKey ecPrivateKey = new EcPrivateKey(dParam, ecCurve);
        return new AsymmetricCipherKeyPair(ecPublicKey, ecPrivateKey);
    }
}
