package files

import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.files.filesModule
import app.search.menu.SearchMenuFragment
import com.example.savefromNew.R
import domain.ProviderConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sharing.ShareDialogs

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchMenuTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun searchResultMenuShowsTheFileInFilesAndOpensShare() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.AppTheme)
        }.setup().get()
        startKoin {
            androidContext(activity.application)
            modules(filesModule, app.storage.storageModule, module {
                single { Analytics() }
                single { ProviderConfig(activity.application) }
            })
        }
        // The search screen shows the menu on its own child manager and listens there.
        val search = Fragment()
        activity.supportFragmentManager.beginTransaction().add(search, null).commitNow()
        val shown = ArrayList<String>()
        search.childFragmentManager.setFragmentResultListener("request_key_search_show_file", search) { _, b: Bundle ->
            shown += b.getString("result_key_show_file")!!
        }
        fun open(option: Int) {
            val menu = SearchMenuFragment().apply { arguments = bundleOf("argument_item_path" to "/s/Docs/a.pdf") }
            menu.show(search.childFragmentManager, null)
            waitFor { menu.dialog?.isShowing == true }
            menu.requireView().requireViewById<View>(option).performClick()
            waitFor { !menu.isAdded }
        }

        open(R.id.tv_show_in_files)
        assertEquals(listOf("/s/Docs/a.pdf"), shown)

        open(R.id.tv_share)
        waitFor { search.childFragmentManager.fragments.any { it is ShareDialogs } }
    }
}
