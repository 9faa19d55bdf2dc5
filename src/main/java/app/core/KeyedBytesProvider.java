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

        return ArchiveUtil.calculateDigest(encryptor, this.data);
    }
}
