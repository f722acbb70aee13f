/*
 * Gives the shared files screen base a FilesDownloadsPresenter, fetched from Koin and held by
 * Moxy's presenter delegate.
 */
package app.ui.files

import allfiles.BaseFilesFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.files.children.downloads.FilesDownloadsPresenter
import org.koin.android.ext.android.get

class DownloadsFilesFragment : BaseFilesFragment() {

    override val presenter: FilesDownloadsPresenter by moxyPresenter {
        get<FilesDownloadsPresenter>()
    }

}
