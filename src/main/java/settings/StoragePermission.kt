/*
 * Checks WRITE_EXTERNAL_STORAGE and builds two activity-result launchers that take Unit. The
 * request launcher delegates to RequestPermission with the permission fixed, while the settings
 * launcher ignores what the settings screen returns and checks again. Both launchers must be
 * registered before the activity is started, as registerForActivityResult requires.
 * createGrantedLauncher and createDeniedLauncher are plain aliases of the register methods.
 */
package settings

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * The storage permission: its check, a launcher that asks for it, and one that opens the app's
 * system settings after a refusal; both hand on whether it is granted afterwards.
 */
class StoragePermission {

    fun isGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, PERMISSION) == PackageManager.PERMISSION_GRANTED

    fun registerGranted(activity: ComponentActivity, onGrant: (Boolean) -> Unit): ActivityResultLauncher<Unit> =
        activity.registerForActivityResult(RequestContract(), onGrant)

    fun registerDenied(activity: ComponentActivity, onGrant: (Boolean) -> Unit): ActivityResultLauncher<Unit> =
        activity.registerForActivityResult(SettingsContract(activity), onGrant)

    fun createGrantedLauncher(activity: ComponentActivity, onGrant: (Boolean) -> Unit) = registerGranted(activity, onGrant)

    fun createDeniedLauncher(activity: ComponentActivity, onGrant: (Boolean) -> Unit) = registerDenied(activity, onGrant)

    private class RequestContract : ActivityResultContract<Unit, Boolean>() {
        private val request = ActivityResultContracts.RequestPermission()
        // The fixed permission replaces the Unit input, so callers launch with Unit.
        override fun createIntent(context: Context, input: Unit): Intent = request.createIntent(context, PERMISSION)
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean = request.parseResult(resultCode, intent)
        // When the permission is already held, this answers at once, so no dialog shows and
        // onGrant receives true.
        override fun getSynchronousResult(context: Context, input: Unit) = request.getSynchronousResult(context, PERMISSION)
    }

    /**
     * An inner class, so that parseResult can call the outer isGranted.
     */
    private inner class SettingsContract(private val context: Context) : ActivityResultContract<Unit, Boolean>() {
        override fun createIntent(context: Context, input: Unit): Intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        /**
         * Leaving the settings screen with Back gives RESULT_CANCELED whatever the user changed,
         * so the code is ignored and the permission is checked afresh.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean = isGranted(context)
    }

    private companion object {
        const val PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE
    }
}
