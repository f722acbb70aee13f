/*
 * Reads the package's version code once, at construction; PackageInfoCompat returns it as a Long
 * on every API level.
 */
package ve

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * The installed app's version, read from the package manager.
 */
class AppInfo(context: Context) {
    val versionCode: Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
}
