/*
 * Helpers for the screen tests: a themed host activity, a way to put a fragment on screen in it,
 * and a content provider that answers media queries from rows a test sets.
 */
package files

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.example.savefromNew.R
import org.robolectric.Robolectric

/** An activity in the app's theme that, like the main screen, holds the player's container. */
fun activity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
    .apply { addContentView(FrameLayout(this).apply { id = R.id.fc_media_player_container }, ViewGroup.LayoutParams(-1, -1)) }

/** Shows [fragment] as the content of an [activity]. */
fun <F : Fragment> show(fragment: F): F =
    fragment.also { activity().supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }

/** Answers the media store's queries (the device's media, outside the app) with the rows a test puts in [rows]. */
class TestMediaStore : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val cursor = MatrixCursor(projection)
        // Only rows whose table name appears in the queried Uri are returned, each laid out in
        // projection order; the +1 skips the table name. So a "video" row answers _data with its
        // second value.
        rows.filter { uri.toString().contains(it[0] as String) }.forEach { row -> cursor.addRow(projection!!.map { row[columns.indexOf(it) + 1] }) }
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        val columns = listOf("_data", "_display_name", "date_modified", "_size", "duration")
        /** Each row: the table ("video", "audio", "images"), then the values of [columns]. */
        val rows = ArrayList<List<Any>>()
    }
}
