/*
 * Player helpers: two MediaStore lookups that read an audio file's album id or artist by absolute
 * path, a list of the player's item paths, and window settings for orientation and fullscreen.
 * Both lookups use queryAudioCursor and fall back to a default when no row matches or a caught
 * exception is thrown.
 */
package app.player

import android.content.ContentUris
import android.content.Context
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import com.example.savefromNew.R
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import java.io.File

internal fun findAlbumArtUri(file: File, context: Context): Uri {
    return try {
        val projection = arrayOf(MediaStore.Audio.Media.ALBUM_ID)
        context.queryAudioCursor(file.absolutePath, projection)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val albumIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)
                val albumId = cursor.getLong(albumIndex)
                ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"),
                    albumId
                )
            } else Uri.EMPTY
        } ?: Uri.EMPTY
    } catch (e: IllegalArgumentException) {
        Uri.EMPTY
    } catch (e: SQLiteException) {
        Uri.EMPTY
    } catch (e: NullPointerException) {
        Uri.EMPTY
    }
}

internal fun findArtistName(file: File, context: Context): String {
    // The unknown-artist string is returned for a null cursor, no row, a null value, MediaStore's
    // literal "<unknown>" and either caught exception.
    val artist = context.getString(R.string.player_unknown_artist)
    return try {
        val projection = arrayOf(MediaStore.Audio.Media.ARTIST)
        context.queryAudioCursor(file.absolutePath, projection)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                val value = cursor.getString(index)
                if (value == "<unknown>") artist else value ?: artist
            } else artist
        } ?: artist
    } catch (e: IllegalArgumentException) {
        artist
    } catch (e: SQLiteException) {
        artist
    }
}

fun Context.queryAudioCursor(path: String, columns: Array<String>): Cursor? {
    // Matches only rows with IS_MUSIC=1 whose DATA equals the path exactly, and the path is bound
    // as an argument rather than written into the SQL.
    val selection = "${MediaStore.Audio.Media.IS_MUSIC}=1 AND ${MediaStore.Audio.Media.DATA} = ?"
    return contentResolver.query(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, selection, arrayOf(path), null
    )
}
/**
 * Adds exactly one entry for each index from 0 until mediaItemCount. A missing path becomes "", so list
 * positions stay equal to player indexes.
 */
fun com.google.android.exoplayer2.Player.getPlaylistPaths(): ArrayList<String> {
    val array = arrayListOf<String>()
    for (index in 0 until mediaItemCount) {
        val path = this.getMediaItemAt(index).localConfiguration
        array.add(path?.uri?.path ?: "")
    }
    return array
}

internal fun Fragment.setOrientationLock(oldOrientation: Boolean, newOrientation: Boolean) {
    (activity ?: return).requestedOrientation = if ((!oldOrientation || newOrientation) && (oldOrientation || newOrientation)) {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR
    } else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}
internal fun Fragment.setFullscreen(showSystemUi: Boolean) {
        val activity = activity ?: return
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.R) {
            val window = activity.window
            val decorView = activity.window.decorView
            val windowInsetsControllerCompat = WindowCompat.getInsetsController(window, decorView)
            if (showSystemUi) {
                WindowCompat.setDecorFitsSystemWindows(activity.window, true)
                windowInsetsControllerCompat.show(WindowInsetsCompat.Type.systemBars())
            } else {
                // Hidden bars reappear only briefly after a swipe and then hide again.
                windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars())
                windowInsetsControllerCompat.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // Below R, 0 clears every flag to show the bars, and the sticky immersive set hides
            // the status and navigation bars.
            activity.window.decorView.systemUiVisibility = if (showSystemUi)
                0 else View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }
