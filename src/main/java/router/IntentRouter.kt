/*
 * Declares one intent factory per destination; splashIntent also takes a string map, and
 * mediaIntent takes a file path.
 */
package router

import android.content.Intent

/**
 * Builds the intents that open the app's screens from outside an activity (notifications, alarms).
 */
interface IntentRouter {
    fun mainIntent(): Intent

    fun splashIntent(dataMap: Map<String, String>): Intent

    fun filesIntent(): Intent

    fun mediaIntent(path: String): Intent

    fun playerIntent(): Intent
}
