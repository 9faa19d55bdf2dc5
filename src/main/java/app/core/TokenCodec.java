package app.core;

/**
 * Turns raw bytes into a org.bouncycastle.pqc.crypto.lms.LMSContext and checks a org.bouncycastle.pqc.crypto.lms.LMSContext's validity.
 */
public interface TokenCodec {

    boolean isValid(org.bouncycastle.pqc.crypto.lms.LMSContext required);

    org.bouncycastle.pqc.crypto.lms.LMSContext decode(byte[] data);
}
