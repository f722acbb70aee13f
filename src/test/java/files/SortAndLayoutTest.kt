/*
 * Checks that the sort dialog starts on newest first and stores the option tapped, and that
 * FilesByPathUseCase then lists a folder in that order. The folder lives in a TemporaryFolder,
 * which JUnit removes after the test. Its three files are 300, 20 and 10 bytes, so the size order
 * differs from both name and extension order.
 */
package files

import android.widget.RadioButton
import com.example.savefromNew.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.galvivik.helper.stopApp
import net.galvivik.helper.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import sort.SortDialog
import usecases.FilesByPathUseCase
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SortAndLayoutTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() = stopApp()

    @Test
    fun sortChosenInTheDialogIsStoredAndFollowedByLists() {
        val folder = tmp.newFolder("music")
        File(folder, "b.mp3").writeBytes(ByteArray(10))
        File(folder, "a.txt").writeBytes(ByteArray(300))
        File(folder, "c.jpg").writeBytes(ByteArray(20))

        val activity = activity()
        val dialog = SortDialog()
        dialog.show(activity.supportFragmentManager, null)
        // A lambda, so each use reads the window current at that moment, once the dialog is shown.
        val window = { dialog.requireDialog().window!!.decorView }
        // Nothing stored yet: the newest-first order is checked.
        waitUntil { dialog.isAdded && window().requireViewById<RadioButton>(R.id.rb_date_desc).isChecked }

        window().requireViewById<RadioButton>(R.id.rb_size_desc).performClick()
        // Tapping an option stores it and closes the dialog.
        waitUntil { !dialog.isAdded }

        // The stored sort orders the lists.
        val names = runBlocking { GlobalContext.get().get<FilesByPathUseCase>().execute(folder.path).first().map { it.name } }
        // Size descending: a.txt 300 bytes, c.jpg 20, b.mp3 10.
        assertEquals(listOf("a.txt", "c.jpg", "b.mp3"), names)
    }
}
