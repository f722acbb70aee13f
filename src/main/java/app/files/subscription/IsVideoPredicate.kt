/*
 * Path predicate that delegates to ShareUtils.isVideo; DownloadItemsUseCase picks it for VIDEO.
 */
package app.files.subscription

import utils.ShareUtils

internal object IsVideoPredicate : Function1<String, Boolean> {

    override fun invoke(path: String) = ShareUtils.isVideo(path)
}
