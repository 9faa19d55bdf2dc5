package app.core;

public class KeyedBytesProvider extends org.bouncycastle.tsp.ers.ERSCachingData {
    public final byte[] data;

    /**
     * The array is kept as given, so later changes by the caller alter the result.
     */
    public KeyedBytesProvider(byte[] data) {
        this.data = data;
    }

    @Override
    protected byte[] calculateHash(org.bouncycastle.operator.DigestCalculator encryptor, byte[] previousChainHash) {
        // A previous chain hash is hashed after the data's own hash, as the evidence record
        // verifier does.
        byte[] hash = ArchiveUtil.calculateDigest(encryptor, this.data);
        if (previousChainHash == null) {
            return hash;
        }
        return ArchiveUtil.calculateDigest(encryptor, org.bouncycastle.util.Arrays.concatenate(hash, previousChainHash));
    }
}
