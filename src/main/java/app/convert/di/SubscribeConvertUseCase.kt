/*
 * Streams conversion progress from WorkManager. The LiveData for the unique ConvertWorker work is
 * bridged into a callback flow and mapped by ProgressFlowMapper. Nulls are then dropped and equal
 * consecutive values are suppressed.
 */
package app.convert.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkManager
import usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import net.galvivik.helper.lib.convert.ConvertWorker

class SubscribeConvertUseCase(
    private val workManager: WorkManager
) : UseCase<Unit, Any>() {

    override val flowFactory: (Unit) -> Flow<Any> = {
        ProgressFlowMapper(
            workManager.getWorkInfosForUniqueWorkLiveData(ConvertWorker.WORK_NAME)
                .asFlow()
                .flowOn(Dispatchers.Main.immediate)
        ).filterNotNull().distinctUntilChanged()
    }

    // Observes the LiveData for as long as the flow is collected.
    private fun <T> LiveData<T>.asFlow(): Flow<T> = callbackFlow {
        // trySend never suspends inside the LiveData callback; a value the channel cannot take is
        // dropped.
        val observer = Observer<T> { trySend(it) }
        observeForever(observer)
        awaitClose { removeObserver(observer) }
    }

    /**
     * Data-class equality lets distinctUntilChanged skip a repeat with the same title and
     * subtitle.
     */
    data class Running(
        val title: String,
        val subtitle: String
    )

    object Idle
}
