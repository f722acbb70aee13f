/*
 * Drives the settings screen. On first attach it shows the stored download path with a phone or SD
 * card icon. It then registers a fragment-result listener that redraws the path whenever the path
 * chooser reports a new value, and logs an opening event. The click handlers only forward to view
 * commands.
 */
package net.galvivik.helper.browser.settings

import analytics.Analytics
import com.example.savefromNew.R
import results.handleFragmentResults
import moxy.MvpPresenter
import app.ui.settings.SettingsView
import app.storage.StorageApi

class SettingsPresenter(
    private val analytics: Analytics,
    private val settings: StorageApi
) : MvpPresenter<SettingsView>() {

    override fun onFirstViewAttach() {
        val downloadPath = settings.getDownloadPath()
        viewState.showDownloadPath(
            iconRes = when (settings.getDownloadPath().startsWith(settings.getDirectory(false))) {
                true -> R.drawable.ic_download_path_phone
                false -> R.drawable.ic_download_path_sdcard
            },
            path = downloadPath
        )
        handleFragmentResults {
            addResultListener("request_key_download_path_changed") { bundle ->
                val updatedDownloadPath = bundle.getString("result_key_download_path").orEmpty()
                    .takeUnless { it.isEmpty() || it == settings.getDirectory(false) }
                    ?: settings.getDirectory(true)
                viewState.showDownloadPath(
                    iconRes = when (updatedDownloadPath.startsWith(settings.getDirectory(false))) {
                        true -> R.drawable.ic_download_path_phone
                        false -> R.drawable.ic_download_path_sdcard
                    },
                    path = updatedDownloadPath
                )
            }
            resultListenerSetter = viewState::setResultListener
        }
        analytics.logEvent("settings_open", emptyMap())
    }

    fun onBackPress() = viewState.navigateBack()

    fun onWriteMessageClick() = viewState.showSupportFragment()

    fun onDownloadPathClick() = viewState.showDownloadPathDialog()

    fun onThemeClick() = viewState.showThemeDialog()
}
