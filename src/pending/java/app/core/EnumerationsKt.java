package app.core;

import org.jetbrains.annotations.NotNull;

import android.hardware.camera2.utils.ListUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Enumeration;
import java.util.Iterator;

public class EnumerationsKt extends ListUtils {

    @NotNull
    public static final <T> Iterator<T> enumerationToIterator(@NotNull final Enumeration<T> enumeration) {
        Intrinsics.checkNotNullParameter(enumeration, "<this>");
        final class EnumerationIterator implements Iterator<T>, ReadOnlyMarker {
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
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new EnumerationIterator();
    }
}
