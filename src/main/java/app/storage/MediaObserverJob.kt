/*
 * Backs a callbackFlow that emits Unit once at start and again whenever a watched URI or anything
 * under it changes. A single observer is registered for all URIs, and its callbacks run on the
 * main looper. It is unregistered when the flow closes, for example when the collector cancels.
 */
package app.storage

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class MediaObserverJob(
    private val channel: ProducerScope<Unit>,
    private val uris: Array<out Uri>,
    private val storage: DownloadStorage,
) {

    suspend fun run() {
        // The first emission lets collectors load once without waiting for a change.
        channel.trySend(Unit)
        val handler = Handler(Looper.getMainLooper())
        val observer = MediaContentObserver(channel, handler)
        // notifyForDescendants is true, so changes to child URIs also trigger the observer.
        uris.forEach { uri ->
            storage.context.contentResolver.registerContentObserver(uri, true, observer)
        }
        // Suspends to keep the callbackFlow open. callbackFlow throws if the block returns without
        // awaitClose.
        channel.awaitClose(
            MediaObserverUnregister(
                storage = storage,
                observer = observer,
            )
        )
    }

    private class MediaContentObserver(
        private val channel: ProducerScope<Unit>,
        handler: Handler,
    ) : ContentObserver(handler) {

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            // trySend does not suspend, so a signal is dropped if the channel cannot take it. Only
            // the fact of a change is sent, not the URI.
            channel.trySend(Unit)
        }
    }

    private class MediaObserverUnregister(
        private val storage: DownloadStorage,
        private val observer: ContentObserver,
    ) : () -> Unit {

        override fun invoke() {
            storage.context.contentResolver.unregisterContentObserver(observer)
        }
    }
}
