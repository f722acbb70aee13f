package interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import net.galvivik.helper.main.MainPresenter

/**
 * The transformLatest step of Main's resume check: stores each status text it is handed.
 */
class OnResumeTextHandler(
    private val presenter: MainPresenter
) : suspend (FlowCollector<Unit>, String) -> Unit {
    /**
     * Must be set before handle(), or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var text: String

    fun handle(): Flow<Unit> {
        return presenter.settingsStore.execute(text)
    }

    override suspend fun invoke(collector: FlowCollector<Unit>, value: String) {
        text = value
        collector.emitAll(handle())
    }
}
