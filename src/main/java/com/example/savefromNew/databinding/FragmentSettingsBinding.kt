/*
 * Holds the settings screen's root and the views the screen uses, all passed in already found.
 * getRoot returns that root.
 */
package com.example.savefromNew.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of layout fragment_settings, built by SettingsBindingFactory. */
class FragmentSettingsBinding(
    private val root: LinearLayout,
    val ivDownloadPath: ImageView,
    val llDownloadPath: ConstraintLayout,
    val toolbar: Toolbar,
    val tvDownloadPathDescription: TextView,
    val tvTheme: TextView,
    val tvWriteMessage: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = root
}
