/*
 * Each call builds a new explicit intent in this app's package.
 */
package notification

import android.content.Context
import android.content.Intent

/**
 * The intent a tap on the player notification opens: the main screen, asked to show the player.
 */
class IntentProvider(private val context: Context) {
    /**
     * The activity is named by a string, so moving or renaming it needs this string changed as
     * well.
     */
    fun createLaunchIntent(): Intent =
        Intent().setClassName(context, "net.galvivik.helper.main.MainActivity")
            .putExtra("extra_open_player", true)
}
