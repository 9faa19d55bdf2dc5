package app.core;

/**
 * The private key size, in bytes, of each qTESLA security category (5: provably secure I,
 * 6: provably secure III).
 */
public final class QteslaCategorySizes {
    public static int privateKeySize(int securityCategory) {
        switch (securityCategory) {
            case 5:
                return 5224;
            case 6:
                return 12392;
            default:
                throw new IllegalArgumentException("unknown security category: " + securityCategory);
        }
    }
}
