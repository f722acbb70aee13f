/*
 * parseUpdateUrl answers through a Flow, so a caller collects it before handing the URL to
 * createIntent.
 */
package wi

import android.content.Intent
import kotlinx.coroutines.flow.Flow

/**
 * Turns remote config's update data into the update URL ("" when no update) and the URL into the
 * update screen's intent.
 */
interface NavigationRouter {
    fun parseUpdateUrl(data: String): Flow<String>
    fun createIntent(url: String): Intent
}
