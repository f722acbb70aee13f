/*
 * Checks that BaseAdapter picks a view holder by the item's class, whether it was registered
 * through holderFactories or delegates. It also checks that a holder's click map reaches the
 * callback as a Bundle. TextHolder builds its TextView through BindingDelegate, and the test binds
 * a holder by hand without laying out the RecyclerView.
 */
package base

import net.galvivik.helper.stopApp
import org.junit.After
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseAdapterTest {
    @After
    fun stop() = stopApp()


    class TextHolder(parent: ViewGroup) : BaseViewHolder(parent) {
        // With attach set, the delegate adds the new TextView to the root; the test checks that
        // the same view is returned and sits at index 0.
        val text: TextView by BindingDelegate { _, root, attach -> TextView(root.context).also { if (attach) root.addView(it) } }

        override fun bind(item: Any) {
            text.text = item.toString()
            // Passes a map, which the adapter's callback receives as a Bundle with the same keys.
            text.setOnClickListener { onItemClick?.invoke(item, mapOf("click_action" to "MENU", "item_position" to position())) }
        }
    }

    class NumberHolder(parent: ViewGroup) : BaseViewHolder(parent) {
        override fun bind(item: Any) = Unit
    }

    @Test
    fun eachItemGetsItsClassHolderAndAClickReachesTheCallbackAsABundle() {
        val clicks = ArrayList<Pair<Any, Bundle>>()
        val adapter = BaseAdapter { item, args -> clicks += item to args }
        adapter.holderFactories.register(String::class, ::TextHolder)
        adapter.delegates.add(Int::class, ::NumberHolder)
        // Item 0 is the Int 7 and item 1 the String, so the view type of position 1 must map to
        // TextHolder.
        adapter.submitList(listOf(7, "song.mp3"))
        val parent = RecyclerView(ApplicationProvider.getApplicationContext())

        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) as TextHolder
        adapter.onBindViewHolder(holder, 1)
        assertEquals(NumberHolder::class.java, adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)).javaClass)
        assertSame(holder.text, (holder.itemView as ViewGroup).getChildAt(0))
        holder.text.performClick()

        assertEquals("song.mp3", clicks.single().first)
        assertEquals("MENU", clicks.single().second.getString("click_action"))
        // The holder was never laid out in the RecyclerView, so its position reads -1.
        assertEquals(-1, clicks.single().second.getInt("item_position"))
    }
}
