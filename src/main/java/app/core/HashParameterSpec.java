/*
 * Pairs a hash algorithm name with an integer length as an AlgorithmParameterSpec, and predefines
 * every combination of the four names SHA256, SHA512, SHAKE128 and SHAKE256 with the lengths 10,
 * 16 and 20.
 */
package app.core;

import java.security.spec.AlgorithmParameterSpec;

public class HashParameterSpec implements AlgorithmParameterSpec {
    /**
     * Constant names are the algorithm name followed by the length; for example SHAKE128_16 has
     * algorithm "SHAKE128" and length 16.
     */
    public static final HashParameterSpec SHA256_10 = new HashParameterSpec(10, "SHA256");
    public static final HashParameterSpec SHA256_16 = new HashParameterSpec(16, "SHA256");
    public static final HashParameterSpec SHA256_20 = new HashParameterSpec(20, "SHA256");
    public static final String SHA256_NAME = "SHA256";
    public static final HashParameterSpec SHA512_10 = new HashParameterSpec(10, "SHA512");
    public static final HashParameterSpec SHA512_16 = new HashParameterSpec(16, "SHA512");
    public static final HashParameterSpec SHA512_20 = new HashParameterSpec(20, "SHA512");
    public static final String SHA512_NAME = "SHA512";
    public static final HashParameterSpec SHAKE128_10 = new HashParameterSpec(10, "SHAKE128");
    public static final HashParameterSpec SHAKE128_16 = new HashParameterSpec(16, "SHAKE128");
    public static final HashParameterSpec SHAKE128_20 = new HashParameterSpec(20, "SHAKE128");
    public static final String SHAKE128_NAME = "SHAKE128";
    public static final HashParameterSpec SHAKE256_10 = new HashParameterSpec(10, "SHAKE256");
    public static final HashParameterSpec SHAKE256_16 = new HashParameterSpec(16, "SHAKE256");
    public static final HashParameterSpec SHAKE256_20 = new HashParameterSpec(20, "SHAKE256");
    public static final String SHAKE256_NAME = "SHAKE256";
    public final String algorithm;
    public final int length;

    /**
     * The length comes first and the name second; neither is checked, so any length and any
     * string, including null, are accepted.
     */
    public HashParameterSpec(int i, String str) {
        this.length = i;
        this.algorithm = str;
    }

    public int getLength() {
        return this.length;
    }

    public String getAlgorithm() {
        return this.algorithm;
    }
}
