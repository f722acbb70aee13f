/*
 * Decides from a JSON update payload whether a newer version exists and, if so, yields its URL;
 * that URL is then put into an intent that opens the update screen.
 */
package update.injection

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.SerializationException
import net.galvivik.helper.feature.update.UpdateActivity
import net.galvivik.helper.lib.update.UpdateData
import ve.AppInfo
import wi.NavigationRouter

internal class UpdateRepository(
    private val context: Context,
    private val parser: Json,
    private val appInfo: AppInfo,
) : NavigationRouter {

    override fun parseUpdateUrl(data: String): Flow<String> {
        // Empty input skips decoding and is emitted back unchanged, once.
        return if (data.isEmpty()) flowOf(data)
        else flow {
            try {
                val updateData = parser.decodeFromString<UpdateData>(data)
                // Only a strictly higher version code emits the URL; a payload of 12 against an
                // installed 12 emits an empty string.
                if (updateData.versionCode > appInfo.versionCode) emit(updateData.url)
                else emit("")
            } catch (e: SerializationException) {
                // A decoding error also emits an empty string.
                emit("")
            }
        }
    }

    override fun createIntent(url: String): Intent {
        return Intent(context, UpdateActivity::class.java).putExtra("extra_url", url)
    }
}
