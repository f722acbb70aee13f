/*
 * Backs the support screen. It copies the support mail address to the clipboard, builds a mailto
 * intent for the view to open, and closes the screen on request. From first attach, a flow
 * collected in presenterScope keeps infoText current, and the mail body appends it after the
 * device line.
 */
package net.galvivik.helper.browser.settings.support

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.example.savefromNew.R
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

    /**
     * Until the flow emits non-empty text, nothing is appended, so the message ends at the Android
     * release.
     */
    private var infoText: String = ""

    override fun onFirstViewAttach() {
        infoSource.observe()
            .onEach { text ->
                if (text.isNotEmpty()) {
                    // Empty emissions keep the previous value; a text x is stored as ", x" so it
                    // joins the device line as a list item.
                    infoText = ", $text"
                }
            }
            .launchIn(presenterScope)
    }

    fun closeScreen() = viewState.closeScreen()

    fun copyMailToClipboard() {
        clipboard.setPrimaryClip(ClipData.newPlainText("mail", context.getString(R.string.support_mail)))
        viewState.showCopiedSnackbar()
    }

    /**
     * The message to support, with the device and the enabled features appended, goes to an
     * e-mail app.
     */
    fun openDescriptionPage() {
        // The result has the form MANUFACTURER MODEL, Android RELEASE, followed by infoText when
        // it is set.
        val message = "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}$infoText"
        viewState.openIntent(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.support_mail)))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, message)
        )
    }
}
