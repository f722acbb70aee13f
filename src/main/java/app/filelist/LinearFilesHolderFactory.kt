package app.filelist

import android.view.ViewGroup

/**
 * Registered for MoveToLinearViewObject; each call builds a new holder inside the given
 * parent.
 */
object LinearFilesHolderFactory : (ViewGroup) -> FilesLinearViewHolder {

    override fun invoke(viewGroup: ViewGroup): FilesLinearViewHolder {
        return FilesLinearViewHolder(viewGroup)
    }
}
