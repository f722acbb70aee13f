/*
 * Starts a view intent for the market: link of the running package and reports whether an activity
 * accepted it.
 */
package net.galvivik.helper.lib.update.store

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens this app's page in the store app. */
class StoreNavigator {

    /** False when no store app is there to open it. */
    fun openStore(context: Context): Boolean = try {
        // NEW_TASK lets this call work from a context that is not an Activity.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
