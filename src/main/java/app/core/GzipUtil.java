/*
 * Converts strings to GZIP-compressed bytes and back in memory, using byte-array streams on both
 * sides. Both directions use the platform default charset, so text round-trips when compress and
 * decompress run under the same default. Failures are printed and returned as null rather than
 * thrown.
 */
package app.core;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    public static byte[] compress(String text) {
        // Null and empty strings both yield null, so an empty string comes back from decompress as
        // null, not as an empty string.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(text.getBytes());
            // Closing the GZIP stream writes its remaining deflated data and trailer into out;
            // reading out before this would give a truncated stream.
            gzip.close();
            byte[] results = out.toByteArray();
            out.flush();
            out.close();
            return results;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static String decompress(byte[] compressed) {
        if (compressed == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(compressed);
            GZIPInputStream ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            while (true) {
                // read returns -1 at the end of the stream, which ends the loop; each chunk holds
                // at most 256 bytes.
                int offset = ungzip.read(buffer, 0, 256);
                if (offset <= 0) {
                    break;
                }
                out.write(buffer, 0, offset);
            }
            ungzip.close();
            in.close();
            out.close();
            return out.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
