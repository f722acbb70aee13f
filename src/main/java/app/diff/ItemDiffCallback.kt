/*
 * Compares two item lists for diffing: it gives both sizes, tests items with ==, and makes a
 * looser match by runtime class, image path and text.
 */
package app.diff

import androidx.recyclerview.widget.p_2

class ItemDiffCallback(
    private val old: List<Any>,
    private val new: List<Any>
) : p_2.b_2() {

    override fun d() = old.size

    override fun c() = new.size

    override fun a(oldItemPosition: Int, newItemPosition: Int) =
        old[oldItemPosition] == new[newItemPosition]

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Other types cast to null on both sides, so only their class counts, and two
        // TextViewObjects with equal text match.
        return old[oldItemPosition]::class.java == new[newItemPosition]::class.java &&
                (old[oldItemPosition] as? ImageLinearViewObject)?.path ==
                (new[newItemPosition] as? ImageLinearViewObject)?.path &&
                (old[oldItemPosition] as? TextViewObject)?.text ==
                (new[newItemPosition] as? TextViewObject)?.text
    }
}
