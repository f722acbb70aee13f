/*
 * Reloads the presenter's file list at its current path when the folder-created key arrives; other
 * keys and the bundle are ignored.
 */
package brareza

import android.os.Bundle

class MoveToResultListener(private val dialog: MoveToDialog) : (String, Bundle) -> Unit {

		override fun invoke(requestKey: String, result: Bundle) {
			val presenter = dialog.presenter
			when (requestKey) {
				"request_key_move_to_folder_created" -> presenter.loadFiles(presenter.currentPath)
			}
		}
	}
