/*
 * Adapts an Enumeration into a read-only Iterator. hasNext and next forward directly to
 * hasMoreElements and nextElement, so the iterator and the enumeration share a single position.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import java.util.Enumeration;
import java.util.Iterator;

public class EnumerationsKt {

    @NotNull
    public static final <T> Iterator<T> enumerationToIterator(@NotNull final Enumeration<T> enumeration) {
        // A null enumeration fails the Kotlin intrinsics check before any iterator is created.
        Intrinsics.checkNotNullParameter(enumeration, "<this>");
        final class EnumerationIterator implements Iterator<T>, kotlin.jvm.internal.markers.KMappedMarker {
            @Override
            public boolean hasNext() {
                return enumeration.hasMoreElements();
            }

            @Override
            public T next() {
                return enumeration.nextElement();
            }

            @Override
            public void remove() {
                // remove always throws, so the wrapped enumeration can only be read.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new EnumerationIterator();
    }
}
