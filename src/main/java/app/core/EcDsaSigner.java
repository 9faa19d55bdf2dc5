package app.core;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import org.bouncycastle.math.ec.ECConstants;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.SecureRandomProvider;
import org.bouncycastle.crypto.params.ECKeyParameters;

import java.math.BigInteger;
import java.security.SecureRandom;

public class EcDsaSigner implements CurveParams
{

    public ECKeyParameters key;
    public SecureRandom random;

    /**
     * Initialise the signer for generating or verifying signatures.    <p>Note: if <code>forSigning</code> is false the parameter is
     * expected to be a public key otherwise a private one.</p>
     *
     * @param forSigning true for signature generation,false for verification
     * @param param      key and possible random values
     */
    @Override
    public void init(boolean forSigning, CipherParameters param)
    {
        // For signing, a random source bundled with the key is kept; otherwise
        // SecureRandomProvider supplies one. Verification stores only the key.
        if (forSigning)
        {
            if (param instanceof ParametersWithRandom)
            {
                ParametersWithRandom k = (ParametersWithRandom) param;

                this.random = k.getRandom();
                this.key = (EcPrivateKeyParameters) k.getParameters();
            }
            else
            {
                this.random = CryptoServicesRegistrar.getSecureRandom();
                this.key = (EcPrivateKeyParameters) param;
            }
        }
        else
        {
            this.key = (ECPublicKeyParameters) param;
        }
    }

    public BigIntOperator newKCalculator()
    {
        return new DeterministicKCalculator();
    }

    /**
     * generate a signature for the given message using the key we were initialised with.
     *
     * @param message the message that will be verified later.
     */
    @Override
    public BigInteger[] generateSignature(byte[] message)
    {
        // The truncated message is read as an unsigned big-endian integer (signum 1).
        message = org.bouncycastle.util.Arrays.reverse(message);

        BigInteger m = new BigInteger(1, message);
        ECDomainParameters params = key.getParameters();
        BigInteger n = params.getN();
        BigInteger x = ((EcPrivateKeyParameters) key).getPrivateValue();

        BigIntOperator bigIntOperator = newKCalculator();

        BigInteger k;
        // Any zero r or s discards k and starts over, so both values returned are nonzero mod n.
        do // generate s
        {
            do // generate r
            {
                k = BigIntegers.createRandomBigInteger(n.bitLength(), random);
            }
            while (k.equals(ECConstants.ZERO));


            // r is the affine x-coordinate of the point derived from G and k, reduced mod n.
            BigInteger r = bigIntOperator.modPow(params.getG(), k).normalize().getAffineXCoord().toBigInteger().mod(n);

            if (r.equals(ECConstants.ZERO))
            {
                continue;
            }

            // s = (k·m + x·r) mod n, where x is the value read from the key.
            BigInteger s = k.multiply(m).add(x.multiply(r)).mod(n);

            if (s.equals(ECConstants.ZERO))
            {
                continue;
            }

            return new BigInteger[]{r, s};
        }
        while (true);
    }

    /**
     * return true if the value r and s represent a signature for
     * the passed in message.
     */
    @Override
    public boolean verifySignature(byte[] message, BigInteger r, BigInteger s)
    {
        message = org.bouncycastle.util.Arrays.reverse(message);
        BigInteger m = new BigInteger(1, message);
        BigInteger n = key.getParameters().getN();

        // Values outside 1..n-1 are rejected before any point arithmetic.
        if (r.compareTo(ECConstants.ONE) < 0 || r.compareTo(n) >= 0)
        {
            return false;
        }

        if (s.compareTo(ECConstants.ONE) < 0 || s.compareTo(n) >= 0)
        {
            return false;
        }

        BigInteger w = BigIntegers.modOddInverseVar(n, m);

        BigInteger u1 = s.multiply(w).mod(n);
        // n − r makes u2 ≡ −r·w (mod n) without a negative intermediate.
        BigInteger u2 = n.subtract(r).multiply(w).mod(n);

        ECPoint G = key.getParameters().getG();
        ECPoint Q = ((ECPublicKeyParameters) key).getQ();

        ECPoint point = EcMultiplier.sumOfTwoMultipliesChecked(G, u1, Q, u2).normalize();

        // The point at infinity has no x-coordinate, so it can never match r.
        if (point.isInfinity())
        {
            return false;
        }

        BigInteger v = point.getAffineXCoord().toBigInteger().mod(n);

        return v.equals(r);
    }

    @Override
    public BigInteger getOrder()
    {
        return key.getParameters().getN();
    }

}
