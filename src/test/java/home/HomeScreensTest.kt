/*
 * Exercises screens reached from home, each shown in Host through one fragment manager: the
 * four-step tutorial sheet, the editors survey, the remove-duplicates pages, the feed notice, and
 * settings with its download path options. Each test shows a fragment and waits until its view or
 * text is ready. It then taps by view id and checks texts, closing, the back stack and logged
 * events. JUnit makes a new instance per test method, so every test gets a freshly built activity.
 */
package home

import org.koin.core.context.GlobalContext
import net.galvivik.helper.loggedEvents
import net.galvivik.helper.waitUntil
import net.galvivik.helper.stopApp
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.core.os.bundleOf
import app.di.RemoveDuplicatesTutorialFragment
import app.downloadpath.ChangeDownloadPathFragment
import app.storage.StorageApi
import app.ui.settings.SettingsFragment
import theme.ChoiceThemeDialog
import app.ribbon.YtRibbonNoticeDialog
import bottom.BottomDialog
import com.example.savefromNew.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import quatevex.EditorsSurveyDialog
import removeduplicates.RemoveDuplicatesFragment

@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {

    /** A host with home's child container, as the remove-duplicates pages expect. */
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate so the views inflated afterwards use the app theme. The
            // container id is the one home's child screens are added to.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.child_fragment_container })
        }
    }

    /**
     * setup takes the activity through create, start and resume, so fragments can be shown at
     * once.
     */
    private val activity = Robolectric.buildActivity(Host::class.java).setup().get()
    private val manager = activity.supportFragmentManager

    @After
    fun tearDown() = stopApp()

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id)!!.performClick()
    /**
     * A dismissed dialog fragment is removed, so not being added means closed.
     */
    private fun DialogFragment.closed() = !isAdded

    @Test
    fun tutorialWalksFourStepsThenCloses() {
        val sheet = BottomDialog().also { it.show(manager, null) }
        // Waits for both the view and the first step's text.
        waitUntil { sheet.view != null && sheet.text(R.id.tv_step).isNotEmpty() }
        val steps = mutableListOf(sheet.text(R.id.tv_step))
        // Three Next taps go from step 1 to step 4. Each waits for the text to change, so every
        // step is recorded once.
        repeat(3) {
            sheet.click(R.id.btn_next)
            waitUntil { sheet.text(R.id.tv_step) != steps.last() }
            steps += sheet.text(R.id.tv_step)
        }
        val context = activity
        assertEquals(listOf(R.string.tutorial_step1, R.string.tutorial_step2, R.string.tutorial_step3, R.string.tutorial_step4).map(context::getString), steps)
        // On the last step the button reads the finish text, and one more tap closes the sheet.
        assertEquals(context.getString(R.string.tutorial_finish), sheet.text(R.id.btn_next))
        // Events are logged as a name, a space, then parameters, so the name is the part before
        // the first space.
        assertEquals("tutorial_start", loggedEvents().last().substringBefore(" "))
        sheet.click(R.id.btn_next)
        waitUntil { sheet.closed() }
        assertTrue(sheet.closed())
    }

    @Test
    fun editorsSurveySendsTickedAnswersAndOwnVariant() {
        val survey = EditorsSurveyDialog().also { it.show(manager, null) }
        waitUntil { survey.view != null }
        val send = survey.requireView().findViewById<Button>(R.id.btn_continue)!!
        // Send stays disabled until an answer is ticked or typed.
        assertFalse(send.isEnabled)
        survey.requireView().findViewById<CheckBox>(R.id.cb_audio_editor)!!.isChecked = true
        survey.requireView().findViewById<CheckBox>(R.id.cb_video_editor)!!.isChecked = true
        // Audio is ticked and then unticked, so video is the only ticked answer left.
        survey.requireView().findViewById<CheckBox>(R.id.cb_audio_editor)!!.isChecked = false
        // Padded with spaces. The logged answer keeps the leading space after the slash and drops
        // the trailing one.
        survey.requireView().findViewById<EditText>(R.id.et_you_variant)!!.setText(" subtitles ")
        waitUntil { send.isEnabled }
        send.performClick()
        waitUntil { survey.closed() }
        assertEquals("editors_survey {editors_survey_answers=video_editor/ subtitles}", loggedEvents().last())
        assertTrue(survey.closed())
    }

    @Test
    fun duplicatesPagesLeadToInDevelopmentAndBackHome() {
        // A plain fragment first, so the replace below has something to return to when its back
        // stack entry is popped.
        manager.commitNow { add(R.id.child_fragment_container, Fragment()) }
        manager.beginTransaction().replace(R.id.child_fragment_container, RemoveDuplicatesTutorialFragment()).addToBackStack(null).commit()
        waitUntil { manager.findFragmentById(R.id.child_fragment_container)?.view != null }
        val pages = manager.findFragmentById(R.id.child_fragment_container) as RemoveDuplicatesTutorialFragment
        assertEquals(activity.getString(R.string.remove_duplicates_page1), pages.text(R.id.tv_page))
        // Next moves to page two. A second Next replaces the pages with the in-development screen
        // in the same container.
        pages.click(R.id.btn_next)
        waitUntil { pages.text(R.id.tv_page) == activity.getString(R.string.remove_duplicates_page2) }
        pages.click(R.id.btn_next)
        waitUntil { manager.findFragmentById(R.id.child_fragment_container) is RemoveDuplicatesFragment }
        val inDevelopment = manager.findFragmentById(R.id.child_fragment_container)!!
        waitUntil { inDevelopment.view != null }
        // Close there goes back to the pages. Close on the pages then empties the back stack.
        inDevelopment.click(R.id.btn_close)
        waitUntil { manager.findFragmentById(R.id.child_fragment_container) is RemoveDuplicatesTutorialFragment }
        (manager.findFragmentById(R.id.child_fragment_container) as RemoveDuplicatesTutorialFragment).click(R.id.btn_close)
        waitUntil { manager.backStackEntryCount == 0 }
        assertEquals(0, manager.backStackEntryCount)
    }

    @Test
    fun feedNoticeClosesOnTap() {
        val notice = YtRibbonNoticeDialog().also { it.show(manager, null) }
        waitUntil { notice.view != null }
        // Its text has more than half the screen's width for its lines, not a letter's.
        waitUntil { notice.requireView().findViewById<View>(R.id.tv_yt_download_warning)!!.width > activity.resources.displayMetrics.widthPixels / 2 }
        // A tap on the dialog's root view closes it.
        notice.requireView().performClick()
        waitUntil { notice.closed() }
        assertNull(manager.fragments.firstOrNull { it is YtRibbonNoticeDialog })
    }

    @Test
    fun settingsShowTheDownloadPathItsOptionsAndANewOne() {
        manager.commitNow { add(R.id.child_fragment_container, SettingsFragment()) }
        val settings = manager.findFragmentById(R.id.child_fragment_container) as SettingsFragment
        val storage = GlobalContext.get().get<StorageApi>()
        // The path text may be filled after the view exists, hence the wait.
        waitUntil { settings.text(R.id.tv_download_path_description).isNotEmpty() }
        assertEquals(storage.getDownloadPath(), settings.text(R.id.tv_download_path_description))

        settings.click(R.id.ll_download_path)
        waitUntil { settings.childFragmentManager.fragments.any { it is ChangeDownloadPathFragment && it.view != null } }
        val options = settings.childFragmentManager.fragments.single() as ChangeDownloadPathFragment
        waitUntil { options.text(R.id.tv_phone_free).isNotEmpty() }
        // The phone option's free-space text ends with free.
        assertTrue(options.text(R.id.tv_phone_free).endsWith("free"))
        // Choosing the phone option closes the options dialog.
        options.click(R.id.ll_phone)
        waitUntil { options.closed() }
        assertTrue(options.closed())

        // The folder chooser's answer: the new folder is shown.
        settings.childFragmentManager.setFragmentResult("request_key_download_path_changed", bundleOf("result_key_download_path" to "/storage/sdcard1/Movies"))
        waitUntil { settings.text(R.id.tv_download_path_description) == "/storage/sdcard1/Movies" }
        assertEquals("/storage/sdcard1/Movies", settings.text(R.id.tv_download_path_description))

        // The theme entry opens the theme choice dialog on the settings child manager.
        settings.click(R.id.tv_theme)
        waitUntil { settings.childFragmentManager.fragments.any { it is ChoiceThemeDialog } }
        assertTrue(settings.childFragmentManager.fragments.any { it is ChoiceThemeDialog })
    }
}
