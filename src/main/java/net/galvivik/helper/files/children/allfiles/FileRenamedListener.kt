package net.galvivik.helper.files.children.allfiles

import android.os.Bundle
import model.FileItem

class FileRenamedListener(
    private val presenter: BaseFilesPresenter
) : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {
        val text = bundle.getString("result_key_rename").orEmpty()
        // The position indexes presenter.files. A missing argument targets the first item, and an
        // out-of-range position throws.
        val position = bundle.getInt("argument_position", 0)
        val oldFile = presenter.files[position]
        // With text "new", "/a/b/old.mp4" becomes "/a/b/new.mp4". A path without a slash keeps its
        // old value. The dialog keeps the extension out of the text; a folder has none.
        val name = if (oldFile.extension == "folder" || oldFile.extension.isEmpty()) text else "$text.${oldFile.extension}"
        val newFile = FileItem(
            name = name,
            // Replace the last path segment with the new file name
            path = oldFile.path.replaceAfterLast("/", name),
            extension = oldFile.extension,
            size = oldFile.size,
            dateModified = oldFile.dateModified,
            dateAdded = oldFile.dateAdded
        )
        presenter.files[position] = newFile
        presenter.updateLayoutByType(position)
    }
}
