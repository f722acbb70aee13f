/*
 * Creates a QualityViewHolder for a given parent view group.
 */
package ui.quality

import android.view.ViewGroup

object QualityViewHolderFactory: Function1<ViewGroup, QualityViewHolder> {
    override fun invoke(parent: ViewGroup) = QualityViewHolder(parent) }
