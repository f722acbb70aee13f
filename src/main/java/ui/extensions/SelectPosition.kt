package ui.extensions

import androidx.fragment.app.Fragment
import messages.openPlayer

/** Opens the player on the list the file opener holds, at [position]. */
fun selectPosition(fragment: Fragment, position: Int) = fragment.openPlayer(position)
