package app.core;

import app.core.PemEncryptor;

public class KeyedBytesProvider extends BytesProviderBase {
    public final byte[] data;

    /**
     * The array is kept as given, so later changes by the caller alter the result.
     */
    public KeyedBytesProvider(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] getBytes(PemEncryptor encryptor) {

        return CalculatorUtil.calculate(encryptor, this.data);
    }
}
