/*
 * Reads the app's own first signing certificate from the PackageManager and returns its SHA-256 or
 * SHA-1 digest as a hex string through DigestUtils2. Both public methods return an empty string
 * when the context or the digest is null, while a NameNotFoundException from the package lookup
 * propagates to the caller.
 */
package app.core;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

public final class AppSignatureHelper {
    @NotNull
    public static final AppSignatureHelper INSTANCE = new AppSignatureHelper();

    @JvmStatic
    @NotNull
    public static final String getSignatureDigest(@Nullable Context context) throws PackageManager.NameNotFoundException {
        String sha256StringHex;
        if (context == null || (sha256StringHex = DigestUtils2.sha256StringHex(INSTANCE.getSignature(context))) == null) {
            sha256StringHex = "";
        }
        return sha256StringHex;
    }

    @JvmStatic
    @NotNull
    public static final String getSignatureEncoded(@Nullable Context context) throws PackageManager.NameNotFoundException {
        String sha1StringHex;
        if (context == null || (sha1StringHex = DigestUtils2.sha1StringHex(INSTANCE.getSignature(context))) == null) {
            sha1StringHex = "";
        }
        return sha1StringHex;
    }

    @SuppressLint({"PackageManagerGetSignatures"})
    public final String getSignature(Context context) throws PackageManager.NameNotFoundException {
        Signature[] apkContentsSigners;
        // API 28 and later expose signers through signingInfo, requested with
        // GET_SIGNING_CERTIFICATES (134217728); older releases use the signatures array, requested
        // with GET_SIGNATURES (64).
        if (Build.VERSION.SDK_INT >= 28) {
            apkContentsSigners = context.getPackageManager().getPackageInfo(context.getPackageName(), 134217728).signingInfo.getApkContentsSigners();
        } else {
            apkContentsSigners = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
        }
        logSignatureCheck(Logger.INSTANCE, "");
        // Only the first signer is used, so an app with several signers is identified by that one
        // alone.
        String charsString = apkContentsSigners[0].toCharsString();
        Intrinsics.checkNotNullExpressionValue(charsString, "signs[0].toCharsString()");
        return charsString;
    }

    public final void logSignatureCheck(Logger logger, String str) {
        Logger.log("", "");
    }
}
