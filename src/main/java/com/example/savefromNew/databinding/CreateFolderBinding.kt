/*
 * Holds the root frame and the name field of the create-folder layout. getRoot returns the frame
 * it was given.
 */
package com.example.savefromNew.databinding

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout

/** Binding of layout dialog_create_new_folder, built by CreateNewFolderDialog. */
class CreateFolderBinding(private val root: FrameLayout, val tilName: TextInputLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = root
}
