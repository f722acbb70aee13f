/*
 * Runs the real main activity under Robolectric through the home tab and where it leads: a typed
 * address opening the browser, Back returning home, the pro text leading through the paywall to
 * the survey, a page's two videos going through the chooser and the quality dialog to the paywall,
 * and the settings download path screen. openHome builds and focuses Main, waits for its first tab
 * and switches the bar to the browser item. openBrowser types an address into home and sends GO.
 * shown waits until a fragment of the wanted type has a view. Every test sets controller through
 * openHome, and tearDown closes Main before it stops the stub and resets the process.
 */
package home

import net.galvivik.helper.loggedEvents
import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.downloadpath.ChangeDownloadPathFragment
import app.feature.HasFeatureUseCase
import app.injection.AssetServer
import app.main.HomeFragment
import app.presenter.BrowserFragment
import app.subscription.SubscriptionPricesFragment
import app.survey.SurveyDialogFragment
import app.ui.settings.SettingsFragment
import chooser.DownloadListDialog
import com.example.savefromNew.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import hi.DownloadOptions
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import net.galvivik.helper.main.MainActivity
import net.galvivik.helper.stopApp
import net.galvivik.helper.waitUntil
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import parse.ParseServiceStub
import quality.DownloadDialog
import survey.SurveyRepository
import java.net.URI
import java.net.URL
import java.time.Duration

/**
 * The home tab as Main shows it (H1), its pro text leading through the paywall ($1) to the survey ($5);
 * the browser (H2) and its download options (H3); settings' download path (T2).
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    /**
     * The application context serves string resources and the shadow that grants permissions.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The stub listens on the port taken from the parse service base URL resource, so the app's
     * requests to that address reach it; only the video test starts it.
     */
    private val stub = ParseServiceStub(URI(app.getString(R.string.parse_service_base_url)).port)
    /**
     * Set by openHome and read by tearDown, so every test must open home first, or tearDown fails
     * with UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        // Closing Main ends the browser's presenter, and with it its local asset server.
        controller.get().finish()
        // The lifecycle is driven down to destroy after finish, so fragments see a finishing
        // activity as they tear down.
        controller.pause().stop().destroy()
        stub.stop()
        // Process-wide state is reset only after the activity's own teardown has run.
        stopApp()
    }

    /** Main on its home tab. */
    private fun openHome(): HomeFragment {
        // Granted before Main is built, so Main's start does not stop at the storage request
        // dialog that StartScreensTest meets without it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Focused as on a device: an unconsumed GO then comes back as Enter.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { it.windowFocusChanged(true) }
        val main = controller.get()
        // Main opens its default tab first.
        waitUntil { main.supportFragmentManager.findFragmentByTag("files_tag") != null }
        // Setting selectedItemId fires the bar's listener as a tap would, and Main shows the
        // fragment behind the browser item, which is HomeFragment.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)!!.selectedItemId = R.id.navigation_browser
        // The type argument is inferred from the return type, so this waits for HomeFragment's
        // view.
        return main.supportFragmentManager.shown()
    }

    private fun openBrowser(home: HomeFragment): BrowserFragment {
        // Focus comes before the text and the action, because the GO only turns into Enter on a
        // focused field in a focused window.
        home.requireView().findViewById<EditText>(R.id.et_url)!!.apply { requestFocus(); setText("vimeo.com/1") }.onEditorAction(EditorInfo.IME_ACTION_GO)
        // HomeFragment is expected to put the browser in its own child fragment manager, not in
        // Main's.
        return home.childFragmentManager.shown()
    }

    /** The fragment of that type once its view is there. */
    private inline fun <reified T : Fragment> FragmentManager.shown(): T {
        // waitUntil throws AssertionError after its 300 rounds if no fragment of this type gets a
        // view.
        waitUntil { fragments.any { it is T && it.view != null } }
        // single() fails on zero or on two fragments of the type, so a duplicate add fails here
        // instead of either being picked.
        return fragments.filterIsInstance<T>().single()
    }

    @Test
    fun aTypedLinkOpensInTheBrowserBackReturnsHomeAndProLeadsThroughThePaywallToTheSurvey() {
        val home = openHome()
        val main = controller.get()
        // The five site icons lie whole inside their row (which clips them) at 320 dp.
        val (first, last) = listOf(R.id.iv_youtube, R.id.iv_twitter).map { home.requireView().findViewById<View>(it)!! }
        val row = last.parent as View
        // getLocationOnScreen fills a two-element array; index 0 is the left edge in screen
        // pixels.
        val x = { view: View -> IntArray(2).also(view::getLocationOnScreen)[0] }
        // For example, with the row at x 16 and width 288, both icons must lie within 16 to 304 on
        // screen.
        assertTrue(x(first) >= x(row) && x(last) + last.width <= x(row) + row.width)
        // The browser covers home's views.
        assertNotNull(openBrowser(home).requireView().background)
        // Back goes through the dispatcher, so the browser's back stack entry is popped before
        // Main could finish.
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { home.childFragmentManager.backStackEntryCount == 0 }
        // Main still running shows that Back was spent on the pop, not on closing the activity.
        assertFalse(main.isFinishing)

        home.requireView().findViewById<View>(R.id.tv_pro_version)!!.performClick()
        // The paywall is added to Main's fragment manager, not home's.
        val paywall = main.supportFragmentManager.shown<SubscriptionPricesFragment>()
        // Continuing without the feature takes the user on to the survey dialog in the same
        // manager.
        paywall.requireView().findViewById<View>(R.id.tv_continue_without_feature)!!.performClick()
        val survey = main.supportFragmentManager.shown<SurveyDialogFragment>()
        // The survey's window is as wide as its question (its views only fill the width they are given).
        waitUntil { survey.requireView().findViewById<View>(R.id.tv_question)!!.width > 0 }
        // One answer is ticked before Continue is pressed.
        survey.requireView().findViewById<CheckBox>(R.id.cb_preview)!!.isChecked = true
        survey.requireView().findViewById<View>(R.id.btn_continue)!!.performClick()
        waitUntil { !survey.isAdded }
        // Analytics messages start with the event name, so a prefix match ignores the parameters.
        assertTrue(loggedEvents().any { it.startsWith("subscription_interview") })
        val surveys = GlobalContext.get().get<SurveyRepository>()
        // The repository's flow yields a Boolean that turns true once the answer is stored;
        // runBlocking is needed because waitUntil takes a plain Boolean lambda.
        waitUntil { runBlocking { surveys.getFlow().first() } }
    }

    /** H3: a page with two videos offers both; one chosen opens its qualities, whose pro row leads the unpaid user to the paywall. */
    @Test
    fun aPageWithTwoVideosOffersBothAndTheProQualityOfOneLeadsToThePaywall() {
        // Only this test needs the parse stub running.
        stub.start()
        // Written before Main opens, so the stored feature set is there when the screens first
        // read it.
        runBlocking { GlobalContext.get().get<DataStore<Preferences>>().edit { it[HasFeatureUseCase.FEATURES_KEY] = setOf("feature_subscription") } }
        val browser = openBrowser(openHome())
        // The asset server restarts a moment after the browser opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Save makes the browser evaluate a script; the test answers that script's callback
        // itself.
        browser.requireView().findViewById<View>(R.id.btn_save)!!.performClick()
        // WebView hands script results back JSON-encoded, so the HTML is wrapped as a JSON string;
        // one video has its own src and the other uses a source child, so both forms are read.
        shadowOf(browser.requireView().findViewById<WebView>(R.id.web_view)).lastEvaluatedJavascriptCallback
            .onReceiveValue(JsonPrimitive("<video src='/a_360p.mp4'></video><video><source src='/b_720p.mp4'></video>").toString())
        // The script page hands the frame's result to the bridge, as the WebView would run it.
        val server = GlobalContext.get().get<AssetServer>()
        // Waits until the page's HTML has been handed to the local asset server.
        waitUntil { server.responseHtml.isNotEmpty() }
        // The response page is fetched over real HTTP from the running asset server.
        val frame = URL("http://localhost:8080/android_asset/savefrom_response.html").readText()
        // The parser WebView registers its bridge under the name "android"; reflection calls
        // getInfo because the bridge's type is not known here.
        val bridge = shadowOf(browser.requireView().findViewById<WebView>(R.id.wv_parser)).getJavascriptInterface("android")
        // The argument is the text between the first "show(" and the last ");", so "show({x});"
        // yields "{x}", which is what the page would pass to the bridge.
        bridge.javaClass.getMethod("getInfo", String::class.java).invoke(bridge, frame.substringAfter("show(").substringBeforeLast(");"))

        val chooser = browser.childFragmentManager.shown<DownloadListDialog>()
        val rows = chooser.requireView().findViewById<RecyclerView>(R.id.rv_qualities)!!
        // Position 2 being bound means at least three rows have been laid out.
        waitUntil { rows.findViewHolderForAdapterPosition(2) != null }
        val first = rows.findViewHolderForAdapterPosition(0)!!.itemView
        // In the first row the label starts to the right of the title's right edge, so the two
        // never overlap.
        assertTrue(first.findViewById<View>(R.id.tv_label)!!.left > first.findViewById<View>(R.id.tv_title)!!.right)
        // Both start selected: the second is unticked, and Download opens the first one's qualities.
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        chooser.requireView().findViewById<View>(R.id.btn_download)!!.performClick()
        val qualities = browser.childFragmentManager.shown<DownloadDialog>()
        // The dialog's argument holds options only for the first video, the one left selected.
        assertTrue(qualities.requireArguments().getParcelable<DownloadOptions>("argument_download_content")!!.options.all { it.url.endsWith("a_360p.mp4") })
        // Download is pressed only after the presenter has made its default choice of quality.
        waitUntil { qualities.presenter.hasDefaultSelection }
        qualities.requireView().findViewById<View>(R.id.btn_download)!!.performClick()
        // Here the paywall opens in the browser's child manager, not in Main's as it does from the
        // pro text.
        waitUntil { browser.childFragmentManager.fragments.any { it is SubscriptionPricesFragment } }
    }

    /** T2: the settings icon's download path option shows each storage's name apart from its free space. */
    @Test
    fun theDownloadPathOptionSetsTheStorageNameApartFromItsFreeSpace() {
        val home = openHome()
        // The settings icon opens SettingsFragment inside home's child fragment manager.
        home.requireView().findViewById<View>(R.id.iv_settings)!!.performClick()
        val settings = home.childFragmentManager.shown<SettingsFragment>()
        settings.requireView().findViewById<View>(R.id.ll_download_path)!!.performClick()
        // The download path options open in the settings fragment's own child manager.
        val options = settings.childFragmentManager.shown<ChangeDownloadPathFragment>()
        val free = options.requireView().findViewById<TextView>(R.id.tv_phone_free)!!
        // The text is loaded and layout has run before any positions are compared.
        waitUntil { free.text.isNotEmpty() && free.width > 0 }
        // The free space text must start past the right edge of its parent's child at index 1, so
        // the two sit apart.
        assertTrue(free.left > (free.parent as ViewGroup).getChildAt(1).right)
    }
}
