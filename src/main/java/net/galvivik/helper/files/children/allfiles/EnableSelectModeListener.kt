/*
 * Fragment result callback that enters select mode at the bundle's row position, which defaults to
 * 0, and logs the analytics event only when select mode was off.
 */
package net.galvivik.helper.files.children.allfiles

import android.os.Bundle

class EnableSelectModeListener(
    private val presenter: BaseFilesPresenter
) : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {
        val position = bundle.getInt("bundle_key_position", 0)
        if (!presenter.selectMode) {
            presenter.selectMode = true
            presenter.selectItems(position, selectAll = false)
            presenter.analytics.logEvent("files_select", emptyMap())
        }
    }
}
