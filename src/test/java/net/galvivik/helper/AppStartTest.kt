/*
 * Shares helpers among the Robolectric tests: stopApp resets the process-wide state the App's
 * start leaves behind, waitUntil polls the main looper, and loggedEvents reads the analytics log.
 * AppStartTest checks that starting the app leaves Koin running, logs the session start and
 * applies the stored dark theme setting as it changes. Every test's tearDown calls stopApp, so the
 * next test's App start begins with no Koin, theme or WorkManager left over.
 */
package net.galvivik.helper

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.work.impl.WorkManagerImpl
import app.main.usecases.DarkThemeUseCase
import kotlinx.coroutines.runBlocking
import net.galvivik.helper.feature.clouds.CloudsPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Undoes what the real App's start leaves in the process: Koin, the theme, WorkManager's instance, FileProvider's roots. */
fun stopApp() {
    // Koin refuses to start while a context is already running, so it must be stopped before the
    // next test's App starts it again.
    stopKoin()
    // The default night mode is static, so a theme set by one test would otherwise carry into the
    // next.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    WorkManagerImpl.setDelegate(null)
    // The private static default instance is cleared by reflection so the next test gets a new
    // WorkManager built on its own context; if the field is renamed, getDeclaredField throws
    // NoSuchFieldException.
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    // FileProvider keeps the roots of the first context it served; each test has its own data folder.
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/** Runs the main looper until the condition holds (background work hands its results to it). */
fun waitUntil(condition: () -> Boolean) {
    // Each round idles the looper first and then checks, so a result posted to the looper is seen
    // in the same round; 300 rounds sleep about 3 seconds in all before failing.
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    // An AssertionError fails the test the same way a failed assert does.
    throw AssertionError("condition not reached")
}

/** The analytics events that the app's stand-in tracker logged, "name {params}" each. */
fun loggedEvents() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = stopApp()

    @Test
    fun appStartsKoinLogsTheSessionAndAppliesTheStoredTheme() {
        // Robolectric has already created the App before the test body runs, so Koin is started
        // here.
        val koin = GlobalContext.get()
        assertNotNull(koin.get<CloudsPresenter>())
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith("app_session_start") })

        // Each write is applied asynchronously, hence the wait; the waits show that 1 maps to YES,
        // 2 to FOLLOW_SYSTEM and 0 to NO.
        runBlocking { koin.get<DataStore<Preferences>>().edit { it[DarkThemeUseCase.DARK_THEME_KEY] = 1 } }
        waitUntil { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        runBlocking { koin.get<DataStore<Preferences>>().edit { it[DarkThemeUseCase.DARK_THEME_KEY] = 2 } }
        waitUntil { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM }
        runBlocking { koin.get<DataStore<Preferences>>().edit { it[DarkThemeUseCase.DARK_THEME_KEY] = 0 } }
        waitUntil { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO }
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
