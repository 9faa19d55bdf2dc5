package app.core;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class StreamSizeUtils {
    public static final long maxMemory = Runtime.getRuntime().maxMemory();

    /**
     * Best-effort upper bound on bytes to read: stream limits first, then remaining array bytes,
     * then file size below Integer.MAX_VALUE, else max heap capped to int.
     */
    public static int estimateSize(InputStream is) {
        if (is instanceof BoundedInputStream) {
            return ((BoundedInputStream) is).getLimit();
        }
        // An ASN1InputStream keeps its limit package-private, so it falls to the bounds below.
        if (is instanceof ByteArrayInputStream) {
            return ((ByteArrayInputStream) is).available();
        }
        if (is instanceof FileInputStream) {
            FileInputStream fis = (FileInputStream) is;
            try {
                FileChannel fc = fis.getChannel();
                // A missing channel is treated as too large, falling through to the memory bound.
                long s = fc != null ? fc.size() : (long) Integer.MAX_VALUE;
                if (s < Integer.MAX_VALUE) {
                    return (int) s;
                }
            } catch (IOException e) {
                // fall back to the memory limit
            }
        }
        if (maxMemory > (long) Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return (int) maxMemory; // fine to cast, as this is <= Integer.MAX_VALUE
    }

}
