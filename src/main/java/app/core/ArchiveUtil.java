/*
 * Computes digests for evidence records through a Bouncy Castle DigestCalculator: either one
 * digest for a byte array, or a sorted list of the hashes of several data objects.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.bouncycastle.operator.DigestCalculator;
import org.bouncycastle.tsp.ers.ERSData;
import org.bouncycastle.tsp.ers.SortedHashList;

/**
 * Hashing helpers for evidence records.
 */
public final class ArchiveUtil {
    /**
     * The digest of data under the calculator's algorithm.
     */
    public static byte[] calculateDigest(DigestCalculator digestCalculator, byte[] data) {
        try {
            OutputStream out = digestCalculator.getOutputStream();
            out.write(data);
            // The stream is closed before getDigest reads the result. An IOException from writing
            // is rethrown unchecked with its message.
            out.close();
        } catch (IOException e) {
            throw new IllegalStateException("unable to calculate hash: " + e.getMessage(), e);
        }
        return digestCalculator.getDigest();
    }

    /**
     * The hash of each data object, in ascending unsigned byte order.
     */
    public static List<byte[]> buildHashList(DigestCalculator digestCalculator, List<ERSData> dataObjects) {
        SortedHashList hashes = new SortedHashList();
        for (ERSData data : dataObjects) {
            hashes.add(data.getHash(digestCalculator, null));
        }
        // The order comes from SortedHashList, not from the order of dataObjects.
        return hashes.toList();
    }
}
