/*
 * Bridges a Play services completion callback into a coroutine producer; only whether the task
 * succeeded is used, never its Boolean result.
 */
package qi

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.channels.ProducerScope
import ti.ConfigValues

/** Ends a fetch: the values on success, the task's error otherwise (the caller then emits the current values). */
class FetchCompleteListener(
    private val producer: ProducerScope<ConfigValues>,
    private val values: ConfigValues,
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            // The values are sent before close, so collectors still receive them before the
            // channel ends.
            producer.trySend(values)
            producer.close()
        } else {
            producer.close(task.exception)
        }
    }
}
