/*
 * View holder for one quality option row. bind puts a VariantViewObject's icon and title
 * resources, label, checked state and pro badge visibility into the row. It then makes the whole
 * row clickable through an ActionClickListener that carries the item and this holder.
 */
package ui.quality

import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import app.ui2.ActionClickListener
import base.BaseViewHolder
import base.BaseViewHolder.ViewBindingDelegate

class QualityViewHolder(parent: ViewGroup): BaseViewHolder(parent){

    private val binding by ViewBindingDelegate(QualityInflater::inflate)

    override fun bind(obj: Any) {
        obj as VariantViewObject

        val icon = AppCompatResources.getDrawable(context, obj.icon)

        binding.ivIcon.setImageDrawable(icon)
        binding.tvTitle.setText(obj.title)
        binding.tvLabel.setText(obj.label)
        binding.radioButton.isChecked = obj.isChecked

        binding.ivPro.isVisible = obj.isPro

        binding.root.setOnClickListener(ActionClickListener(3, obj, this))
    }
}
