/*
 * Contract for objects that write their state into a MessageDigest; also exposes a shared UTF-8
 * Charset constant.
 */
package app.core;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface DigestUpdatable {
     String CHARSET_NAME = "UTF-8";
     Charset UTF8 = Charset.forName(CHARSET_NAME);

     boolean equals(Object obj);

     int hashCode();

     void updateDigest(@NonNull MessageDigest digest);
}
