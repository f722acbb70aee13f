/*
 * Sends toolbar menu clicks, identified by the bundle's item id, to presenter actions. Unknown ids
 * are ignored. Unselect all, share and delete do nothing while no path is selected. Share and
 * delete pass a snapshot list of the selected paths, in selection order.
 */
package net.galvivik.helper.files.children.allfiles

import android.os.Bundle
import com.example.savefromNew.R

class ToolbarMenuClickListener(
    private val presenter: BaseFilesPresenter
) : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {
        when (bundle.getInt("bundle_key_item_id")) {
            R.id.action_select_all -> presenter.selectItems(selectAll = true)

            R.id.action_unselect_all -> if (presenter.selectedFiles.isNotEmpty()) {
                presenter.selectedFiles.clear()
                presenter.updateLayoutByType()
                presenter.updateToolbar()
            }

            R.id.action_share -> if (presenter.selectedFiles.isNotEmpty()) {
                // The dialog gets the disable-select-mode key, so a result it sends there reaches
                // DisableSelectModeListener, while the delete dialog answers FileDeletedListener.
                presenter.viewState.showShareDialog(
                    listenerKey = presenter.getRequestKey("request_key_disable_select_mode_"),
                    files = presenter.selectedFiles.toList()
                )
            }

            R.id.action_delete -> if (presenter.selectedFiles.isNotEmpty()) {
                presenter.viewState.showDeleteDialog(
                    listenerKey = presenter.getRequestKey("request_key_file_deleted_"),
                    files = presenter.selectedFiles.toList()
                )
            }
        }
    }
}
