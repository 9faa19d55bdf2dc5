/*
 * Both methods always throw UnsupportedOperationException; the Void return type only lets callers
 * use them as an expression.
 */
package app.core;

public final class LocalPropertyReferenceKt {

    public static final Void throwUnsupported() {
        return throwUnsupportedLocal();
    }

    public static final Void throwUnsupportedLocal() {
        throw new UnsupportedOperationException("Not supported for local property reference.");
    }
}
