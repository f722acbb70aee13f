/*
 * Suspends the caller for 100 milliseconds without blocking its thread.
 */
package allfiles

import kotlinx.coroutines.delay

internal suspend fun launchWithDelayAction() {
    delay(100L)
}
