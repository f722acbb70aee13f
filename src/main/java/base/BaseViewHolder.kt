/*
 * Wraps each holder around a RowFrame, so subclasses can place their row inside it either through
 * BindingDelegate during construction or by adding a view themselves. The adapter sets onItemClick
 * after construction and calls bind for each position. RowFrame forwards clicks to its first
 * child, so the row's own listeners answer.
 */
package base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A list row whose views come from a binding delegate: the holder's item view is a frame that the
 * delegate inflates the row layout into when the holder is built.
 */
abstract class BaseViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    RowFrame(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
) {
    val context: Context get() = itemView.context

    /** Set by the adapter: the item and the click's details, such as "click_action". */
    var onItemClick: ((Any, Map<String, Any>) -> Unit)? = null
    // Another name for onItemClick.
    var onClickListenerRef
        get() = onItemClick
        set(value) { onItemClick = value }

    abstract fun bind(item: Any)

    // Both return bindingAdapterPosition, which is RecyclerView.NO_POSITION while the holder has
    // no adapter position.
    fun position(): Int = bindingAdapterPosition

    fun adapterPosition(): Int = bindingAdapterPosition

    open class BindingDelegate<VB>(private val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB) {
        /**
         * Runs once, when a holder property declared with by is initialized. The layout is
         * therefore inflated and attached to the frame during the holder's construction, and every
         * later read returns that same binding.
         */
        operator fun provideDelegate(holder: BaseViewHolder, property: KProperty<*>): ReadOnlyProperty<BaseViewHolder, VB> {
            val binding = inflate(LayoutInflater.from(holder.context), holder.itemView as ViewGroup, true)
            return ReadOnlyProperty { _, _ -> binding }
        }
    }

    class BindingProperty<VB>(inflate: (LayoutInflater, ViewGroup, Boolean) -> VB) : BindingDelegate<VB>(inflate)

    class ViewBindingDelegate<VB>(inflate: (LayoutInflater, ViewGroup, Boolean) -> VB) : BindingDelegate<VB>(inflate) {

        /** A binding inflated by the caller, put into the holder's frame. */
        class Inflated<VB : ViewBinding>(private val binding: VB, holder: BaseViewHolder) : ReadOnlyProperty<BaseViewHolder, VB> {
            /**
             * Added in init, so the binding's root must not already have a parent, or addView
             * throws.
             */
            init {
                (holder.itemView as ViewGroup).addView(binding.root)
            }

            override fun getValue(thisRef: BaseViewHolder, property: KProperty<*>): VB = binding
        }
    }
}

/** The holder's frame: a click or long click on it (an accessibility action, say) is the row's own. */
private class RowFrame(context: Context) : FrameLayout(context) {
    /**
     * Only the first child receives the click. With no child, the frame handles it itself.
     */
    override fun performClick(): Boolean = getChildAt(0)?.performClick() ?: super.performClick()

    override fun performLongClick(): Boolean = getChildAt(0)?.performLongClick() ?: super.performLongClick()
}
