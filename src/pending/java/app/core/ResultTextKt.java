package app.core;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

public final class ResultTextKt {
    /**
     * Returns the label that the given item reports.
     */
    @Nullable
    public static final String extractLabel(@NotNull Labeled<?> labeled) {
        lg1.OooOOOo(labeled, "<this>");
        return labeled.getLabel();
    }
}
