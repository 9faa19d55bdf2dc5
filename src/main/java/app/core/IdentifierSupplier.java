/*
 * Every query answers the same way, whatever context or kind is passed: unsupported, with a null
 * id.
 */
package app.core;

import android.content.Context;

/**
 * The device identifier service behind DeviceIds (GUID, OUID, AUID, DUID). This host has no such
 * service, so it reports no support and no ids, as a device without the service does.
 */
public class IdentifierSupplier {
    /** The supplier that DeviceIds uses. */
    public static final class Holder {
        /**
         * Created when Holder is first used, and shared by all callers.
         */
        public static final IdentifierSupplier provider = new IdentifierSupplier();
    }

    public boolean isSupported(Context context) {
        return false;
    }

    /** The id of the given kind, or null when the device has none. */
    public String getId(Context context, String kind) {
        return null;
    }
}
