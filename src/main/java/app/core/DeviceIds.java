package app.core;

import android.content.Context;

/**
 * Every query throws a RuntimeException until initialize has completed once. initialize has no
 * such check and may run again.
 */
public class DeviceIds {

    /**
     * Queries support for the identifiers and marks the SDK as initialized.
     */
    public static void initialize(Context context) {
        // If the support query throws, initialized stays false and every getter keeps refusing.
        IdentifierState.supported = ((IdentifierSupplier.Holder) null).provider.isSupported(context.getApplicationContext());
        IdentifierState.initialized = true;
    }

    /**
     * @return whether the identifiers are supported
     * @throws RuntimeException if the SDK has not been initialized
     */
    public static boolean isSupported() {
        if (!IdentifierState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        } else {
            return IdentifierState.supported;
        }
    }

    /**
     * Get the GUID
     * @return the GUID
     */
    public static String getGuid(Context context) {
        if (!IdentifierState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        } else {
            // The id is requested whether or not isSupported is true. Each getter passes the
            // application context, never the caller's own.
            return ((IdentifierSupplier.Holder) null).provider.getId(context.getApplicationContext(), "GUID");
        }
    }

    /**
     * Get the OUID
     * @return the OUID
     */
    public static String getOuid(Context context) {
        if (!IdentifierState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        } else {
            return ((IdentifierSupplier.Holder) null).provider.getId(context.getApplicationContext(), "OUID");
        }
    }

    /**
     * Get the AUID
     * @return the AUID
     */
    public static String getAuid(Context context) {
        if (!IdentifierState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        } else {
            return ((IdentifierSupplier.Holder) null).provider.getId(context.getApplicationContext(), "AUID");
        }
    }

    /**
     * Get the DUID
     * @return the DUID
     */
    public static String getDuid(Context context) {
        if (!IdentifierState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        } else {
            return ((IdentifierSupplier.Holder) null).provider.getId(context.getApplicationContext(), "DUID");
        }
    }
}
