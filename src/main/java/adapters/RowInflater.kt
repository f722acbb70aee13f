/*
 * Works as a (LayoutInflater, ViewGroup, Boolean) -> View function that inflates one fixed layout.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a row layout for a holder's binding delegate, adding it to the parent when asked. */
class RowInflater(private val layout: Int) : (LayoutInflater, ViewGroup, Boolean) -> View {
    /**
     * Inflating with attach false returns the row rather than the parent, and adding it afterwards
     * keeps that return value when attach is true.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean): View =
        inflater.inflate(layout, parent, false).also { if (attach) parent.addView(it) }
}
