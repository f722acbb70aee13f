package theme

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import app.injection.InjectionModule
import app.main.usecases.ThemeStore
import com.example.savefromNew.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChoiceThemeTest {

    private val context = RuntimeEnvironment.getApplication()
    private val koin = startKoin {
        androidContext(context)
        modules(InjectionModule, module {
            single { Analytics() }
            single<DataStore<Preferences>> { PreferenceDataStoreFactory.create { File(context.filesDir, "theme.preferences_pb") } }
        })
    }.koin

    @After
    fun tearDown() = stopKoin()

    private fun storedMode() = runBlocking { koin.get<ThemeStore>().flow.first() }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun ChoiceThemeDialog.checked(id: Int) = view?.findViewById<RadioButton>(id)?.isChecked == true

    @Test
    fun chosenThemeIsStoredAndShownAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chooser = ChoiceThemeDialog().also { it.show(activity.supportFragmentManager, null) }
        // Nothing stored reads as the light theme.
        waitFor { chooser.checked(R.id.rb_light) }
        assertTrue(chooser.checked(R.id.rb_light))

        chooser.requireView().findViewById<View>(R.id.rb_dark)!!.performClick()
        waitFor { storedMode() == 1 }
        assertEquals(1, storedMode())

        val again = ChoiceThemeDialog().also { it.show(activity.supportFragmentManager, null) }
        waitFor { again.checked(R.id.rb_dark) }
        assertTrue(again.checked(R.id.rb_dark))
    }
}
