/*
 * A Tracker that writes each event to the log at info level under the tag "Analytics".
 */
package analytics

import android.util.Log

/**
 * Stand-in tracker: the analytics SDKs can't be had here, so events are written to the log.
 */
class LogTracker : Tracker {
    override fun initialize() = Unit

    override fun logEvent(name: String, params: Map<String, Any?>) {
        Log.i("Analytics", "$name $params")
    }
}
