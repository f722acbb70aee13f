/*
 * Moxy view contract for the file-move screen: commands default to OneExecution, so exit, results,
 * dialogs and errors run once, while the AddToEndSingle ones are kept and replayed to a reattached
 * view.
 */
package brareza

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface MoveToView :
		MvpView {

		@AddToEndSingle
		fun updateToolbar(title: String, subtitle: String)

		@AddToEndSingle
		fun updateButtonText(text: Int)

		fun exit()

		@AddToEndSingle
		fun updateLayout(position: Int, items: List<Any>, isList: Boolean)

		fun sendResultFileMoved(path: String)

		fun showCreateFolderDialog(path: String)

		fun showError()
	}
