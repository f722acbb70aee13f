package files

import analytics.Analytics
import android.app.Application
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import app.files.subscription.LayoutAndSortFlowUseCase
import app.layout.GridFlowProvider
import app.layout.LayoutFlowProvider
import app.layout.LayoutType
import com.example.savefromNew.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.SortType
import net.galvivik.helper.feature.sort.SortPresenter
import org.junit.After
import org.junit.Assert.assertEquals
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
import sort.SortDialog
import sorting.SortTypeFlowProvider
import sorting.SortTypeRepository
import usecases.FilesByPathUseCase
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SortAndLayoutTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun sortChosenInTheDialogIsStoredFollowedByListsAndSurvivesRestart() {
        val dir = tmp.newFolder()
        val settings = TestStore(dir)
        startKoin {
            modules(module {
                single { settings.store }
                single { Analytics() }
                factory { SortTypeFlowProvider(get()) }
                factory { SortTypeRepository(get()) }
                factory { SortPresenter(get(), get(), get()) }
            })
        }
        val folder = tmp.newFolder("music")
        File(folder, "b.mp3").writeBytes(ByteArray(10))
        File(folder, "a.txt").writeBytes(ByteArray(300))
        File(folder, "c.jpg").writeBytes(ByteArray(20))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.AppTheme)
        }.setup().get()
        val dialog = SortDialog()
        dialog.show(activity.supportFragmentManager, null)
        val window = { dialog.requireDialog().window!!.decorView }
        // Nothing stored yet: the newest-first order is checked.
        waitFor { dialog.isAdded && window().requireViewById<RadioButton>(R.id.rb_date_desc).isChecked }

        window().requireViewById<RadioButton>(R.id.rb_size_desc).performClick()
        waitFor { !dialog.isAdded }

        val useCase = FilesByPathUseCase(SortTypeFlowProvider(settings.store))
        val names = runBlocking { useCase.execute(folder.path).first().map { it.name } }
        assertEquals(listOf("a.txt", "c.jpg", "b.mp3"), names)

        settings.close()
        val restarted = TestStore(dir)
        assertEquals(SortType.SIZE_DESC, runBlocking { SortTypeFlowProvider(restarted.store).observe().first() })
        restarted.close()
    }

    @Test
    fun layoutToggleIsStoredAndJoinedWithTheSort() = runBlocking {
        val settings = TestStore(tmp.newFolder())
        SortTypeRepository(settings.store).execute(SortType.NAME_ASC).first()
        val layoutAndSort = LayoutAndSortFlowUseCase(GridFlowProvider(settings.store), settings.store)
        assertEquals(LayoutType.LINEAR to SortType.NAME_ASC, layoutAndSort.observe().first())

        LayoutFlowProvider(settings.store).execute(LayoutType.GRID).first()
        assertEquals(LayoutType.GRID to SortType.NAME_ASC, layoutAndSort.observe().first())
        settings.close()
    }
}
