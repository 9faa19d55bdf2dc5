/*
 * Returns the label of a non-null NameProvider, throwing at once if the argument is null.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

public final class ResultTextKt {
    @Nullable
    public static final String extractLabel(@NotNull NameProvider labeled) {
        Intrinsics.checkNotNullParameter(labeled, "<this>");
        return labeled.getLabel();
    }
}
