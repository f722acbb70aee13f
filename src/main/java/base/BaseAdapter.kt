/*
 * Feeds a RecyclerView from a list of mixed items. HolderFactories maps each item's class to a
 * view type and a holder factory. onCreateViewHolder builds holders from it and routes their
 * clicks to the adapter's callback, and onBindViewHolder hands each holder its item. Every item
 * class must be registered before the first layout, because getItemViewType throws on an
 * unregistered one.
 */
package base

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

/**
 * Shows items of several classes, each with the holder its registered factory builds. A holder's
 * click reaches onItemClick with the item and the click's details as a Bundle.
 */
open class BaseAdapter(private val onItemClick: ((Any, Bundle) -> Unit)? = null) :
    RecyclerView.Adapter<BaseViewHolder>() {

    val holderFactories = HolderFactories()
    /**
     * Same object as holderFactories under another name.
     */
    val delegates: HolderFactories get() = holderFactories

    /** Used by submitList to animate the change; without it the whole list is redrawn. */
    var diffCallbackFactory: ((List<Any>, List<Any>) -> DiffUtil.Callback)? = null
    /**
     * Another name for diffCallbackFactory, so reading or writing either one reads or writes both.
     */
    var sectionFactory
        get() = diffCallbackFactory
        set(value) { diffCallbackFactory = value }

    var items: MutableList<Any> = ArrayList()

    /** Replaces the items without redrawing: the caller notifies the change. */
    @JvmName("replaceItems")
    fun setItems(list: List<Any>) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        items = ArrayList(list)
    }

    fun submitList(list: List<Any>) {
        val old = items
        items = ArrayList(list)
        val factory = diffCallbackFactory
        // The factory receives the previous list and the new copy. The diff runs on the calling
        // thread before its updates are dispatched.
        if (factory == null) notifyDataSetChanged() else DiffUtil.calculateDiff(factory(old, items)).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = holderFactories.viewType(items[position])

    /**
     * Each detail entry becomes a Bundle entry under the same key, so its values must be types
     * bundleOf accepts. With no callback given, the click is dropped and no Bundle is built.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        holderFactories.create(viewType, parent).also { holder ->
            holder.onItemClick = { item, details ->
                onItemClick?.invoke(item, bundleOf(*details.map { it.key to it.value }.toTypedArray()))
            }
        }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(items[position])

    class HolderFactories {
        private val types = ArrayList<KClass<*>>()
        private val factories = ArrayList<(ViewGroup) -> BaseViewHolder>()

        // Both lists grow together, so a type's index in types is also its factory's index and its
        // view type.
        fun register(type: KClass<*>, factory: (ViewGroup) -> BaseViewHolder) {
            types.add(type)
            factories.add(factory)
        }

        fun add(type: KClass<*>, factory: (ViewGroup) -> BaseViewHolder) = register(type, factory)

        internal fun viewType(item: Any): Int {
            // The first match wins, so a subclass must be registered before its superclass. For
            // example, with ChooserItem registered first and ChooserDivider second, the divider
            // gets view type 1. javaObjectType lets Int::class match a boxed Integer item.
            val index = types.indexOfFirst { it.javaObjectType.isInstance(item) }
            // An item of no registered class throws IllegalStateException here.
            check(index >= 0) { "No holder registered for ${item.javaClass.name}" }
            return index
        }

        internal fun create(viewType: Int, parent: ViewGroup): BaseViewHolder = factories[viewType](parent)
    }
}
