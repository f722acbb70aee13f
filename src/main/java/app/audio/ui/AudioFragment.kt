/*
 * Shows audio files on top of MediaFilesFragment. A Koin-supplied AudioPresenter is bound through
 * moxy and handed back as the base media presenter. List rows are drawn by a FilesAdapter built
 * around the click listener the base fragment passes in.
 */
package app.audio.ui

import app.ads.ironsource.IronSourceAds
import base.BaseAdapter
import ui.extensions.selectPosition
import filelist.FilesAdapter
import mediafiles.MediaFilesFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.files.children.audio.AudioPresenter
import net.galvivik.helper.files.common.BaseMediaPresenter
import app.convert.di.SubscribeConvertUseCase
import org.koin.android.ext.android.get

class AudioFragment : MediaFilesFragment() {

    /**
     * moxyPresenter creates the presenter lazily and keeps it across configuration changes. get
     * resolves AudioPresenter from Koin, so a loaded module must declare it.
     */
    override val presenter by moxyPresenter {
        get<AudioPresenter>()
    }

    override fun setSelectedPosition(position: Int) {
        selectPosition(this, position)
    }

    override fun openFile(ironSourceAdvertising: IronSourceAds) {

    }

    override fun setLoading(visible: Boolean) {

    }

    override fun showConvertProgress(convertData: SubscribeConvertUseCase.Running) {

    }

    override fun showDeleteDialog(redirectFrom: String) {

    }

    override fun createFilesAdapter(listener: MediaFilesFragment.DownloadItemClickRef): BaseAdapter =
        FilesAdapter(listener)

    /**
     * Returns the same moxy-bound instance, so base-class calls reach this AudioPresenter.
     */
    override fun getMediaPresenter(): BaseMediaPresenter = presenter

    override fun setControlsEnabled(
        refreshButtonEnabled: Boolean,
        sortDeleteButtonsEnabled: Boolean
    ) {

    }

    override fun setRefreshing(isRefreshing: Boolean) {

    }
}
