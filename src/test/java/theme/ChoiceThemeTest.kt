/*
 * Shows the theme chooser dialog in a Robolectric activity and checks that a picked theme reaches
 * ThemeStore and is checked again in a new dialog. waitUntil polls each condition, because the
 * dialog and the store are not assumed to be updated by the time a call returns.
 */
package theme

import net.galvivik.helper.stopApp
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import app.main.usecases.ThemeStore
import com.example.savefromNew.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import net.galvivik.helper.waitUntil
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChoiceThemeTest {

    private val koin = GlobalContext.get()

    @After
    fun tearDown() = stopApp()

    /**
     * Blocks for the first value of ThemeStore's flow, taken as the mode currently stored.
     */
    private fun storedMode() = runBlocking { koin.get<ThemeStore>().flow.first() }

    /**
     * Gives false instead of throwing while the dialog has no view or lacks the button, so it can
     * be polled before the view exists.
     */
    private fun ChoiceThemeDialog.checked(id: Int) = view?.findViewById<RadioButton>(id)?.isChecked == true

    @Test
    fun chosenThemeIsStoredAndShownAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chooser = ChoiceThemeDialog().also { it.show(activity.supportFragmentManager, null) }
        // Nothing stored reads as the light theme.
        waitUntil { chooser.checked(R.id.rb_light) }
        assertTrue(chooser.checked(R.id.rb_light))

        chooser.requireView().findViewById<View>(R.id.rb_dark)!!.performClick()
        // The dark choice is expected to be stored as mode 1.
        waitUntil { storedMode() == 1 }
        assertEquals(1, storedMode())

        val again = ChoiceThemeDialog().also { it.show(activity.supportFragmentManager, null) }
        waitUntil { again.checked(R.id.rb_dark) }
        assertTrue(again.checked(R.id.rb_dark))
    }
}
