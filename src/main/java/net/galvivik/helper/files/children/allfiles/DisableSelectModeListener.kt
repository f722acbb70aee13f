/*
 * Fragment result callback that ignores its bundle and makes the presenter leave select mode.
 */
package net.galvivik.helper.files.children.allfiles

import android.os.Bundle

class DisableSelectModeListener(
    private val presenter: BaseFilesPresenter
) : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {
        presenter.disableSelectMode()
    }
}
