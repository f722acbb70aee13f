/*
 * Shows the files whose paths arrive in the arguments bundle. All bundle values are read at
 * construction, and uris is built eagerly there too, so any failure in that mapping surfaces when
 * the presenter is created. On the first attach the view receives, in this order, the empty state,
 * one item per path and a count message.
 */
package net.galvivik.helper.feature.sharing

import analytics.Analytics
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.example.savefromNew.R
import domain.ProviderConfig
import moxy.MvpPresenter
import sharing.FileExistsPredicate
import sharing.PathToFileMapper
import sharing.ShareFileAction
import sharing.SharingItem
import sharing.SharingView
import utils.ShareUtils
import java.io.File

class SharingPresenter(
    internal val context: Context,
    private val analytics: Analytics,
    internal val providerConfig: ProviderConfig,
    bundle: Bundle
) : MvpPresenter<SharingView>() {
    val paths = bundle.getStringArrayList("argument_paths") ?: emptyList()
    val requestKey = bundle.getString("argument_request_key", "")
    /**
     * Each path becomes a File, FileExistsPredicate drops the rejected ones, and ShareFileAction
     * built with this presenter turns the rest into Uri values; the cast throws if it yields
     * anything else.
     */
    val uris: List<Uri> = paths
        .asSequence()
        .map(PathToFileMapper)
        .filter(FileExistsPredicate)
        .map { ShareFileAction(this)(it) as Uri }
        .toList()

    override fun onFirstViewAttach() {
        viewState.showEmptyState()

        val items: List<SharingItem> = paths.map {
            SharingItem(
                size = File(it).length(),
                name = ShareUtils.fileName(it),
                path = it,
                mimeType = ShareUtils.mimeType(it)
            )
        }
        viewState.showSharingItems(items)
        // paths.size goes in twice, once to pick the plural form and once as the format argument,
        // so 3 paths select the "other" form in English and print 3.
        viewState.showMessage(
            context.resources.getQuantityString(
                R.plurals.app_files,
                paths.size,
                paths.size
            )
        )
    }

}
