/*
 * Turns each WorkInfo list from the source into exactly one progress value for the downstream
 * collector. Only the first entry counts: finished work becomes Idle, and active work becomes
 * Running, built from its progress data.
 */
package app.convert.di

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the first work info to Idle, Running or null when there is no work.
internal class ProgressFlowMapper(private val source: Flow<List<WorkInfo>>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ProgressCollector(collector))
    }

    private class ProgressCollector(
        private val collector: FlowCollector<Any?>
    ) : FlowCollector<List<WorkInfo>> {
        override suspend fun emit(value: List<WorkInfo>) {
            // getOrNull gives null on an empty list instead of throwing, and null stands for no
            // work under the name.
            val item = value.getOrNull(0)

            val progress = when {
                item == null -> null
                // isFinished is true for succeeded, failed and cancelled work alike, so any ended
                // run reads as Idle.
                item.state.isFinished -> SubscribeConvertUseCase.Idle
                else -> {
                    val progressData = item.progress.keyValueMap

                    // A missing key or a value of another type falls back to 0 or an empty name,
                    // so partial data still yields Running.
                    val total = progressData["progress_total"] as? Int ?: 0
                    val converted = progressData["progress_converted"] as? Int ?: 0
                    val name = progressData["progress_name"] as? String ?: ""
                    val zeroProgress = total == 0

                    // For example, converted 3 and total 10 give "3/10", while a total of 0 gives
                    // an empty subtitle.
                    val subtitle = when {
                        zeroProgress -> ""
                        else -> "$converted/$total"
                    }

                    SubscribeConvertUseCase.Running(name, subtitle)
                }
            }

            collector.emit(progress)
        }
    }
}
