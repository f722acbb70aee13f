package net.galvivik.helper.browser.settings

import analytics.Analytics
import com.example.savefromNew.R
import results.handleFragmentResults
import ge.p_2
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
            resId = when (p_2.d0(settings.getDownloadPath(), settings.getDirectory(false), false)) {
                true -> R.drawable.ic_download_path_phone
                false -> R.drawable.ic_download_path_sdcard
            },
            downloadPath = downloadPath
        )
        handleFragmentResults {
            addResultListener("request_key_download_path_changed") { bundle ->
                val updatedDownloadPath = bundle.getString("result_key_download_path").orEmpty()
                    .takeUnless { it.isEmpty() || it == settings.getDirectory(false) }
                    ?: settings.getDirectory(true)
                viewState.showDownloadPath(
                    resId = when (p_2.d0(updatedDownloadPath, settings.getDirectory(false), false)) {
                        true -> R.drawable.ic_download_path_phone
                        false -> R.drawable.ic_download_path_sdcard
                    },
                    downloadPath = updatedDownloadPath
                )
            }
            resultListenerSetter = viewState::setFragmentResultListener
        }
        // onFirstViewAttach runs once per presenter, so this event is logged once even if the view
        // reattaches.
        analytics.logEvent("settings_open", emptyMap())
    }
}
