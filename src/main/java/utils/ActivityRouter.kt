/*
 * Resolves IntentRouter through Koin and starts its mainIntent; the calling activity is not
 * finished here.
 */
package utils

import android.app.Activity
import org.koin.android.ext.android.get
import router.IntentRouter

/**
 * Opens the main screen from the given activity.
 */
fun activityRouter(activity: Activity) {
    activity.startActivity(activity.get<IntentRouter>().mainIntent())
}
