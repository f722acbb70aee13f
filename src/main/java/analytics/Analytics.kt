/*
 * Passes each event's name and params to the trackers in list order; Tracker is what each one
 * implements.
 */
package analytics

/**
 * The app's event log: each event goes to every tracker. The real trackers are outside SDKs, so
 * the list holds [LogTracker], a stand-in.
 */
class Analytics(val trackers: List<Tracker> = listOf(LogTracker())) {
    fun logEvent(name: String, params: Map<String, Any?> = emptyMap()) {
        // Calls are unguarded: a tracker that throws ends the loop, and the trackers after it miss
        // the event.
        trackers.forEach { it.logEvent(name, params) }
    }
}

interface Tracker {
    fun initialize()

    fun logEvent(name: String, params: Map<String, Any?>)
}
