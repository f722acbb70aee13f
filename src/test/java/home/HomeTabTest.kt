package home

import android.Manifest
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.downloadpath.ChangeDownloadPathFragment
import app.main.HomeFragment
import app.presenter.BrowserFragment
import app.subscription.SubscriptionPricesFragment
import app.survey.SurveyDialogFragment
import app.ui.settings.SettingsFragment
import com.example.savefromNew.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowLog
import survey.SurveyRepository

/**
 * The home tab as Main shows it (H1), its pro text leading through the paywall ($1) to the survey ($5);
 * the browser (H2); settings' download path (T2).
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        // Closing Main ends the browser's presenter, and with it its local asset server.
        controller.get().finish()
        controller.pause().stop().destroy()
        stopApp()
    }

    /** Main on its home tab. */
    private fun openHome(): HomeFragment {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Main opens its default tab first.
        waitUntil { main.supportFragmentManager.findFragmentByTag("files_tag") != null }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)!!.selectedItemId = R.id.navigation_browser
        return main.supportFragmentManager.shown()
    }

    private fun openBrowser(home: HomeFragment): BrowserFragment {
        home.requireView().findViewById<EditText>(R.id.et_url)!!.apply { setText("vimeo.com/1") }.onEditorAction(EditorInfo.IME_ACTION_GO)
        return home.childFragmentManager.shown()
    }

    /** The fragment of that type once its view is there. */
    private inline fun <reified T : Fragment> FragmentManager.shown(): T {
        waitUntil { fragments.any { it is T && it.view != null } }
        return fragments.filterIsInstance<T>().single()
    }

    @Test
    fun aTypedLinkOpensInTheBrowserBackReturnsHomeAndProLeadsThroughThePaywallToTheSurvey() {
        val home = openHome()
        val main = controller.get()
        // The browser covers home's views.
        assertNotNull(openBrowser(home).requireView().background)
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { home.childFragmentManager.backStackEntryCount == 0 }
        assertFalse(main.isFinishing)

        home.requireView().findViewById<View>(R.id.tv_pro_version)!!.performClick()
        val paywall = main.supportFragmentManager.shown<SubscriptionPricesFragment>()
        paywall.requireView().findViewById<View>(R.id.tv_continue_without_feature)!!.performClick()
        val survey = main.supportFragmentManager.shown<SurveyDialogFragment>()
        survey.requireView().findViewById<CheckBox>(R.id.cb_preview)!!.isChecked = true
        survey.requireView().findViewById<View>(R.id.btn_continue)!!.performClick()
        waitUntil { !survey.isAdded }
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith("subscription_interview") })
        val surveys = GlobalContext.get().get<SurveyRepository>()
        waitUntil { runBlocking { surveys.getFlow().first() } }
    }

    /** T2: the settings icon's download path option shows each storage's name apart from its free space. */
    @Test
    fun theDownloadPathOptionSetsTheStorageNameApartFromItsFreeSpace() {
        val home = openHome()
        home.requireView().findViewById<View>(R.id.iv_settings)!!.performClick()
        val settings = home.childFragmentManager.shown<SettingsFragment>()
        settings.requireView().findViewById<View>(R.id.ll_download_path)!!.performClick()
        val options = settings.childFragmentManager.shown<ChangeDownloadPathFragment>()
        val free = options.requireView().findViewById<TextView>(R.id.tv_phone_free)!!
        waitUntil { free.text.isNotEmpty() && free.width > 0 }
        assertTrue(free.left > (free.parent as ViewGroup).getChildAt(1).right)
    }
}
