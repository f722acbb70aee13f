package net.galvivik.helper.browser.settings.support

import android.content.ClipboardManager
import android.content.Context
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moxy.MvpPresenter
import moxy.presenterScope
import app.ui.settings.StringSettingFlow
import of.SupportView

class SupportPresenter(
    private val context: Context,
    private val clipboard: ClipboardManager,
    private val infoSource: StringSettingFlow
) : MvpPresenter<SupportView>() {

    private var infoText: String = ""

    override fun onFirstViewAttach() {
        // Collected in presenterScope, so it stops when the presenter is destroyed.
        infoSource.flow
            .onEach { text ->
                if (text.isNotEmpty()) {
                    // Empty emissions keep the previous value instead of clearing it.
                    infoText = ", $text"
                }
            }
            .launchIn(presenterScope)
    }
}
