/*
 * Declares one method that supplies a non-null set of key store entry attributes.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.Set;

public interface AttributeSetProvider {
    @NonNull
    Set<java.security.KeyStore.Entry.Attribute> getAttributeSet();
}
