/*
 * Checks the settings and support screens against the app's own Koin graph, with only the storage
 * replaced by a fake device that has a phone root and an SD card root. The fake views record what
 * the presenters push into them: the shown paths, the dialog count, the result listener and the
 * opened intent. The assertions read those records instead of real UI. The first test calls the
 * registered result listener by hand. The second shows the path options fragment in a Robolectric
 * activity. The third seeds the preferences DataStore and polls the support presenter until its
 * mail intent carries the features.
 */
package settings

import net.galvivik.helper.stopApp
import android.content.Intent
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.feature.HasFeatureUseCase
import kotlinx.coroutines.runBlocking
import net.galvivik.helper.browser.settings.support.SupportPresenter
import of.SupportView
import org.robolectric.Shadows.shadowOf
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.downloadpath.ChangeDownloadPathFragment
import brareza.MoveToDialog
import app.storage.StorageApi
import app.ui.settings.SettingsView
import com.example.savefromNew.R
import kotlinx.coroutines.flow.emptyFlow
import net.galvivik.helper.browser.settings.SettingsPresenter
import org.junit.After
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /** The device's storage: phone and SD card roots. */
    class Storage(private val paths: List<String>) : StorageApi {
        override fun start() {}
        /**
         * Returns a new ArrayList each call, so a caller that changes the list can't alter the
         * fake's paths.
         */
        override fun getStoragePaths() = ArrayList(paths)
        /**
         * With the roots /phone and /sd this gives /phone/Download, the path the first test
         * expects before any change.
         */
        override fun getDownloadPath() = paths.first() + "/Download"
        override fun getDirectory(download: Boolean) = if (download) getDownloadPath() else paths.first()
        /**
         * Never emits, so nothing that observes media changes is woken during these tests.
         */
        override fun observeMediaData(vararg uris: Uri) = emptyFlow<Unit>()
        override fun release() {}
        override fun deleteFile(path: String) {}
        override fun scanFile(newPath: String, oldPath: String) {}
    }

    /**
     * Fake view that records instead of drawing. Each showDownloadPath call is appended to shown,
     * so tests can check both the latest entry and how many there were. The path dialog is only
     * counted, and the last result listener given is kept so a test can call it by hand.
     */
    class SettingsScreen : SettingsView {
        val shown = mutableListOf<Pair<Int, String>>()
        var listener: ((String, Bundle) -> Unit)? = null
        var pathDialogs = 0
        override fun showDownloadPathDialog() { pathDialogs++ }
        override fun showThemeDialog() {}
        override fun setResultListener(requestKeys: Set<String>, resultListener: (requestKey: String, Bundle) -> Unit) { listener = resultListener }
        override fun navigateBack() {}
        override fun showDownloadPath(iconRes: Int, path: String) { shown += iconRes to path }
        override fun showSupportFragment() {}
    }

    /**
     * Keeps only the last intent it is asked to open; the other view calls do nothing.
     */
    class SupportScreen : SupportView {
        var intent: Intent? = null
        override fun openIntent(intent: Intent) { this.intent = intent }
        override fun showCopiedSnackbar() {}
        override fun closeScreen() {}
    }

    // The device's storage stands in for a phone with an SD card; the rest is the app's graph.
    private val koin = GlobalContext.get().apply { loadModules(listOf(module { single<StorageApi> { Storage(listOf("/phone", "/sd")) } }), allowOverride = true) }

    @After
    fun tearDown() = stopApp()

    @Test
    fun settingsShowTheDownloadPathAndTheChangedOne() {
        val screen = SettingsScreen()
        // Attaching is expected to push the current path exactly once, and the click must open one
        // path dialog.
        val presenter = koin.get<SettingsPresenter>().apply {
            attachView(screen)
            onDownloadPathClick()
        }
        // single() fails if attachView showed the path more than once or not at all.
        assertEquals(R.drawable.ic_download_path_phone to "/phone/Download", screen.shown.single())
        assertEquals(1, screen.pathDialogs)

        // The folder chooser's answer: the new folder and its storage's icon.
        screen.listener!!("request_key_download_path_changed", bundleOf("result_key_download_path" to "/sd/Movies"))
        // /sd/Movies lies under the second storage root, so the SD card icon is expected rather
        // than the phone one.
        assertEquals(R.drawable.ic_download_path_sdcard to "/sd/Movies", screen.shown.last())
        // No folder given falls back to the download folder.
        screen.listener!!("request_key_download_path_changed", Bundle())
        assertEquals(R.drawable.ic_download_path_phone to "/phone/Download", screen.shown.last())
        // A screen made anew (after a theme change) is given the path again, beside the result listener.
        val again = SettingsScreen()
        // The same presenter is reused, so the new screen must get the path and a listener again
        // without any click.
        presenter.detachView(screen)
        presenter.attachView(again)
        assertEquals(R.drawable.ic_download_path_phone to "/phone/Download", again.shown.single())
        assertTrue(again.listener != null)
    }

    @Test
    fun sdCardOptionOpensTheFolderChooserThereAndCloses() {
        // setup() takes the activity through create, start and resume so its fragment manager can
        // show dialogs.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val options = ChangeDownloadPathFragment().also { it.show(activity.supportFragmentManager, null) }
        // Draining the main looper runs the pending show transaction, so the dialog's view exists
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle()
        val sdcard = options.requireView().findViewById<View>(R.id.ll_sdcard)!!
        // Expected visible with the two-root storage loaded into Koin above.
        assertEquals(View.VISIBLE, sdcard.visibility)
        sdcard.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The chooser must be the only MoveToDialog, and its argument_paths must hold just the SD
        // root.
        val chooser = activity.supportFragmentManager.fragments.filterIsInstance<MoveToDialog>().single()
        assertEquals(listOf("/sd"), chooser.requireArguments().getStringArrayList("argument_paths"))
        // The options dialog is expected to have dismissed itself after the choice.
        assertFalse(options.isAdded)
    }

    @Test
    fun supportMessageCarriesTheEnabledFeatures() {
        // runBlocking waits until the DataStore write has finished before the presenter is
        // created.
        runBlocking { koin.get<DataStore<Preferences>>().edit { it[HasFeatureUseCase.FEATURES_KEY] = setOf("feature_test", "feature_clouds") } }
        val screen = SupportScreen()
        val presenter = koin.get<SupportPresenter>().apply { attachView(screen) }
        // Polls up to 100 rounds about 20 ms apart, roughly 2 s plus idling. Each round drains the
        // main looper, asks for the page again and stops once the text mentions a feature, because
        // the stored features are not known to reach the presenter at once.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            presenter.openDescriptionPage()
            if (screen.intent?.getStringExtra(Intent.EXTRA_TEXT)?.contains("feature") == true) break
            Thread.sleep(20)
        }
        val intent = screen.intent!!
        assertEquals("mailto:support@example.com", intent.data.toString())
        // Expects the features in alphabetical order at the very end of the text, the reverse of
        // the order they were written in.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(", [feature_clouds, feature_test]"))
    }
}
