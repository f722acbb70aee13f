/*
 * Forwards each FileInfoView call to single under the method's own name, with a lambda that
 * repeats the call on a given view. A new view method needs a line here in the same form.
 */
package net.galvivik.helper.files.dialogs.info

import app.files.CommandViewState
import fileinfo.FileInfoView

/** The Moxy view state of the info sheet: every command keeps its latest call, as the view says. */
class FileInfoViewState : CommandViewState<FileInfoView>(), FileInfoView {
    override fun showFileInfo(extension: String, path: String, date: String, weight: String, duration: String, size: String, icon: Int) =
        single("showFileInfo") { it.showFileInfo(extension, path, date, weight, duration, size, icon) }
    override fun showDownloadPath(path: String) = single("showDownloadPath") { it.showDownloadPath(path) }
    override fun setDurationVisible(visible: Boolean) = single("setDurationVisible") { it.setDurationVisible(visible) }
    override fun setSizeVisible(visible: Boolean) = single("setSizeVisible") { it.setSizeVisible(visible) }
}
