/*
 * View holder for divider rows: it inflates the divider binding unattached, and bind only casts
 * the item to QualityDivider, since dividers show no data.
 */
package ui.quality

import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseViewHolder
import base.BaseViewHolder.ViewBindingDelegate
import viewobject.QualityDivider

class QualityDividerViewHolder(parent: ViewGroup): BaseViewHolder(parent){

    private val binding by ViewBindingDelegate.Inflated(
        QualityDividerInflater.inflate(LayoutInflater.from(parent.context), parent, false), this)

    override fun bind(obj: Any) {
        obj as QualityDivider
    }
}
