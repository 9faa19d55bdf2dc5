/*
 * Builds a digestable key from another DigestUpdatable plus the night-mode bits of the current
 * configuration, so the same base key in light and dark mode gives different keys. forContext gets
 * the base key from ContextKeyProvider and masks uiMode. updateDigest, equals and hashCode all
 * include both parts.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Key that combines another key with the current night mode bits of the configuration.
 */
public final class NightModeKey implements DigestUpdatable {
    public final DigestUpdatable key;
    public final int uiMode;

    public NightModeKey(int uiMode, DigestUpdatable key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    @NonNull
    public static DigestUpdatable forContext(@NonNull Context context) {
        final DigestUpdatable key = ContextKeyProvider.obtain(context);
        final Configuration configuration = context.getResources().getConfiguration();
        // The mask keeps only the night-mode bits, so changes to other uiMode bits, such as the UI
        // type, leave the key unchanged.
        final int uiMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new NightModeKey(uiMode, key);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        key.updateDigest(messageDigest);
        // The int goes in as four big-endian bytes, after the base key's own bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NightModeKey) {
            final NightModeKey other = (NightModeKey) o;
            return this.uiMode == other.uiMode
                    && this.key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return CommonUtils.hashObject(key, uiMode);
    }
}
