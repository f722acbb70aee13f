/*
 * Wraps the tooltip dialog's layout: inflate builds the view tree, bind casts its root, and the
 * constructor looks up the single child view once and keeps it in a field.
 */
package net.galvivik.helper.feature.tooltips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.savefromNew.R;

/** View binding for layout/dialog_tooltip.xml, written by hand (no binding generator in this build). */
public final class DialogTooltipBinding implements ViewBinding {
  private final android.widget.FrameLayout rootView;
  public final android.widget.LinearLayout clPlayerTooltip;

  private DialogTooltipBinding(android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    // findViewById gives null when the layout has no view with this id, and the field then stays
    // null.
    this.clPlayerTooltip = rootView.findViewById(R.id.cl_player_tooltip);
  }

  @Override
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  public static DialogTooltipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; the view is added to parent by
    // hand below when asked.
    View root = inflater.inflate(R.layout.dialog_tooltip, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static DialogTooltipBinding bind(View rootView) {
    // Throws ClassCastException unless the layout's root is a FrameLayout.
    return new DialogTooltipBinding((android.widget.FrameLayout) rootView);
  }
}
