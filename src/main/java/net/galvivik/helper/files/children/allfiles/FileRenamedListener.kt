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
        // old value.
        val newFile = FileItem(
            name = text,
            // Replace the last path segment with the new file name
            path = oldFile.path.replaceAfterLast("/", "$text.${oldFile.extension}"),
            extension = oldFile.extension,
            size = oldFile.size,
            dateModified = oldFile.dateModified,
            dateAdded = oldFile.dateAdded
        )
        presenter.files[position] = newFile
        presenter.updateLayoutByType(position)
    }
}
