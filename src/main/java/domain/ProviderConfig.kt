/*
 * Reads the package name once, when built, from the given context.
 */
package domain

import android.content.Context

/**
 * The FileProvider authority declared in the manifest (the app's package name).
 */
class ProviderConfig(context: Context) {
    val authority: String = context.packageName
}
