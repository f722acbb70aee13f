/*
 * Binds the main screen's root and its bottom navigation bar; inflate builds the layout and hands
 * the result to bind.
 */
package net.galvivik.helper.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R
import net.galvivik.helper.lib.navbar.NavigationBar

/** View binding of layout activity_main. */
class ActivityMainBinding private constructor(
    private val root: View,
    val bottomNavigationBar: NavigationBar,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * The bar lookup ends in !!, so a layout without bottom_navigation_bar throws
         * NullPointerException here.
         */
        @JvmStatic
        fun bind(view: View) = ActivityMainBinding(view, view.findViewById(R.id.bottom_navigation_bar)!!)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.activity_main, parent, attach))
    }
}
