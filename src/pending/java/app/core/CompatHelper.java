package app.core;

public final class CompatHelper {
    /**
     * Only the annotation carries information; the method body is empty.
     */
    @SinceVersion(
            version = "1.4"
    )
    public static void noOp() {
    }
}
