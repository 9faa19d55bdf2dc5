/*
 * Holds one-time-signature key material for one LMS leaf (parameters, identifier, leaf index q and
 * master seed) and begins a signature with it. sign derives a 32-byte C value with a SeedDeriver
 * set to j = -3. It then feeds the identifier, q, a fixed 16-bit tag and C into a fresh digest.
 * That digest is not finished here; it is handed to LmsSignature2 together with the key,
 * parameters and auth path.
 */
package app.core;
import org.bouncycastle.crypto.Digest;

import org.bouncycastle.pqc.crypto.lms.LMOtsParameters;
import org.bouncycastle.pqc.crypto.lms.LMSigParameters;


public class LmsOtsPrivateKey {
    public final LMOtsParameters otsParameters;
    public final byte[] identifier;
    public final int qIndex;
    public final byte[] masterSeed;


    /**
     * Stores the arrays as given without copying, and the getters return those same arrays.
     */
    public LmsOtsPrivateKey(LMOtsParameters otsParameters, byte[] identifier, int qIndex, byte[] masterSeed) {
        this.otsParameters = otsParameters;
        this.identifier = identifier;
        this.qIndex = qIndex;
        this.masterSeed = masterSeed;
    }

    public SeedDeriver createSeedDeriver() {
        // The deriver's digest is chosen by the OTS parameters' digest OID, and q is set here so
        // every derivation is tied to this leaf.
        SeedDeriver d = new SeedDeriver(this.identifier, this.masterSeed, DigestFactory2.getDigest(otsParameters.getDigestOID()));
        d.setQ(qIndex);
        return d;
    }

    public byte[] getIdentifier() {
        return identifier;
    }

    public byte[] getMasterSeed() {
        return masterSeed;
    }

    public LMOtsParameters getOtsParameters() {
        return otsParameters;
    }
    public LmsSignature2 sign(LMSigParameters sigParams, byte[][] authPath) {

        // Always 32 bytes, as fixed by this literal rather than taken from the digest's output
        // size.
        byte[] cValue = new byte[32];
        SeedDeriver d = this.createSeedDeriver();
        d.setJ(-3);
        d.deriveSeed(cValue, false);

        Digest dig = DigestFactory2.getDigest(otsParameters.getDigestOID());
        // The order of identifier, q, tag and then C is part of the hashed input, so reordering
        // these calls changes every signature.
        DigestUpdater.updateBytes(this.getIdentifier(), dig);
        DigestUpdater.updateInt(this.getQIndex(), dig);
        DigestUpdater.updateShort((short) -32383, dig);
        DigestUpdater.updateBytes(cValue, dig);

        return new LmsSignature2(this, sigParams, dig, cValue, authPath);
    }

    public int getQIndex() {
        return qIndex;
    }

}
