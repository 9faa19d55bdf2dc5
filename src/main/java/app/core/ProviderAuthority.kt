/*
 * Looks up content-provider authorities through the package manager and falls back to a given
 * value when the lookup fails. Both methods keep only the first authority of a semicolon-separated
 * list.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

/**
 * Authorities of content providers as the manifests declare them: the app's own provider
 * (resolveAuthority) and a provider of another installed package (getAuthority).
 */
object ProviderAuthority {

    /**
     * The authority the manifest gives the provider class in this app, or defaultAuthority when the
     * provider is not declared (or there is no context yet). A provider with several authorities
     * answers with the first.
     */
    @JvmStatic
    fun resolveAuthority(context: Context?, providerClassName: String, defaultAuthority: String): String {
        // A null context skips the lookup altogether.
        if (context == null) return defaultAuthority
        return try {
            val info = context.packageManager.getProviderInfo(ComponentName(context, providerClassName), 0)
            // For an authority of "a.files;a.docs" the result is "a.files"; a null or blank first
            // entry gives defaultAuthority.
            info.authority?.split(";")?.firstOrNull()?.takeIf { it.isNotBlank() } ?: defaultAuthority
        } catch (e: PackageManager.NameNotFoundException) {
            defaultAuthority
        }
    }

    /**
     * The authority of the provider providerClassName in the installed package packageName, or the
     * class name itself when the package does not declare it.
     */
    @JvmStatic
    fun getAuthority(context: Context, providerClassName: String, packageName: String): String {
        return try {
            // Naming the other package in ComponentName asks about that package's manifest, not
            // this app's; a missing package or provider throws NameNotFoundException, which is
            // caught below.
            val info = context.packageManager.getProviderInfo(ComponentName(packageName, providerClassName), 0)
            info.authority?.split(";")?.firstOrNull()?.takeIf { it.isNotBlank() } ?: providerClassName
        } catch (e: PackageManager.NameNotFoundException) {
            providerClassName
        }
    }
}
