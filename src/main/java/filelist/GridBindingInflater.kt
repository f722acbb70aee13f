/*
 * Inflates the grid file item layout binding, passing the inflater, optional parent and attach
 * flag through unchanged; GridFileViewHolder gives it to BindingDelegate.
 */
package filelist

import android.view.LayoutInflater
import android.view.ViewGroup

import net.galvivik.helper.databinding.ItemFilesGridFeatureBinding

internal object GridBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> ItemFilesGridFeatureBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): ItemFilesGridFeatureBinding {
        return ItemFilesGridFeatureBinding.inflate(
            layoutInflater,
            root,
            attachToRoot
        )
    }
}
