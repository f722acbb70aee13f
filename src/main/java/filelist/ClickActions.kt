/*
 * Maps a row's integer click code to the name of an ItemClickAction constant.
 */
package filelist

import net.galvivik.helper.files.common.ItemClickAction

/**
 * The name of the action a row's click code stands for, as the media presenters read it from
 * "click_action": 1 the menu icon, 3 a long press (select), any other a tap.
 */
fun clickActionName(code: Int): String = when (code) {
    // Code 1 gives "MENU", 3 gives "SELECTION", and 0, 2 or any other code gives "ALL".
    1 -> ItemClickAction.MENU
    3 -> ItemClickAction.SELECTION
    else -> ItemClickAction.ALL
}.name
