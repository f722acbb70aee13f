/*
 * Opens the per-file menu dialog for a real file in the activity's files directory and follows its
 * entries in turn: the info dialog's fields, renaming on disk, select mode and sharing. Results
 * from the menu's dialogs collect in results in arrival order. Each step waits for the dialog it
 * expects before acting, then waits for the menu to go.
 */
package files

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.filesmenu.FilesMenuDialog
import app.rename.RenameFileDialog
import com.example.savefromNew.R
import com.google.android.material.textfield.TextInputLayout
import fileinfo.FileInfoDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import net.galvivik.helper.stopApp
import net.galvivik.helper.waitUntil
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sharing.ShareDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileMenuTest {

    @After
    fun tearDown() = stopApp()

    private lateinit var activity: AppCompatActivity
    /**
     * Filled by the listeners that start registers, in the order the results arrive; only the test
     * itself removes entries.
     */
    private val results = ArrayList<Pair<String, Bundle>>()

    private fun start(): File {
        activity = activity()
        for (key in listOf("request_key_file_renamed_all_files", "request_key_enable_select_mode_all_files")) {
            activity.supportFragmentManager.setFragmentResultListener(key, activity) { k, b -> results += k to b }
        }
        return File(activity.filesDir, "Docs").apply { mkdirs() }
    }

    private inline fun <reified T : DialogFragment> shown(): T {
        waitUntil { activity.supportFragmentManager.fragments.any { it is T && it.dialog?.isShowing == true } }
        // Several dialogs of one type can be in the manager at once, so the last one added is
        // taken as the one just shown.
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    private fun menu(file: File, click: Int) {
        // The 2 passed here comes back as the position in the rename and select results checked
        // below.
        FilesMenuDialog.newInstance(file.name, file.path, file.extension, 2, 0).show(activity.supportFragmentManager, null)
        shown<FilesMenuDialog>().requireView().requireViewById<View>(click).performClick()
        waitUntil { activity.supportFragmentManager.fragments.none { it is FilesMenuDialog } }
    }

    @Test
    fun itemMenuShowsInfoRenamesOnDiskSelectsAndShares() {
        val file = File(start(), "notes.txt").apply { writeText("hello") }

        menu(file, R.id.tv_info)
        val info = shown<FileInfoDialogFragment>().requireView()
        assertEquals("txt", info.requireViewById<TextView>(R.id.tv_type_desc).text.toString())
        assertEquals(file.path, info.requireViewById<TextView>(R.id.tv_download_path_desc).text.toString())
        // "hello" is five bytes, hence "5 B"; a text file has no duration, so that row is hidden.
        assertEquals("5 B", info.requireViewById<TextView>(R.id.tv_weight_desc).text.toString())
        assertEquals(View.GONE, info.requireViewById<View>(R.id.tv_duration_title).visibility)
        shown<FileInfoDialogFragment>().dismiss()

        menu(file, R.id.tv_rename)
        val rename = shown<RenameFileDialog>().dialog as AlertDialog
        val input = rename.findViewById<TextInputLayout>(R.id.til_rename)!!
        // The field holds the name without its extension; the extension is kept on rename, so
        // "plan" becomes plan.txt.
        assertEquals("notes", input.editText!!.text.toString())
        // A name with a path separator is refused and the file stays.
        input.editText!!.setText("a/b")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(file.exists() && input.error != null)
        input.editText!!.setText("plan")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { results.isNotEmpty() }
        assertFalse(file.exists())
        assertEquals("hello", File(file.parentFile, "plan.txt").readText())
        // Removing the rename result leaves results empty, so the select step below waits for its
        // own result.
        val (key, bundle) = results.removeAt(0)
        assertEquals("request_key_file_renamed_all_files", key)
        assertEquals("plan" to 2, bundle.getString("result_key_rename") to bundle.getInt("argument_position"))

        val renamed = File(file.parentFile, "plan.txt")
        menu(renamed, R.id.tv_select)
        waitUntil { results.isNotEmpty() }
        assertEquals("request_key_enable_select_mode_all_files" to 2, results[0].first to results[0].second.getInt("bundle_key_position"))

        menu(renamed, R.id.tv_share)
        val share = shown<ShareDialog>().dialog as AlertDialog
        // The message counts the files to share, one here.
        waitUntil { share.findViewById<TextView>(android.R.id.message)!!.text.toString() == "1 file" }
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The share button starts a chooser; the intent it wraps carries the file as a content Uri
        // whose authority is the app's package name.
        val chooser = shadowOf(activity).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content" to activity.packageName, uri.scheme to uri.authority)
    }
}
