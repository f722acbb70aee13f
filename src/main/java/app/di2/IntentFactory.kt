/*
 * Implements IntentRouter by building explicit Intents to the main, splash and image-viewer
 * activities. The Context is fetched from the scope on every call rather than stored. Three of the
 * methods target MainActivity and differ only in the extra they add.
 */
package app.di2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import net.galvivik.helper.feature.imageviewer.ImageViewerActivity
import net.galvivik.helper.main.MainActivity
import net.galvivik.helper.splash.SplashActivity
import org.koin.core.scope.Scope
import router.IntentRouter
import utils.isAudio
import utils.isVideo

internal class IntentFactory(private val scope: Scope): IntentRouter {
    override fun mainIntent(): Intent {
        return Intent(scope.get<Context>(), MainActivity::class.java)
    }

    /**
     * Copies each map entry into the extras as a string, so an empty map adds no keys.
     */
    override fun splashIntent(dataMap: Map<String, String>): Intent {
        return Intent(scope.get<Context>(), SplashActivity::class.java).apply {
            val dataBundle = Bundle()
            dataMap.forEach {
                dataBundle.putString(it.key, it.value)
            }
            putExtras(dataBundle)
        }
    }

    override fun filesIntent(): Intent {
        return Intent(scope.get<Context>(), MainActivity::class.java).apply {
            putExtra("extra_open_files", true)
        }
    }

    /**
     * Only the text after the last dot is tested, so "/a/clip.mp4" is checked as "mp4", and a path
     * with no dot is tested whole.
     */
    override fun mediaIntent(path: String): Intent {
        val ext = path.substringAfterLast(".")
        // Video and audio open in the main screen's player, anything else in the image viewer
        return if (ext.isVideo() || ext.isAudio()) {
            Intent(scope.get<Context>(), MainActivity::class.java).apply {
                putExtra("extra_media_file_path", path)
            }
        } else {
            // The image viewer gets a one-item list holding just this path.
            ImageViewerActivity.createIntent(
                scope.get<Context>(),
                arrayListOf(path),
                0,
                false
            )
        }
    }

    override fun playerIntent(): Intent {
        return Intent(scope.get<Context>(), MainActivity::class.java).apply {
            putExtra("extra_open_player", true)
        }
    }
}
