package app.filelist

import android.view.ViewGroup

/**
 * Registered for MoveToGridViewObject; each call builds a new holder inside the given parent.
 */
object GridFilesHolderFactory : (ViewGroup) -> FilesGridViewHolder {

    override fun invoke(group: ViewGroup): FilesGridViewHolder {
        return FilesGridViewHolder(group)
    }

}
