/*
 * Creates a QualityDividerViewHolder for a given parent view group.
 */
package ui.quality

import android.view.ViewGroup

object QualityDividerFactory: Function1<ViewGroup, QualityDividerViewHolder> {
    override fun invoke(parent: ViewGroup) = QualityDividerViewHolder(parent)}
