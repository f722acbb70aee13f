/*
 * Drives the create-folder dialog in a bare themed activity against a temporary folder. Names are
 * typed into its field and submitted with the positive button. A refused name must leave the
 * dialog up with an error and nothing on disk. An accepted one must create the directory, close
 * the dialog and send its path back as a fragment result under the request key given to
 * newInstance.
 */
package files

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.files.createfolder.CreateNewFolderDialog
import com.example.savefromNew.R
import com.google.android.material.textfield.TextInputLayout
import net.galvivik.helper.stopApp
import net.galvivik.helper.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CreateFolderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() = stopApp()

    @Test
    fun badNamesAreRefusedAndAGoodNameCreatesTheFolderAndSendsItsPath() {
        val root = tmp.newFolder("storage")
        val activity = activity()
        var sentPath: String? = null
        // Captures the path the dialog sends back under result_key_path; it stays null until a
        // name is accepted.
        activity.supportFragmentManager.setFragmentResultListener("request_key_test", activity) { _, bundle ->
            sentPath = bundle.getString("result_key_path")
        }
        val dialog = CreateNewFolderDialog.newInstance(root.path, "request_key_test")
        dialog.show(activity.supportFragmentManager, null)
        waitUntil { dialog.dialog?.isShowing == true }
        val alert = dialog.requireDialog() as AlertDialog
        val field = alert.findViewById<TextInputLayout>(R.id.til_name)!!
        val ok = { name: String ->
            field.editText!!.setText(name)
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil { true }
        }

        ok("")
        ok("a/b")
        assertEquals(activity.getString(R.string.files_folder_name_incorrect), field.error)
        assertTrue(dialog.isAdded)
        // Neither the empty name nor "a/b" may have created anything under root.
        assertEquals(0, root.list()!!.size)

        ok("Music")
        waitUntil { !dialog.isAdded }
        assertTrue(File(root, "Music").isDirectory)
        assertEquals(File(root, "Music").path, sentPath)
    }
}
