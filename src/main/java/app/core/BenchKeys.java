/*
 * Plain static holders shared across a benchmark run; the key, list and output fields stay null
 * until the benchmark sets them. Both RSA parameter sets use a 1024-bit modulus.
 */
package app.core;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.List;

/**
 * Keys and last results shared by the secure-message benchmark (CryptoBenchmark): one encryption
 * pair, one signing pair, the extra recipients' pairs, and the last message and signature made.
 */
public final class BenchKeys {

    public static RSAKeyGenParameterSpec encryptionKeyParams = new RSAKeyGenParameterSpec(1024, RSAKeyGenParameterSpec.F4);
    /**
     * F4 is 65537, so both specs use the same public exponent; here it is spelled out.
     */
    public static RSAKeyGenParameterSpec signingKeyParams = new RSAKeyGenParameterSpec(1024, BigInteger.valueOf(65537));

    public static PublicKey publicKey;
    public static PrivateKey privateKey;
    public static PublicKey signingPublicKey;
    public static PrivateKey signingPrivateKey;
    public static List<PublicKey> publicKeys;
    public static List<PrivateKey> privateKeys;

    public static byte[] lastOutput;
    public static byte[] lastSignature;

    private BenchKeys() {
    }
}
