/*
 * Value key for cached data made of an identifier, a modification time and a size, all three final
 * after construction. Equality and hashing use all three fields, and updateDigest feeds the same
 * three into a MessageDigest, so equal keys add the same bytes to a digest.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CacheKey implements DigestUpdatable {

    /**
     * Идентификатор объекта.
     */
    @NonNull
    public final String key;

    /**
     * Время последнего изменения данных.
     */
    public final long lastModified;

    /**
     * Размер данных.
     */
    public final int size;

    /**
     * @param key - идентификатор объекта.
     * @param lastModified - время последнего изменения данных.
     * @param size - размер данных.
     */
    public CacheKey(@Nullable final String key, final long lastModified, final int size) {
        // A null key is stored as an empty string, so equals, hashCode and updateDigest call key
        // methods without a null check.
        this.key = key == null ? "" : key;
        this.lastModified = lastModified;
        this.size = size;
    }

    @Override
    public void updateDigest(@NonNull final MessageDigest messageDigest) {
        // Eight bytes for the long plus four for the int give a 12-byte buffer, written big-endian
        // by ByteBuffer's default order, ahead of the key text.
        messageDigest.update(ByteBuffer.allocate(Long.SIZE / Byte.SIZE + Integer.SIZE / Byte.SIZE)
                                       .putLong(lastModified)
                                       .putInt(size)
                                       .array());
        messageDigest.update(key.getBytes(UTF8));
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final CacheKey that = (CacheKey) o;
        if (lastModified != that.lastModified) {
            return false;
        }
        if (size != that.size) {
            return false;
        }
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + size;
        return result;
    }
}
