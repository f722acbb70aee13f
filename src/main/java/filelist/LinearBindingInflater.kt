/*
 * Inflates the linear file item layout binding, passing the inflater, optional parent and attach
 * flag through unchanged; LinearFileViewHolder gives it to BindingDelegate.
 */
package filelist

import android.view.LayoutInflater
import android.view.ViewGroup

import net.galvivik.helper.databinding.ItemFilesLinearBinding

internal object LinearBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> ItemFilesLinearBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): ItemFilesLinearBinding {
        return ItemFilesLinearBinding.inflate(
            layoutInflater,
            root,
            attachToRoot
        )
    }
}
