/*
 * Path predicate that delegates to ShareUtils.isImage; DownloadItemsUseCase picks it for IMAGE.
 */
package app.files.subscription

import utils.ShareUtils

internal object IsImagePredicate : Function1<String, Boolean> {

    override fun invoke(path: String) = ShareUtils.isImage(path)
}
