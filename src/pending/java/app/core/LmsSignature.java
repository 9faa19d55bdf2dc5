/*
 * Holds an LMS signature (leaf index, one-time signature, parameter set and path) and converts it
 * to and from bytes. parse accepts several source kinds and funnels each into the DataInputStream
 * branch, which reads fields in the order getEncoded writes them. equals and hashCode cover all
 * four fields, comparing the path deeply.
 */
package app.core;

import org.bouncycastle.asn1.StreamUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.bouncycastle.pqc.crypto.lms.LMSigParameters;

public class LmsSignature
        implements ByteEncodable {
    public final int leafIndex;
    public final OtsSignature otsSignature;
    public final LMSigParameters sigParameters;
    public final byte[][] path;

    public LmsSignature(int leafIndex, OtsSignature otsSignature, LMSigParameters sigParameters, byte[][] path) {
        this.leafIndex = leafIndex;
        this.otsSignature = otsSignature;
        this.sigParameters = sigParameters;
        this.path = path;
    }

    public static LmsSignature parse(Object src)
            throws IOException {
        if (src instanceof LmsSignature) {
            return (LmsSignature) src;
        }
        // Checked before the general InputStream case, since a DataInputStream is one; this branch
        // reads only the signature's bytes and leaves the rest of the stream unread.
        if (src instanceof DataInputStream) {
            DataInputStream dis = (DataInputStream) src;
            int[] qVal = new int[1];
            qVal[0] = dis.readInt();
            // Reads the one-time signature from the same stream, continuing after the leaf index.
            OtsSignature sig = OtsSignature.parse(src);
            LMSigParameters pars = LMSigParameters.getParametersForType(dis.readInt());
            // The path has H nodes of M bytes each, both taken from the parameter set read just
            // above, so that set must be read before the path.
            byte[][] y = new byte[pars.getH()][];
            for (int t = 0; t < y.length; ++t) {
                byte[] path_i;
                y[t] = path_i = new byte[pars.getM()];
                dis.readFully(path_i);
            }
            return new LmsSignature(qVal[0], sig, pars, y);
        }
        if (src instanceof byte[]) {
            DataInputStream input = null;
            try {
                // The stream wraps the array and is closed whether parsing succeeds or throws.
                input = new DataInputStream(new ByteArrayInputStream((byte[]) src));
                LmsSignature lmsSignature = LmsSignature.parse(input);
                return lmsSignature;
            } finally {
                if (input != null) {
                    input.close();
                }
            }
        }
        if (src instanceof InputStream) {
            // Reads the stream to its end, then parses those bytes.
            return LmsSignature.parse(StreamUtil.readAll((InputStream) src));

        }
        throw new IllegalArgumentException("cannot parse " + src);
    }

    public OtsSignature getOtsSignature() {
        return this.otsSignature;
    }

    public LMSigParameters getSigParameters() {
        return this.sigParameters;
    }

    public int getLeafIndex() {
        return this.leafIndex;
    }

    public byte[][] getPath() {
        return this.path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        LmsSignature that = (LmsSignature) o;
        if (this.leafIndex != that.leafIndex) {
            return false;
        }
        if (this.otsSignature != null ? !this.otsSignature.equals(that.otsSignature) : that.otsSignature != null) {
            return false;
        }
        if (this.sigParameters != null ? !this.sigParameters.equals(that.sigParameters) : that.sigParameters != null) {
            return false;
        }
        return Arrays.deepEquals(this.path, that.path);
    }

    @Override
    public byte[] getEncoded()
            throws IOException {
        // Writes leaf index, one-time signature encoding, parameter type and path in the order
        // parse reads them.
        return ByteComposer.compose().writeInt(this.leafIndex).writeBytes(this.otsSignature.getEncoded()).writeInt(this.sigParameters.getType()).writeByteArrays(this.path).build();
    }

    @Override
    public int hashCode() {
        int result = this.leafIndex;
        result = 31 * result + (this.otsSignature != null ? this.otsSignature.hashCode() : 0);
        result = 31 * result + (this.sigParameters != null ? this.sigParameters.hashCode() : 0);
        // deepHashCode matches the deepEquals used in equals, so equal signatures hash alike.
        result = 31 * result + Arrays.deepHashCode(this.path);
        return result;
    }
}
