/*
 * Zero-argument function object that returns ActivityUtils.appComponent for the fragment given at
 * construction, typed only as Any.
 */
package app.player

import player.MediaPlayerFragment
import utils.ActivityUtils

class PlayerComponentGetter(private val fragment: MediaPlayerFragment): () -> Any{
     override fun invoke(): Any{
        return ActivityUtils.appComponent(fragment)
    }
}
