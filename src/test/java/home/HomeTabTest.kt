package home

import android.Manifest
import android.app.Application
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.main.HomeFragment
import app.presenter.BrowserFragment
import app.subscription.SubscriptionPricesFragment
import app.survey.SurveyDialogFragment
import com.example.savefromNew.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.galvivik.helper.main.MainActivity
import net.galvivik.helper.stopApp
import net.galvivik.helper.waitUntil
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The home tab as Main shows it (H1), its pro text leading through the paywall ($1) to the survey ($5). */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopApp()

    @Test
    fun aTypedLinkOpensInTheBrowserBackReturnsHomeAndProLeadsThroughThePaywallToTheSurvey() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Main opens its default tab first.
        waitUntil { main.supportFragmentManager.findFragmentByTag("files_tag") != null }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)!!.selectedItemId = R.id.navigation_browser
        waitUntil { main.supportFragmentManager.findFragmentByTag("browser_tag")?.view != null }
        val home = main.supportFragmentManager.findFragmentByTag("browser_tag") as HomeFragment

        home.requireView().findViewById<EditText>(R.id.et_url)!!.apply { setText("vimeo.com/1") }.onEditorAction(EditorInfo.IME_ACTION_GO)
        waitUntil { home.childFragmentManager.fragments.any { it is BrowserFragment } }
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { home.childFragmentManager.backStackEntryCount == 0 }
        assertFalse(main.isFinishing)

        home.requireView().findViewById<View>(R.id.tv_pro_version)!!.performClick()
        waitUntil { main.supportFragmentManager.fragments.any { it is SubscriptionPricesFragment && it.view != null } }
        val paywall = main.supportFragmentManager.fragments.filterIsInstance<SubscriptionPricesFragment>().single()
        paywall.requireView().findViewById<View>(R.id.tv_continue_without_feature)!!.performClick()
        waitUntil { main.supportFragmentManager.fragments.any { it is SurveyDialogFragment && it.view != null } }
        val survey = main.supportFragmentManager.fragments.filterIsInstance<SurveyDialogFragment>().single()
        survey.requireView().findViewById<CheckBox>(R.id.cb_preview)!!.isChecked = true
        survey.requireView().findViewById<View>(R.id.btn_continue)!!.performClick()
        waitUntil { !survey.isAdded }
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith("subscription_interview") })
        // Closing Main ends the browser's presenter, and with it its local asset server.
        main.finish()
        controller.pause().stop().destroy()
    }
}
