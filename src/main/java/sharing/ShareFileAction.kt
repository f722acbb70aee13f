/*
 * Turns a file into whatever ShareUtils.getFileUri builds from the presenter's context and
 * provider authority. It can be passed wherever a (File) -> Any? function is expected.
 */
package sharing

import net.galvivik.helper.feature.sharing.SharingPresenter
import utils.ShareUtils
import java.io.File

class ShareFileAction(val presenter: SharingPresenter) : (File) -> Any? {
    override fun invoke(file: File): Any? {
        return ShareUtils.getFileUri(
            presenter.context,
            presenter.providerConfig.authority,
            file
        )
    }
}
