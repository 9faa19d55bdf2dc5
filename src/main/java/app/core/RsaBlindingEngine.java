/*
 * Wraps RsaCoreEngine as an AsymmetricBlockCipher that multiplies RSA inputs by a blinding factor
 * rather than exponentiating them with the key. init must run first: it sets up the core and
 * stores the key, factor and direction that processBlock reads. Each block is converted to a
 * number by the core, blinded or unblinded, and converted back by the core.
 */
package app.core;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.crypto.params.RSABlindingParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.CipherParameters;

import java.math.BigInteger;

/**
 * this does your basic RSA blind signature algorithm.
 */
public class RsaBlindingEngine
        implements AsymmetricBlockCipher
{
    public RsaCoreEngine core = new RsaCoreEngine();
    public RSAKeyParameters key;
    public BigInteger blindingFactor;
    public boolean forEncryption;

    @Override
    public void init(
            boolean forEncryption,
            CipherParameters parameters)
    {
        // Accepts the blinding parameters directly or wrapped in ParametersWithRandom. Any other type
        // fails the cast.
        RSABlindingParameters p;
        if (parameters instanceof ParametersWithRandom)
        {
            ParametersWithRandom k = (ParametersWithRandom)parameters;

            p = (RSABlindingParameters)k.getParameters();
        }
        else
        {
            p = (RSABlindingParameters)parameters;
        }

        // Only the public key reaches the core, so block sizes and conversions come from that key.
        core.init(forEncryption, p.getPublicKey());

        this.forEncryption = forEncryption;
        this.key = p.getPublicKey();
        this.blindingFactor = p.getBlindingFactor();
    }

    @Override
    public int getInputBlockSize()
    {
        return core.getInputBlockSize();
    }

    @Override
    public int getOutputBlockSize()
    {
        return core.getOutputBlockSize();
    }

    /**
     * Process a single block using the RSA blind signature algorithm.
     */
    @Override
    public byte[] processBlock(
            byte[] in,
            int inOff,
            int inLen)
    {
        BigInteger msg = core.convertInput(in, inOff, inLen);

        // The flag from init picks the direction, so an instance only blinds or only unblinds
        // until init is called again.
        BigInteger result = (forEncryption) ? blind(msg) : unblind(msg);

        return core.convertOutput(result);
    }

    /*
     * s = r^-1 * m % n
     */
    public final BigInteger unblind(
            BigInteger blindedMsg)
    {
        BigInteger M = key.getModulus();

        // The blinding factor needs an inverse modulo n. Example: n = 33 and r = 2 give inverse
        // 17, since 2 * 17 = 34 ≡ 1, so 8 unblinds to 8 * 17 = 136 mod 33 = 4.
        BigInteger unblind = BigIntegers.modOddInverse(M, blindingFactor);

        return blindedMsg.multiply(unblind).mod(M);
    }

    /*
     * s = r^e * mdash % n
     */
    public final BigInteger blind(
            BigInteger msg)
    {
        // Example: n = 33, e = 3 and r = 2 give r^e = 8, so m = 5 blinds to 40 mod 33 = 7.
        return blindingFactor
                .modPow(key.getExponent(), key.getModulus())
                .multiply(msg)
                .mod(key.getModulus());
    }
}
