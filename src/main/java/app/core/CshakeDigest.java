/*
 * Keeps the constructor arguments so that a copy can be built with the same setup.
 */
package app.core;

import org.bouncycastle.crypto.digests.CSHAKEDigest;

/**
 * BouncyCastle's cSHAKE with a copy constructor: the copy has the same function name and
 * customization and the same sponge state.
 */
public class CshakeDigest extends CSHAKEDigest {
    public final int bitLength;
    public final byte[] name;
    public final byte[] customization;

    public CshakeDigest(int bitLength, byte[] name, byte[] customization) {
        super(bitLength, name, customization);
        this.bitLength = bitLength;
        this.name = name;
        this.customization = customization;
    }

    public CshakeDigest(CshakeDigest source) {
        // Rebuilding from the stored arguments redoes the setup first. The source's sponge buffers
        // and counters then overwrite it, so the copy continues exactly where the source stands.
        // The buffers are copied element by element, so the two digests evolve independently,
        // while the name and customization arrays stay shared.
        this(source.bitLength, source.name, source.customization);
        System.arraycopy(source.state, 0, state, 0, state.length);
        System.arraycopy(source.dataQueue, 0, dataQueue, 0, dataQueue.length);
        rate = source.rate;
        bitsInQueue = source.bitsInQueue;
        fixedOutputLength = source.fixedOutputLength;
        squeezing = source.squeezing;
    }
}
