/*
 * Lets any fragment show the media player over the main screen, inside the activity's player
 * container.
 */
package messages

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.example.savefromNew.R
import player.MediaPlayerFragment

/**
 * Opens the player over the screen, with the calls MainActivity makes for it, on the file at
 * [position] of the list handed to the file opener: given no path or uri, the player plays that list.
 */
fun Fragment.openPlayer(position: Int) {
    val activity = requireActivity()
    // The container is made visible before the transaction. The ?. skips this when the activity
    // has no view with that id.
    activity.findViewById<View>(R.id.fc_media_player_container)?.visibility = View.VISIBLE
    activity.supportFragmentManager.commit {
        // Empty uri and path, together with the position, make the player play the file opener's
        // list.
        replace(R.id.fc_media_player_container, MediaPlayerFragment.newInstance("", position, "", true), "MediaPlayerFragment")
        setReorderingAllowed(true)
        // Putting the transaction on the back stack lets Back pop the player off again.
        addToBackStack("MediaPlayerFragment")
    }
}
