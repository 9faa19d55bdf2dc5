package app.core;

public final class ResultTextKt {
    /**
     * Returns the label that the given item reports.
     */
    @Nullable3
    public static final String extractLabel(@NonNull2 Labeled<?> labeled) {
        lg1.OooOOOo(labeled, "<this>");
        return labeled.getLabel();
    }
}
