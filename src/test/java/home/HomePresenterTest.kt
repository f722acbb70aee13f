/*
 * Tests the home presenter against Screen, a HomeView that records calls as strings. One test runs
 * the real HomeFragment in HomeScreensTest.Host instead. home() takes a fresh presenter from Koin
 * with the given arguments and attaches a new Screen, so each call has its own record. Whatever
 * the presenter does on attach, such as offering a copied link or the survey, shows up in opened.
 * The tests cover typed addresses, the clipboard offer, the icon tap guard with its logged event,
 * and the survey shown once.
 */
package home

import org.koin.core.context.GlobalContext
import net.galvivik.helper.loggedEvents
import net.galvivik.helper.waitUntil
import net.galvivik.helper.stopApp
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.commitNow
import app.main.HomeFragment
import bottom.BottomDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.feature.HasFeatureUseCase
import app.main.HomeView
import kotlinx.coroutines.runBlocking
import com.example.savefromNew.R
import net.galvivik.helper.browser.home.HomePresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomePresenterTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Records the browser pages and dialogs that home opens. */
    class Screen : HomeView {
        // Each entry is a URL, or a word naming a dialog followed by its argument. Views that add
        // nothing are calls no test checks.
        val opened = mutableListOf<String>()
        override fun showBrowser(url: String) { opened += url }
        override fun showClipboardDialog(url: String) { opened += "clipboard $url" }
        override fun showRedirectDialog(redirectFrom: String, canBeClosed: Boolean) { opened += "paywall $redirectFrom" }
        override fun showSettingsFragment(redirectFrom: String) { opened += "settings" }
        override fun showRemoveDuplicatesTutorial() { opened += "duplicates" }
        override fun showTutorialSheet() { opened += "tutorial" }
        override fun hideBrowserFragment() { opened += "close browser" }
        override fun hideSupportFragment() {}
        override fun showDuplicatesTip() {}
        override fun setProVersionVisible(visible: Boolean) {}
        override fun showTipHowToUse() {}
        override fun showEditorsSurvey() { opened += "survey" }
        override fun clearUrlInput() {}
        override fun hideSettingsFragment() {}
        override fun setProText(text: String, isClickable: Boolean) {}
        override fun hideKeyboard() {}
        override fun showDialog(dialog: DialogFragment) {}
        override fun setBannerVisible(visible: Boolean) {}
        override fun showBanner() {}
        override fun setYoutubeVisible(visible: Boolean) {}
    }

    /**
     * parametersOf hands the bundle to the presenter's Koin definition. The result is the
     * presenter paired with its screen.
     */
    private fun home(arguments: Bundle = Bundle()) = Screen().let { screen ->
        GlobalContext.get().get<HomePresenter> { parametersOf(arguments) }.apply { attachView(screen) } to screen
    }

    @After
    fun tearDown() = stopApp()

    @Test
    fun typedWordSearchesTypedSiteOpensAndOnlyGoOrDoneAct() {
        val (presenter, screen) = home()
        // A phrase becomes a search URL with %20 for each space, and a bare host gets the http
        // scheme. A full URL passes unchanged. Only GO and DONE act; NEXT is dropped.
        presenter.openUrl("funny cats")
        presenter.onEditorActionListener(EditorInfo.IME_ACTION_GO, "vimeo.com/76979871")
        presenter.onEditorActionListener(EditorInfo.IME_ACTION_NEXT, "ignored.com")
        presenter.onEditorActionListener(EditorInfo.IME_ACTION_DONE, "https://vk.com/video1")
        assertEquals(listOf("https://google.com//search?q=funny%20cats", "http://vimeo.com/76979871", "https://vk.com/video1"), screen.opened)
    }

    @Test
    fun copiedLinkIsOfferedUnlessALinkWasShared() {
        // The clipboard is read when the presenter attaches, and a copied link is offered in a
        // dialog.
        context.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", "https://vimeo.com/1"))
        assertEquals(listOf("clipboard https://vimeo.com/1"), home().second.opened)
        // A shared link in the arguments opens at once, and the clipboard is not offered.
        assertEquals(listOf("https://vk.com/2"), home(bundleOf("argument_shared_link" to "https://vk.com/2")).second.opened)
        // Copied text that is not a link offers nothing.
        context.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", "not a link"))
        assertEquals(emptyList<String>(), home().second.opened)
    }

    @Test
    fun iconsOpenTheirSitesOncePerQuickDoubleTap() {
        // HomeFragment is added into child_fragment_container, which Host provides.
        val controller = Robolectric.buildActivity(HomeScreensTest.Host::class.java).setup()
        val home = HomeFragment()
        controller.get().supportFragmentManager.commitNow { add(R.id.child_fragment_container, home) }
        fun click(id: Int) = home.requireView().findViewById<View>(id)!!.performClick()
        // Three taps in quick succession. Only the first passes the 200 ms guard, so the second
        // icon and the tutorial link do nothing.
        click(R.id.iv_vimeo)
        click(R.id.iv_facebook)
        // The tutorial link shares the same 200 ms guard.
        click(R.id.tv_tutorial)
        waitUntil { home.childFragmentManager.fragments.isNotEmpty() }
        // A single child fragment, opened with the first icon's site in argument_url.
        assertEquals(listOf("https://vimeo.com"), home.childFragmentManager.fragments.map { it.requireArguments().getString("argument_url") })
        // One icon event, for the tapped domain only.
        assertEquals(listOf("main_screen_icons_click {domain=vimeo.com}"), loggedEvents().filter { it.startsWith("main_screen_icons_click") })
        assertFalse(controller.get().supportFragmentManager.fragments.any { it is BottomDialog })
        // 250 ms of real time outlasts the 200 ms guard, so the next tap goes through and opens
        // the tutorial sheet.
        Thread.sleep(250)
        click(R.id.tv_tutorial)
        waitUntil { controller.get().supportFragmentManager.fragments.any { it is BottomDialog } }
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is BottomDialog })
        // Closing the host ends the browser's presenter, and with it its local asset server.
        controller.get().finish()
        controller.pause().stop().destroy()
    }

    @Test
    fun editorsSurveyIsOfferedOnceWhileItsFeatureIsOn() {
        // The flag is stored before any presenter is made, so the first attach sees the survey
        // feature on.
        runBlocking { GlobalContext.get().get<DataStore<Preferences>>().edit { it[HasFeatureUseCase.FEATURES_KEY] = setOf("feature_editors_survey") } }
        val first = home().second
        // The offer arrives asynchronously, hence the wait.
        waitUntil { first.opened.isNotEmpty() }
        assertEquals(listOf("survey"), first.opened)
        // A second presenter does not offer the survey again, so the once rule outlives a single
        // presenter.
        val again = home().second
        // Nothing comes: the wait runs out.
        runCatching { waitUntil { again.opened.isNotEmpty() } }
        assertEquals(emptyList<String>(), again.opened)
    }
}
