/*
 * Starts the real activities under Robolectric as the launcher would. It checks where the splash
 * sends first and later opens, the onboarding slides and their theme switch, Main's storage
 * request with its sample files and reminder alarms, launch intents choosing Main's tab, the
 * download badges, the media player pausing in the background, and the forced update path. Every
 * controller a test builds passes through kept, so tearDown can finish and destroy them newest
 * first before stopApp. start drains stale started-activity records before it creates an activity,
 * and nextStarted waits for the next record and consumes it.
 */
package net.galvivik.helper.main

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Button
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.main.usecases.DarkThemeUseCase
import app.obsatia.BackgroundListeningSource
import app.storage.StorageApi
import billing.BillingRepository
import com.example.savefromNew.R
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.model.download.DownloadStatus
import download.db.DownloadEntity
import hi.DownloadOptions.MergeMode
import net.galvivik.helper.lib.downloads.database.Database
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import net.galvivik.helper.feature.update.UpdateActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import kotlinx.coroutines.runBlocking
import net.galvivik.helper.onboarding.OnboardingActivity
import net.galvivik.helper.splash.SplashActivity
import net.galvivik.helper.loggedEvents
import net.galvivik.helper.stopApp
import net.galvivik.helper.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import player.MediaPlayerFragment
import stores.LastStartStore
import kotlin.time.Duration.Companion.days

/** The start as the launcher runs it: splash (S2), onboarding (S3), the main screen (S4), its clouds tab (S6) and the forced update (S5). */
@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * JUnit makes a new instance for each test, so this list only holds the current test's
     * controllers.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> kept(controller: ActivityController<T>) = controller.also { controllers += it }

    /** Closes what the test opened (a browser tab's presenter runs a local server until then). */
    @After
    fun tearDown() {
        // Newest first, so activities close before those that launched them; runCatching keeps one
        // failure from skipping the rest or stopApp.
        controllers.asReversed().forEach { runCatching { it.get().finish(); it.pause().stop().destroy() } }
        stopApp()
    }

    /** Splash, onboarding and Main are started without drawing: the splash holds its window until it closes. */
    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T {
        // A start queued before this one (seen once in a whole run, from an earlier test's work) is not its.
        while (shadowOf(app).nextStartedActivity != null) Unit
        return kept(Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume()).get()
    }

    private fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        // The popped intent is kept in next, because the read consumes it and a second read would
        // return the one after.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun logged(event: String) = loggedEvents().any { it.startsWith(event) }

    @Test
    fun splashSendsTheFirstOpenToOnboardingAndLaterOpensToMain() {
        val first = start(SplashActivity::class.java)
        // A first open goes to onboarding, the splash finishes itself, and the first open is
        // logged.
        assertEquals(OnboardingActivity::class.java.name, nextStarted(first).component!!.className)
        assertTrue(first.isFinishing)
        assertTrue(logged("app_first_open"))
        // Left at the onboarding, the next launch is a first open again; Main after it sees it (samples, reminders),
        // and a later launch of this process goes to Main.
        assertEquals(OnboardingActivity::class.java.name, nextStarted(start(SplashActivity::class.java)).component!!.className)
        // Main is started only so it records its start time; the next line waits for that record.
        start(MainActivity::class.java)
        val store = GlobalContext.get().get<DataStore<Preferences>>()
        // Only once LAST_START_KEY is stored does the splash route a launch to Main.
        waitUntil { runBlocking { store.data.first()[LastStartStore.LAST_START_KEY] } != null }
        assertEquals(MainActivity::class.java.name, nextStarted(start(SplashActivity::class.java)).component!!.className)
    }

    @Test
    fun laterOpensGoToMainAndPushOneOpensItsUrl() {
        val store = GlobalContext.get().get<DataStore<Preferences>>()
        // With OPENED_KEY already true, the splash treats this launch as a later open.
        runBlocking { store.edit { it[BillingRepository.OPENED_KEY] = true } }
        val intent = Intent(app, SplashActivity::class.java).putExtra("push_id", "1").putExtra("url", "https://example.org/a")
        val splash = start(SplashActivity::class.java, intent)
        // The url's view is started before Main, as the two reads in order show.
        val opened = nextStarted(splash)
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/a", opened.dataString)
        assertTrue(logged("push_click"))
        assertEquals(MainActivity::class.java.name, nextStarted(splash).component!!.className)
    }

    @Test
    fun onboardingWalksFourSlidesStoresTheThemeAndOpensMain() {
        // setup() here, unlike start, draws the views so the buttons can be clicked.
        val onboarding = kept(Robolectric.buildActivity(OnboardingActivity::class.java).setup()).get()
        val next = onboarding.findViewById<Button>(R.id.btn_next)!!
        val switch = onboarding.findViewById<SwitchCompat>(R.id.switch_theme)!!
        // Three taps on Next pass three slides with the switch hidden; the fourth slide shows it.
        repeat(3) {
            assertEquals(false, switch.isShown)
            next.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(switch.isShown)
        // Checking the switch stores 1 under the theme key and sets night mode YES straight away.
        switch.isChecked = true
        val store = GlobalContext.get().get<DataStore<Preferences>>()
        waitUntil { runBlocking { store.data.first()[DarkThemeUseCase.DARK_THEME_KEY] } == 1 }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        next.performClick()
        // Read without waiting, so Main must be started within the click itself.
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
    }

    @Test
    fun mainAsksForStorageThenCopiesTheSamplesAndSetsTheReminders() {
        // No permission has been granted, so Main asks for storage with a dialog.
        val main = kept(Robolectric.buildActivity(MainActivity::class.java).setup()).get()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Granted before the positive button is pressed, so the request the button makes succeeds.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val samples = File(GlobalContext.get().get<StorageApi>().getDirectory(true), "Sample Files")
        // The folder must hold exactly the two sample files, and Tips.txt must match its asset
        // byte for byte.
        assertEquals(setOf("Tips.txt", "Welcome.txt"), samples.list()!!.toSet())
        assertEquals(app.assets.open("samples/Tips.txt").readBytes().toList(), File(samples, "Tips.txt").readBytes().toList())

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        val now = System.currentTimeMillis()
        // Adding half a day before dividing rounds to the nearest whole day; for example, an alarm
        // due 7 days less 3 seconds from now gives (7d − 3s + 0.5d) / 1d = 7. The list is sorted
        // because the alarms come back in no set order.
        assertEquals(listOf(7L, 14L, 28L), alarms.map { (it.triggerAtTime - now + 1.days.inWholeMilliseconds / 2) / 1.days.inWholeMilliseconds }.sorted())
        // Each alarm posts the reminder (N2), which opens Main.
        val notifications = app.getSystemService(android.app.NotificationManager::class.java)!!
        alarms.forEach { alarm ->
            notifications.cancelAll()
            // Sending the PendingIntent does what the alarm firing would.
            alarm.operation!!.send()
            waitUntil { notifications.activeNotifications.isNotEmpty() }
            val posted = shadowOf(notifications).getNotification(1)
            assertEquals("channel_id_remind", posted.channelId)
            assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        }
        assertTrue(main.supportFragmentManager.findFragmentByTag("files_tag") != null)
    }

    @Test
    fun launchIntentsPickTheTabAndTheBarSwitchesTabs() {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Background listening is switched off before Main starts, and the player checks it at the
        // end of this test.
        runBlocking { GlobalContext.get().get<DataStore<Preferences>>().edit { it[BackgroundListeningSource.BACKGROUND_LISTENING_KEY] = false } }
        // A link in EXTRA_TEXT makes Main open on the browser tab and pass the link as
        // argument_shared_link.
        val shared = Intent(app, MainActivity::class.java).putExtra(Intent.EXTRA_TEXT, "https://example.org/v")
        val controller = kept(Robolectric.buildActivity(MainActivity::class.java, shared).setup())
        val main = controller.get()
        waitUntil { main.supportFragmentManager.findFragmentByTag("browser_tag") != null }
        val browser = main.supportFragmentManager.findFragmentByTag("browser_tag")!!
        assertEquals("https://example.org/v", browser.requireArguments().getString("argument_shared_link"))
        val bar = main.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)!!
        assertEquals(R.id.navigation_browser, bar.selectedItemId)
        // The clouds item is hidden (feature off); a running download spins the badge on the files item, a finished one counts.
        val filesItem = (bar.menuView as BottomNavigationMenuView).findItemView(R.id.navigation_files)!!
        val download = DownloadEntity(DownloadStatus.RUNNING, 0, 10, 0, "u", "", "d", "a", "mp4", MergeMode.NONE, "/s/a.mp4")
        val downloads = GlobalContext.get().get<Database>().downloadDao
        runBlocking { downloads.insertAll(listOf(download)) }
        waitUntil { filesItem.findViewById<View>(R.id.pb_badge)?.isShown == true }
        // The stored row is read back and updated to SUCCESS; single() asserts that only one
        // download exists.
        runBlocking { downloads.update(downloads.getAll().first().single().apply { status = DownloadStatus.SUCCESS }) }
        // A finished download shows its count as "1" and hides the spinner.
        waitUntil { filesItem.findViewById<TextView>(R.id.tv_count)?.takeIf { it.isShown }?.text == "1" }
        assertFalse(filesItem.findViewById<View>(R.id.pb_badge)!!.isShown)

        // Selecting the item by id works even though it is hidden; the clouds fragment is shown
        // and the browser is hidden.
        bar.selectedItemId = R.id.navigation_clouds
        shadowOf(Looper.getMainLooper()).idle()
        val clouds = main.supportFragmentManager.findFragmentByTag("clouds_tag")!!
        assertTrue(clouds.isVisible && browser.isHidden)

        // A new intent with extra_open_files moves the bar to the files tab and hides clouds.
        controller.newIntent(Intent().putExtra("extra_open_files", true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_files, bar.selectedItemId)
        assertTrue(main.supportFragmentManager.findFragmentByTag("files_tag")!!.isHidden.not() && clouds.isHidden)

        // A media path opens the player over the tabs.
        val song = File(app.filesDir, "song.mp3")
        song.outputStream().use { out -> repeat(200) { out.write(ByteArray(417).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x90.toByte(); it[3] = 0x64.toByte() }) } }
        // extra_media_file_path opens the player fragment over the tabs.
        controller.newIntent(Intent().putExtra("extra_media_file_path", song.path))
        waitUntil { main.supportFragmentManager.findFragmentByTag("MediaPlayerFragment")?.isResumed == true }
        // Background listening is off: the player pauses when the app goes to the background.
        val presenter = (main.supportFragmentManager.findFragmentByTag("MediaPlayerFragment") as MediaPlayerFragment).presenter
        // The player's state moves on through timed looper messages, so each round idles 20 ms
        // until playback is under way and background play is off.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); presenter.player.playWhenReady && !presenter.playInBackground }
        controller.pause().stop()
        // Pausing and stopping the activity turns playWhenReady off.
        assertFalse(presenter.player.playWhenReady)
    }

    @Test
    fun forcedUpdateOpensTheUpdateScreenWhoseButtonWithoutAStoreDownloadsTheApk() {
        // The download itself is UpdateDownloadTest's; here the server only has to be asked.
        val server = MockWebServer().apply { repeat(3) { enqueue(MockResponse().setResponseCode(404)) } }
        // Sets the default the app reads for update_data; this versionCode is what makes Main open
        // UpdateActivity in this test.
        GlobalContext.get().get<FirebaseRemoteConfig>()
            .setDefaultsAsync(mapOf("update_data" to """{"versionCode": 999999, "url": "${server.url("/app.apk")}"}"""))
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = kept(Robolectric.buildActivity(MainActivity::class.java).setup()).get()
        val opened = nextStarted(main)
        assertEquals(UpdateActivity::class.java.name, opened.component!!.className)
        // Main finishes itself once it hands over to the update screen.
        assertTrue(main.isFinishing)

        // The intent Main sent is reused to start UpdateActivity.
        val update = kept(Robolectric.buildActivity(UpdateActivity::class.java, opened).setup()).get()
        // No store app here: the button shows the store error, whose permission dialog leads to the download.
        shadowOf(app).checkActivities(true)
        update.findViewById<View>(R.id.btn_update)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(logged("app_outdated_update"))
        assertEquals(app.getString(R.string.update_store_error), ShadowToast.getTextOfLatestToast())
        // The error leaves the update screen open so the user can still update.
        assertFalse(update.isFinishing)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // takeRequest waits up to 10 seconds; the first request must ask for /app.apk.
        assertEquals("/app.apk", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS)!!.path)
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
    }
}
