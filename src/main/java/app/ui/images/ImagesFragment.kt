/*
 * Shows images through the base media files fragment: it takes its ImagesPresenter from Koin via
 * Moxy, gives the base fragment an ImagesAdapter for the list, and opens the image viewer when the
 * presenter selects a position. The remaining base callbacks are overridden with empty bodies.
 */
package app.ui.images

import base.BaseAdapter
import app.ads.ironsource.IronSourceAds
import app.convert.di.SubscribeConvertUseCase
import app.diff.ImagesAdapter
import mediafiles.MediaFilesFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.imageviewer.ImageViewerActivity
import net.galvivik.helper.files.children.images.ImagesPresenter
import org.koin.android.ext.android.get

class ImagesFragment : MediaFilesFragment() {
    /**
     * moxyPresenter ties the presenter to Moxy's lifecycle, so get runs only when Moxy needs a new
     * instance, not on every view recreation.
     */
    override val presenter: ImagesPresenter by moxyPresenter {
        get<ImagesPresenter>()
    }

    override fun setControlsEnabled(enableDeleteButton: Boolean, enableMoreButton: Boolean) {}

    override fun setSelectedPosition(position: Int) {
        // Skipped when context is null, as when the fragment is detached; the viewer is started
        // with an empty list and the selected position.
        context?.let {
            val intent = ImageViewerActivity.IntentFactory.createIntent(it, emptyList(), position, true)
            startActivity(intent)
        }
    }

    override fun setRefreshing(isRefreshing: Boolean) {
    }

    override fun setLoading(loading: Boolean) {
    }

    override fun showDeleteDialog(redirectFrom: String) {
    }

    override fun showConvertProgress(convertData: SubscribeConvertUseCase.Running) {
    }

    override fun openFile(ironSourceAdvertising: IronSourceAds) {
    }

    /**
     * Item clicks in ImagesAdapter go to the listener passed in here.
     */
    override fun createFilesAdapter(clickListener: MediaFilesFragment.DownloadItemClickRef): BaseAdapter {
        return ImagesAdapter(clickListener)
    }
}
