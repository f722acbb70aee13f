/*
 * Builds a cold flow whose body is a RemoveTask for the given gateway and id, so each collection
 * runs that task anew.
 */
package app.downloads.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.galvivik.helper.lib.downloads.service.DownloadsManager
import net.galvivik.helper.lib.downloads.service.RemoveTask

fun removeEntityFlowBuilder(service: DownloadsManager, id: Long): Flow<Unit> {
    return flow(
            RemoveTask(
                    service.gateway,
                    id
            )
    )
}
