/*
 * Performs elliptic-curve key encapsulation. encrypt writes an ephemeral point into a caller
 * buffer and derives a key from the recipient's public key. decrypt reads that point back and
 * derives the same key from the private key. init must run first to store the key. Both paths end
 * in kdfOutput, which feeds the point encoding and the shared x coordinate into the derivation
 * function. The flags control cofactor handling and whether the point encoding joins the
 * derivation input.
 */
package app.core;
import org.bouncycastle.crypto.params.KDFParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.DerivationFunction;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.math.ec.ECCurve;

import java.math.BigInteger;
import java.security.SecureRandom;

public class EcIesEngine
    implements org.bouncycastle.crypto.KeyEncapsulation
{

    public DerivationFunction engine;
    public SecureRandom random;
    public boolean useCofactor;
    public AsymmetricKeyParameter key;
    public boolean skipKdf;
    public boolean useCofactorCheck;
    public static final BigInteger ONE = BigInteger.valueOf(1L);

    public EcIesEngine(DerivationFunction engine, SecureRandom random)
    {
        this.engine = engine;
        this.random = random;

        this.useCofactorCheck = false;
        this.useCofactor = false;
        this.skipKdf = false;
    }

    /**
     * useCofactorCheck takes precedence: when it is true, useCofactor is forced to false whatever
     * was passed.
     */
    public EcIesEngine(DerivationFunction engine, SecureRandom random, boolean useCofactorCheck, boolean useCofactor, boolean skipKdf)
    {
        this.engine = engine;
        this.random = random;
        this.useCofactorCheck = useCofactorCheck;
        if (useCofactorCheck)
        {
            this.useCofactor = false;
        }
        else
        {
            this.useCofactor = useCofactor;
        }
        this.skipKdf = skipKdf;
    }

    @Override
    public void init(CipherParameters params)
        throws IllegalArgumentException
    {
        if (!(params instanceof AsymmetricKeyParameter))
        {
            throw new IllegalArgumentException("EC key required");
        }

        // Calling encrypt or decrypt before init leaves key null, so their type checks fail with
        // IllegalArgumentException.
        this.key = (AsymmetricKeyParameter) params;
    }

    public BigIntOperator createHash()
    {
        // Each call returns a new operator instance, and encrypt uses it to produce the ephemeral
        // point from the generator and k.
        return new DeterministicKCalculator();
    }

    @Override
    public CipherParameters encrypt(byte[] input, int inpOff, int inpLen)
        throws IllegalArgumentException
    {
        if (!(key instanceof ECPublicKeyParameters))
        {
            throw new IllegalArgumentException("Public key required for encryption");
        }

        ECPublicKeyParameters eKey = (ECPublicKeyParameters) key;
        ECDomainParameters parameters = eKey.getParameters();
        ECCurve curve = parameters.getCurve();
        BigInteger n = parameters.getN();
        BigInteger h = parameters.getH();

        // Ephemeral random scalar
        BigInteger k = org.bouncycastle.util.BigIntegers.createRandomInRange(ONE, n, random);

        // Apply the cofactor when requested
        BigInteger k2 = useCofactor ? k.multiply(h).mod(n) : k;

        ECPoint[] points = new ECPoint[2];
        points[0] = createHash().modPow(parameters.getG(), k);

        points[1] =  eKey.getQ().multiply(k2);
        // Normalizing both points together makes their affine coordinates and encodings available.
        curve.normalizeAll(points);
        ECPoint c1 = points[0];
        ECPoint c2 = points[1];

        byte[] c1Encoding = c1.getEncoded(false);
        // Here input is the destination. It needs room for the full uncompressed encoding starting
        // at inpOff, and inpLen sets the derived key length, not a read length.
        System.arraycopy(c1Encoding, 0, input, inpOff, c1Encoding.length);

        return kdfOutput(inpLen, c1Encoding, c2.getAffineXCoord().getEncoded());
    }

    public CipherParameters decryptAll(byte[] input, int resultLen)
    {
        // Treats the whole array as the encoded point.
        return decrypt(input, 0, input.length, resultLen);
    }

    public CipherParameters encryptPrefix(byte[] input, int length)
    {
        // Writes the point at offset 0, and length becomes the derived key length.
        return encrypt(input, 0, length);
    }

    @Override
    public CipherParameters decrypt(byte[] input, int inpOff, int inpLen, int resultLen)
        throws IllegalArgumentException
    {
        if (!(key instanceof EcPrivateKeyParameters))
        {
            throw new IllegalArgumentException("Private key required for encryption");
        }

        EcPrivateKeyParameters eKey = (EcPrivateKeyParameters) key;
        ECDomainParameters parameters = eKey.getParameters();
        ECCurve curve = parameters.getCurve();
        BigInteger n = parameters.getN();
        BigInteger h = parameters.getH();

        byte[] c1Bytes = new byte[inpLen];
        // The inpLen bytes from inpOff are decoded as one point. The derived key matches the
        // sender's only if these bytes equal the uncompressed encoding that encrypt used.
        System.arraycopy(input, inpOff, c1Bytes, 0, inpLen);

        ECPoint c1P = curve.decodePoint(c1Bytes);

        // Multiply by the cofactor when either cofactor mode is enabled
        ECPoint c1 = ((useCofactorCheck) || (useCofactor)) ? c1P.multiply(h) : c1P;

        BigInteger d = eKey.getPrivateValue();

        ECPoint p = null;
        // With the cofactor check, the inverse cofactor is folded into the private value
        BigInteger k = (useCofactorCheck) ? d.multiply(parameters.getHInv()).mod(n) : d;
        ECPoint q = c1.multiply(k).normalize();
        p = q;

        // The shared secret is the affine x coordinate of the resulting point
        return kdfOutput(resultLen, c1Bytes, p.getAffineXCoord().getEncoded());
    }

    /**
     * Unless skipKdf is set, the derivation input is the point encoding followed by the secret.
     * With skipKdf, the secret alone still passes through the derivation function. The caller's
     * secret array is zeroed in both cases, and the shared engine is re-initialized on every call.
     */
    public KeyParameter kdfOutput(int length, byte[] point, byte[] secret)
    {
        if (!skipKdf)
        {
            final byte[] buffer = org.bouncycastle.util.Arrays.concatenate(point, secret);

            org.bouncycastle.util.Arrays.fill(secret, (byte) 0);

            secret = buffer;
        }

        try
        {
            this.engine.init(new KDFParameters(secret, null));

            byte[] mask = new byte[length];
            this.engine.generateBytes(mask, 0, mask.length);
            return new KeyParameter(mask);
        }
        finally
        {
            org.bouncycastle.util.Arrays.fill(secret, (byte) 0x00);
        }
    }
}
