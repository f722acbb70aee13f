package interstitial

import net.galvivik.helper.main.MainPresenter

class OnResumeTextHandler(
    private val presenter: MainPresenter
) {
    /**
     * Must be set before handle(), or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var text: String

    suspend fun handle(): Any {
        return presenter.settingsStore.load(text)
    }
}
