/*
 * Stand-in for the "infoc" analytics SDK's encoding settings (EncodingConfig, which the code
 * names in app.core), which are not served. It holds the package whose events it encodes.
 */
package app.core;

import android.content.Context;

public final class EncodingConfig {
    public final String packageName;

    public EncodingConfig(Context context) {
        this.packageName = context.getPackageName();
    }
}
