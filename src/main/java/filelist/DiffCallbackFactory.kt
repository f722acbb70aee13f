/*
 * Builds a fresh ItemDiffCallback over the given old and new item lists on each call.
 */
package filelist

internal object DiffCallbackFactory : (List<Any>, List<Any>) -> ItemDiffCallback {
    override fun invoke(oldItems: List<Any>, newItems: List<Any>): ItemDiffCallback {
        return ItemDiffCallback(oldItems, newItems)
    }
}
