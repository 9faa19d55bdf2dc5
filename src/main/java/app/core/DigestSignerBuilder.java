/*
 * Builds digest calculators keyed by an algorithm identifier. buildSigner asks the provider for a
 * digest and wraps it in an output stream. The returned object exposes the identifier, the stream
 * that callers write their data into, and getData, which finishes the digest. Callers must write
 * all their data first and only then call getData.
 */
package app.core;
import org.bouncycastle.crypto.ExtendedDigest;
import org.bouncycastle.operator.bc.BcDefaultDigestProvider;
import org.bouncycastle.operator.bc.BcDigestProvider;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.operator.OperatorCreationException;

/**
 * 摘要计算器提供类，按算法标识符创建摘要计算器。
 */
public class DigestSignerBuilder implements DigestCalculatorFactory {
    /** 按算法标识符提供摘要实现 */
    public BcDigestProvider provider = BcDefaultDigestProvider.INSTANCE;

    /**
     * The provider throws OperatorCreationException when it does not recognise the algorithm.
     */
    @Override
    public PemEncryptor buildSigner(final AlgorithmIdentifier algorithmIdentifier) throws OperatorCreationException {
        // 获取指定算法的摘要实现
        ExtendedDigest digest = this.provider.get(algorithmIdentifier);
        // 创建输出流
        final DigestOutputStream stream = new DigestOutputStream(digest);
        // Each call creates its own digest and stream, so separate calculators never share state.
        return new PemEncryptor() {
            /**
             * 獲取算法標識符。
             *
             * @return 算法標識符
             */
            @Override
            public AlgorithmIdentifier getAlgorithmIdentifier() {
                return algorithmIdentifier;
            }

            /**
             * 獲取用于写入待计算数据的{@link OutputStream}。
             *
             * @return 写入数据的{@link OutputStream}
             */
            @Override
            public OutputStream getOutputStream() {
                return stream;
            }

            /**
             * 獲取摘要计算结果。
             *
             * @return 返回计算结果
             */
            @Override
            public byte[] getData() {
                // doFinal also resets the digest, so a second call returns the digest of only what
                // was written after the first call.
                return stream.doFinal();
            }
        };
    }

    /**
     * 将写入的数据送入摘要的输出流。
     */
    public class DigestOutputStream
            extends OutputStream
    {
        /**
         * Public and reassignable; writes go to whichever digest is set when they happen.
         */
        public ExtendedDigest digest;

        public DigestOutputStream(ExtendedDigest digest)
        {
            this.digest = digest;
        }


        @Override
        public void write(int b) throws IOException
        {
            digest.update((byte)b);
        }

        @Override
        public void write(byte[] bytes) throws IOException
        {
            digest.update(bytes, 0, bytes.length);
        }

        @Override
        public void write(byte[] bytes, int off, int len) throws IOException
        {
            digest.update(bytes, off, len);
        }

        public byte[] doFinal()
        {
            // The buffer is sized by the algorithm, for example 32 bytes for SHA-256.
            byte[] resBuf = new byte[digest.getDigestSize()];

            digest.doFinal(resBuf, 0);

            return resBuf;
        }
    }
}
