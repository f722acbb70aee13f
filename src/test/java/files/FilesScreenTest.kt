package files

import analytics.Analytics
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.files.filesModule
import app.layout.GridFlowProvider
import app.layout.LayoutType
import com.example.savefromNew.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.SortType
import net.galvivik.helper.files.FilesPresenter
import net.galvivik.helper.files.FilesView
import net.galvivik.helper.lib.navbar.BadgeState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sorting.SortTypeRepository
import toolbar.ToolbarData

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilesScreenTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() {
        stopKoin()
    }

    private class RecordingFilesView : FilesView {
        var tab = -1
        var sortShown: Drawable? = null
        var layoutShown: Drawable? = null
        val sent = ArrayList<Pair<String, Bundle>>()
        var toolbar: Pair<ToolbarData, Int>? = null
        var results: ((String, Bundle) -> Unit)? = null
        override fun setTabIndex(index: Int) { tab = index }
        override fun setToolbarData(data: ToolbarData, tabIndex: Int) { toolbar = data to tabIndex }
        override fun showMessage(message: String) {}
        override fun resetTab() {}
        override fun resetSearch() {}
        override fun setSortIcon(iconDrawable: Drawable?) { sortShown = iconDrawable }
        override fun setLayoutIcon(iconDrawable: Drawable?) { layoutShown = iconDrawable }
        override fun setTabVisibility(index: Int) {}
        override fun showSortDialog() {}
        override fun setFragmentResultListener(keys: Set<String>, listener: (String, Bundle) -> Unit) { results = listener }
        override fun sendFragmentResult(bundle: Bundle, key: String) { sent += key to bundle }
        override fun updateBadges(videoBadge: BadgeState, audioBadge: BadgeState, imageBadge: BadgeState) {}
        override fun showBanner() {}
        override fun setBannerVisible(isVisible: Boolean) {}
        override fun showRemoveDuplicatesOption() {}
        override fun resetBottomNavigation() {}
    }

    private fun Drawable?.isFrom(context: Context, id: Int) =
        this?.constantState == AppCompatResources.getDrawable(context, id)!!.constantState

    @Test
    fun filesScreenShowsStoredSortTogglesStoredLayoutAndRoutesToolbarActionsToTheTab() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val settings = TestStore(tmp.newFolder())
        startKoin {
            androidContext(context)
            modules(filesModule, app.subscription.module, module {
                single { settings.store }
                single { Analytics() }
            })
        }
        runBlocking { SortTypeRepository(settings.store).execute(SortType.SIZE_DESC).first() }
        val fragment = Fragment().apply {
            arguments = bundleOf("argument_tab_index" to 3, "argument_show_file_path" to "/s/a.txt")
        }
        val presenter = getKoin().get<FilesPresenter> { parametersOf(fragment) }
        val view = RecordingFilesView()
        presenter.attachView(view)
        waitFor { view.sortShown != null }
        assertEquals(3, view.tab)
        assertEquals(true, view.sortShown.isFrom(context, R.drawable.ic_sort_size_desc))
        assertEquals(true, view.layoutShown.isFrom(context, R.drawable.ic_files_action_grid))
        // The file found by search goes to the all-files tab.
        assertEquals("request_key_show_file_all_files", view.sent.single().first)
        assertEquals("/s/a.txt", view.sent.single().second.getString("result_key_search_show_file"))

        // Select all on the images tab reaches the images tab's key.
        presenter.onToolbarMenuItemClick(R.id.action_select_all)
        assertEquals("request_key_images_click_tool_bar_menu", view.sent.last().first)
        assertEquals(R.id.action_select_all, view.sent.last().second.getInt("bundle_key_item_id"))

        presenter.onToolbarMenuItemClick(R.id.action_display_type)
        waitFor { runBlocking { GridFlowProvider(settings.store).observe().first() } == LayoutType.GRID }
        assertEquals(true, view.layoutShown.isFrom(context, R.drawable.ic_files_action_list))

        // A tab's toolbar comes back to the screen with the tab shown.
        val data = ToolbarData(null, "Files", listOf(R.id.action_sort), 3)
        view.results!!("request_key_files_change_toolbar", bundleOf("bundle_key_file_toolbar_data" to data))
        assertEquals(data to 3, view.toolbar)
        settings.close()
    }
}
