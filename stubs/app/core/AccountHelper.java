/*
 * Stand-in for the account/sign-in service behind AccountHelper, which is not part of this tree.
 * No account service is rebuilt here: nobody is ever signed in, so no account feature is enabled
 * (StorageInfo then shows memory and storage in the two-line "Total / Available" form).
 */
package app.core;

import android.content.Context;

public final class AccountHelper {

    private AccountHelper() {
    }

    /** Whether the signed-in account has the feature named by key; with no sign-in, never. */
    public static boolean isFeatureEnabled(Context context, String key) {
        return false;
    }
}
