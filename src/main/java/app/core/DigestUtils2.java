/*
 * Computes SHA-1, SHA-256 and SHA-512 digests of byte arrays, strings and files through
 * java.security.MessageDigest. Results come back as raw bytes or as hex strings made with Bouncy
 * Castle's Hex encoder. The per-algorithm methods only fix the algorithm name and delegate to
 * digestBytes, digestString and digestFile, either directly or through the hex wrappers. These
 * three byte routines log failures and return null rather than throw.
 */
package app.core;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils2 {
    
    /**
     * Log tag for every failure logged in this class.
     */
    public static final String TAG;
    /**
     * Algorithm names understood by MessageDigest.getInstance. The wrapper methods pass the same
     * literals directly.
     */
    public static final String SHA1 = "SHA-1";
    public static final String SHA256 = "SHA-256";
    public static final String SHA512 = "SHA-512";

    static {
        TAG = "i61";
    }

    /**
     * Null input returns null, and an algorithm name MessageDigest does not know is logged and
     * also gives null. An empty array still produces a digest, for example 32 bytes for SHA-256.
     */
    public static byte[] digestBytes(byte[] bytes, String digest) {
        if (bytes == null) {
            return null;
        } else {
            try {
                return MessageDigest.getInstance(digest).digest(bytes);
            } catch (NoSuchAlgorithmException e) {
                Logger.e(TAG, digest, e);
                return null;
            }
        }
    }

    public static byte[] sha1FileBytes(File file) {
        return digestFile(file, "SHA-1");
    }

    public static byte[] sha1StringBytes(String data) {
        return digestString(data, "SHA-1");
    }

    public static String sha1StringHex(String data) {
        return stringDigestHex(data, "SHA-1");
    }

    public static String sha1FileHex(File file) {
        return fileDigestHex(file, "SHA-1");
    }

    public static String sha1BytesHex(byte[] data) {
        return bytesDigestHex(data, "SHA-1");
    }

    public static byte[] sha256FileBytes(File file) {
        return digestFile(file, "SHA-256");
    }

    public static String sha256FileHex(File file) {
        return fileDigestHex(file, "SHA-256");
    }

    public static byte[] sha256StringBytes(String data) {
        return digestString(data, "SHA-256");
    }

    public static String sha256StringHex(String data) {
        return stringDigestHex(data, "SHA-256");
    }

    public static String sha256BytesHex(byte[] data) {
        return bytesDigestHex(data, "SHA-256");
    }

    public static byte[] sha512StringBytes(String data) {
        return digestString(data, "SHA-512");
    }

    public static byte[] sha512FileBytes(File file) {
        return digestFile(file, "SHA-512");
    }

    public static String sha512FileHex(File file) {
        return fileDigestHex(file, "SHA-512");
    }

    /**
     * Gives the same result as sha256BytesHex.
     */
    public static String toSha256Hex(byte[] data) {
        return bytesDigestHex(data, "SHA-256");
    }

    public static String sha512StringHex(String data) {
        return stringDigestHex(data, "SHA-512");
    }

    /**
     * Returns null without reading when file is null or is not an existing regular file. The file
     * is streamed in 1 KB chunks, so memory use does not grow with file size. Any exception,
     * including an unknown algorithm or a read error, is logged and gives null. The finally block
     * closes the stream on both paths, even after the return inside the try.
     */
    public static byte[] digestFile(File file, String digest) {
        if (file != null && file.isFile() && file.exists()) {
            FileInputStream inputStream = null;

            byte[] result;
            try {
                MessageDigest digester = MessageDigest.getInstance(digest);
                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];

                int read;
                while((read = inputStream.read(buffer)) != -1) {
                    digester.update(buffer, 0, read);
                }

                result = digester.digest();
                return result;
            } catch (Exception e) {
                Logger.e(TAG, "digestFile ", e);
                result = null;
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    Logger.e(TAG, "digestFile ", e);
                }

            }

            return result;
        } else {
            return null;
        }
    }

    public static byte[] digestString(String data, String digest) {
        // Null and empty strings both return null, unlike digestBytes, which digests an empty
        // array.
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            try {
                // getBytes uses the platform default charset, so non-ASCII text is hashed in that
                // encoding.
                return MessageDigest.getInstance(digest).digest(data.getBytes());
            } catch (NoSuchAlgorithmException e) {
                Logger.e(TAG, digest, e);
                return null;
            }
        }
    }

    public static String stringDigestHex(String data, String digest) {
        // Null or empty input is returned unchanged rather than hashed. A hashed result has two
        // hex characters per digest byte, for example 64 for SHA-256.
        return TextUtils.isEmpty(data) ? data : org.bouncycastle.util.encoders.Hex.toHexString(digestString(data, digest));
    }

    public static String bytesDigestHex(byte[] data, String digest) {
        if (data == null) {
            return null;
        } else {
            byte[] digestBytes = digestBytes(data, digest);
            return org.bouncycastle.util.encoders.Hex.toHexString(digestBytes);
        }
    }

    public static String fileDigestHex(File data, String digest) {
        if (data == null) {
            return null;
        } else {
            // A missing or unreadable file gives null bytes, which is passed on as a null string.
            byte[] digestBytes = digestFile(data, digest);
            return digestBytes == null ? null : org.bouncycastle.util.encoders.Hex.toHexString(digestBytes);
        }
    }
}
