package files

import analytics.Analytics
import android.app.Application
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.di2.CreateNewFolderPresenterFactory
import app.files.createfolder.CreateNewFolderDialog
import com.example.savefromNew.R
import com.google.android.material.textfield.TextInputLayout
import net.galvivik.helper.files.children.allfiles.createfolder.CreateNewFolderPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateFolderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun badNamesAreRefusedAndAGoodNameCreatesTheFolderAndSendsItsPath() {
        startKoin {
            modules(module {
                single { Analytics() }
                factory(definition = CreateNewFolderPresenterFactory())
            })
        }
        val root = tmp.newFolder("storage")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.AppTheme)
        }.setup().get()
        var sentPath: String? = null
        activity.supportFragmentManager.setFragmentResultListener("request_key_test", activity) { _, bundle ->
            sentPath = bundle.getString("result_key_path")
        }
        val dialog = CreateNewFolderDialog.newInstance(root.path, "request_key_test")
        dialog.show(activity.supportFragmentManager, null)
        waitFor { dialog.dialog?.isShowing == true }
        val alert = dialog.requireDialog() as AlertDialog
        val field = alert.findViewById<TextInputLayout>(R.id.til_name)!!
        val ok = { name: String ->
            field.editText!!.setText(name)
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { true }
        }

        ok("")
        ok("a/b")
        assertEquals(activity.getString(R.string.files_folder_name_incorrect), field.error)
        assertTrue(dialog.isAdded)
        assertEquals(0, root.list()!!.size)

        ok("Music")
        waitFor { !dialog.isAdded }
        assertTrue(File(root, "Music").isDirectory)
        assertEquals(File(root, "Music").path, sentPath)
    }

    @Test
    fun folderNameRules() {
        listOf("", "  ", ".", "..", "a/b", "a\\b", "what?", "x:y", "<a>", "a|b", "\"q\"", "s*").forEach {
            assertTrue(it, CreateNewFolderPresenter.isNameIncorrect(it))
        }
        listOf("Music", "my files", "2024.backup", "ёжик").forEach {
            assertFalse(it, CreateNewFolderPresenter.isNameIncorrect(it))
        }
    }
}
