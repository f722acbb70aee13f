/*
 * Drives MediaPlayerFragment and the ExoPlayer from Koin under Robolectric. The tests cover a list
 * queue, single audio files, queued files being deleted, the queue sheet and its menus, the
 * first-use tooltip, and the player inside MainActivity across recreation and back. Three silent
 * MP3 files of 30 s each are written to filesDir for every test; most tests hand them to
 * FileOpener as the queue before a fragment opens. Fragments are added to a plain themed activity
 * and poked through their real views. The player is released after each test.
 */
package player

import net.galvivik.helper.stopApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.datastore.preferences.core.edit
import app.obsatia.BackgroundListeningSource
import app.tooltips.IsNeedShowTooltipUseCase
import app.tooltip.PlayerTooltipDialog
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.test.core.app.ApplicationProvider
import app.player.PlayerEventListener
import app.player.getPlaylistPaths
import app.playlist.PlayListFragment
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import playermenu.PlayerMenuDialog
import com.example.savefromNew.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import net.galvivik.helper.main.MainActivity
import model.FileItem
import opener.FileOpener
import org.junit.After
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playerspeed.SpeedDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MediaPlayerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val opener = GlobalContext.get().get<FileOpener>()
    /**
     * two.mp4 holds the same MP3 frames as the others; only its name differs.
     */
    private val files = listOf("one.mp3", "two.mp4", "three.mp3").map { File(context.filesDir, it).also(::writeMp3) }
    private lateinit var activity: AppCompatActivity

    @Before
    fun start() {
        // A plain AppCompatActivity with the app theme hosts the fragments; open adds them to its
        // content view.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
    }

    @After
    fun stop() {
        player().release()
        stopApp()
    }

    @Test
    fun playsAQueueFromAListMovesThroughItSeeksAndChangesSpeed() {
        opener.open(files.map { FileItem(it.name, it.path) })
        // Index 1 with an empty path starts the queue at its second file, two.mp4.
        val fragment = open(MediaPlayerFragment.newInstance("", 1, "", false))
        val player = player()
        waitUntil { player.isPlaying }
        assertEquals("two.mp4", text(fragment, R.id.tv_file_name))
        // The list queue leaves orientation to the sensor; the single audio file in the next test
        // locks portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.requestedOrientation)

        click(fragment, R.id.iv_next)
        waitUntil { player.currentMediaItemIndex == 2 && text(fragment, R.id.tv_file_name) == "three.mp3" }
        click(fragment, R.id.iv_previous)
        // Two taps on previous take the queue from index 2 back to 0.
        click(fragment, R.id.iv_previous)
        // More than 500 ms played gives a position to measure the seek from.
        waitUntil { player.currentMediaItemIndex == 0 && player.isPlaying && player.currentPosition > 500 }

        val before = player.currentPosition
        doubleTap(fragment.requireView().findViewById(R.id.v_forward_area)!!)
        // A double tap on the forward area moves about 15 s ahead; the range allows for the time
        // played between the two reads and for where the seek lands.
        assertTrue(player.currentPosition - before in 14000L..16500L)

        SpeedDialog().show(fragment.childFragmentManager, null)
        idle()
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<SpeedDialog>().single()
        (dialog.dialog as AlertDialog).listView.run { performItemClick(null, 4, 4) }
        // The row at position 4 of the speed list must set 1.5x; performItemClick needs only the
        // position and id, with no row view.
        waitUntil { text(fragment, R.id.tv_speed) == "1.5x" }
    }

    @Test
    fun oneAudioFileReplacesTheQueueAndLocksPortrait() {
        opener.open(files.map { FileItem(it.name, it.path) })
        // A path with the last flag true plays just that file: it replaces the queue, and
        // FileOpener's items are emptied.
        val fragment = open(MediaPlayerFragment.newInstance(files[0].path, 0, "", true))
        waitUntil { player().isPlaying }
        assertEquals(listOf(files[0].path), player().getPlaylistPaths())
        assertTrue(opener.items.isEmpty())
        assertEquals("one.mp3", text(fragment, R.id.tv_file_name))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun deletedFilesLeaveTheQueueAndDeviceVolumeStaysOffThePlayersGain() {
        opener.open(files.map { FileItem(it.name, it.path) })
        val fragment = open(MediaPlayerFragment.newInstance("", 1, "", false))
        waitUntil { player().mediaItemCount == 3 }
        // Reporting two paths as removed drops them from the player's queue, leaving only two.mp4.
        opener.removedPaths.value = listOf(files[0].path, files[2].path)
        waitUntil { player().mediaItemCount == 1 }
        assertEquals(listOf(files[1].path), player().getPlaylistPaths())

        // A device volume change, here to 7, must leave the player's own volume at 1.
        PlayerEventListener(fragment.presenter).onDeviceVolumeChanged(7, false)
        assertEquals(1f, player().volume)
    }

    @Test
    fun queueSheetPlaysATappedTrackItsMenuRemovesAnotherAndTheMoreMenuOpensTheSpeed() {
        opener.open(files.map { FileItem(it.name, it.path) })
        val fragment = open(MediaPlayerFragment.newInstance("", 0, "", false))
        waitUntil { player().isPlaying }
        click(fragment, R.id.tv_queue)
        val queue = fragment.childFragmentManager.fragments.filterIsInstance<PlayListFragment>().single()
        val rows = queue.requireView().findViewById<RecyclerView>(R.id.rv_play_list)!!
        // Rows appear only once the list has been laid out, so the count is awaited before row 2
        // is tapped.
        waitUntil { rows.childCount == 3 }
        rows.getChildAt(2).performClick()
        waitUntil { player().currentMediaItemIndex == 2 }

        rows.getChildAt(0).findViewById<View>(R.id.tv_menu)!!.performClick()
        idle()
        val itemMenu = queue.childFragmentManager.fragments.filterIsInstance<PlayerMenuDialog>().single()
        itemMenu.requireView().findViewById<View>(R.id.tv_remove_from_queue)!!.performClick()
        waitUntil { rows.childCount == 2 }
        // Removing row 0 while index 2 plays shifts the playing track down: the queue becomes
        // two.mp4 and three.mp3, and the current index becomes 1.
        assertEquals(listOf(files[1].path, files[2].path), player().getPlaylistPaths())
        assertEquals(1, player().currentMediaItemIndex)

        click(fragment, R.id.tv_more)
        val more = fragment.childFragmentManager.fragments.filterIsInstance<PlayerMenuDialog>().single()
        // The more menu is the same PlayerMenuDialog, but without the remove-from-queue entry.
        assertFalse(more.requireView().findViewById<View>(R.id.tv_remove_from_queue)!!.isVisible)
        more.requireView().findViewById<View>(R.id.tv_speed)!!.performClick()
        idle()
        // Its speed entry opens a SpeedDialog in the player fragment's own manager.
        assertTrue(fragment.childFragmentManager.fragments.single { it is SpeedDialog }.isAdded)
    }

    @Test
    fun theTooltipShowsOnTheFirstPlayerOnlyAndATapClosesIt() {
        val first = open(MediaPlayerFragment.newInstance(files[0].path, 0, "", true))
        waitUntil { first.childFragmentManager.fragments.any { it is PlayerTooltipDialog } }
        val tooltip = first.childFragmentManager.fragments.filterIsInstance<PlayerTooltipDialog>().single()
        tooltip.requireView().performClick()
        waitUntil { !tooltip.isAdded }

        val store = GlobalContext.get().get<DataStore<Preferences>>()
        // The second player opens only once IsNeedShowTooltipUseCase reports false for player, so
        // it reads the saved state.
        waitUntil { runBlocking { !IsNeedShowTooltipUseCase(store).execute("player").first() } }
        // The first fragment is removed, so only one player fragment is attached when the second
        // opens.
        activity.supportFragmentManager.beginTransaction().remove(first).commitNow()
        val second = open(MediaPlayerFragment.newInstance(files[0].path, 0, "", true))
        idle()
        assertTrue(second.childFragmentManager.fragments.none { it is PlayerTooltipDialog })
    }

    @Test
    fun mainMadeAnewShowsThePlayerAgainStillPlayingAndBackClosesItAsCloseDoes() {
        shadowOf(context).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With background listening off, presenter.playInBackground must be false, which the wait
        // below checks before recreate.
        runBlocking { GlobalContext.get().get<DataStore<Preferences>>().edit { it[BackgroundListeningSource.BACKGROUND_LISTENING_KEY] = false } }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.newIntent(Intent().putExtra("extra_media_file_path", files[0].path))
        waitUntil { player().isPlaying && !(main.get().supportFragmentManager.findFragmentByTag("MediaPlayerFragment") as MediaPlayerFragment).presenter.playInBackground }
        // Background listening is off, yet Main made anew (a turn, a theme) is not the app going to the background.
        main.recreate()
        idle()
        // playWhenReady still being true shows that recreating Main did not pause playback.
        assertTrue(player().playWhenReady)
        val container = main.get().findViewById<View>(R.id.fc_media_player_container)!!
        val bar = main.get().findViewById<View>(R.id.bottom_navigation_bar)!!
        assertTrue(container.isVisible && main.get().supportFragmentManager.findFragmentByTag("MediaPlayerFragment")!!.isResumed)
        // The bottom bar hides while the player is shown, but only after the looper has run.
        waitUntil { !bar.isVisible }

        // The first back closes the player: the bar returns, the container hides, the fragment is
        // removed, the player goes idle, its notification is gone and its broadcast receiver is
        // unregistered.
        main.get().onBackPressedDispatcher.onBackPressed()
        waitUntil { bar.isVisible }
        assertTrue(!container.isVisible && main.get().supportFragmentManager.findFragmentByTag("MediaPlayerFragment") == null)
        assertEquals(Player.STATE_IDLE, player().playbackState)
        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).activeNotifications.isEmpty())
        assertTrue(shadowOf(context).registeredReceivers.none { it.intentFilter.hasAction("media_player_notification_broadcast_action") })
        // With the player gone, the next back finishes Main.
        main.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(main.get().isFinishing)
        // Main's controller is torn down here because it is not the activity created in start.
        main.pause().stop().destroy()
    }

    private fun player() = GlobalContext.get().get<ExoPlayer>()

    private fun open(fragment: MediaPlayerFragment): MediaPlayerFragment {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    private fun text(fragment: MediaPlayerFragment, id: Int) =
        fragment.requireView().findViewById<TextView>(id)!!.text.toString()

    /**
     * Idles after the click, so the fragment's reaction has run before the next step.
     */
    private fun click(fragment: MediaPlayerFragment, id: Int) {
        fragment.requireView().findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun doubleTap(view: View) {
        val t = SystemClock.uptimeMillis()
        // Down, up, down and up come at 0, 30, 90 and 120 ms after t; the second down comes 60 ms
        // after the first up, well inside the platform's double-tap timeout.
        listOf(0L to MotionEvent.ACTION_DOWN, 30L to MotionEvent.ACTION_UP, 90L to MotionEvent.ACTION_DOWN, 120L to MotionEvent.ACTION_UP)
            .forEach { (dt, action) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, 10f, 10f, 0)) }
        idle()
    }

    /**
     * Runs every task due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The player works on its own thread against the paused clock: let both run. */
    private fun waitUntil(condition: () -> Boolean) {
        // Up to 300 rounds of 20 ms on the looper clock and 20 ms of real sleep, about 6 s of
        // each, before the test fails.
        repeat(300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        fail("condition not met")
    }

    /** 30 s of silent MPEG audio frames (128 kbit/s, 44.1 kHz). */
    private fun writeMp3(file: File) {
        // 417 bytes is one frame at 128 kbit/s and 44.1 kHz, since 144 × 128000 / 44100 rounded
        // down is 417; only the four header bytes are set, and the rest stay zero.
        val frame = ByteArray(417).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x90.toByte(); it[3] = 0x64.toByte() }
        // Each frame holds 1152 samples, so 30 × 44100 / 1152 gives 1148 frames, about 30 s.
        file.outputStream().use { out -> repeat(30 * 44100 / 1152) { out.write(frame) } }
    }
}
