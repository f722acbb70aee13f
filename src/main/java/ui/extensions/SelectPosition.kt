package ui.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.example.savefromNew.R
import player.MediaPlayerFragment

/**
 * Opens the player in the host's player container on the list the file opener holds, at
 * [position]. A host without that container opens nothing.
 */
fun selectPosition(fragment: Fragment, position: Int) {
    val activity = fragment.activity ?: return
    val container = activity.findViewById<View>(R.id.fc_media_player_container) ?: return
    container.visibility = View.VISIBLE
    activity.supportFragmentManager.commit {
        replace(R.id.fc_media_player_container, MediaPlayerFragment.newInstance("", position, "", true), "MediaPlayerFragment")
        setReorderingAllowed(true)
        addToBackStack("MediaPlayerFragment")
    }
}
