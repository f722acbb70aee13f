/*
 * Shows the documents tab with the shared file list screen; only its presenter, a
 * DocumentsPresenter from Koin, is set here.
 */
package otherfiles

import allfiles.BaseFilesFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.files.children.documents.DocumentsPresenter
import org.koin.android.ext.android.get

/** The documents tab of the files screen. */
class OtherFilesFragment : BaseFilesFragment() {

    override val presenter: DocumentsPresenter by moxyPresenter {
        get<DocumentsPresenter>()
    }
}
