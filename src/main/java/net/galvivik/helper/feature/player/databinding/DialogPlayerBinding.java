/*
 * Holds the player options dialog's speed, share and remove-from-queue labels plus the llObsaTia
 * row with its check box, all under a LinearLayout root.
 */
package net.galvivik.helper.feature.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.savefromNew.R;

/** View binding for layout/dialog_player.xml, written by hand (no binding generator in this build). */
public final class DialogPlayerBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;
  public final android.widget.TextView tvSpeed;
  public final android.widget.TextView tvShare;
  public final android.widget.TextView tvRemoveFromQueue;
  public final android.widget.LinearLayout llObsaTia;
  public final android.widget.CheckBox cbObsaTia;

  private DialogPlayerBinding(android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    // No null checks follow, so a label missing from the layout leaves its field null and fails
    // only when used.
    this.tvSpeed = rootView.findViewById(R.id.tv_speed);
    this.tvShare = rootView.findViewById(R.id.tv_share);
    this.tvRemoveFromQueue = rootView.findViewById(R.id.tv_remove_from_queue);
    this.llObsaTia = rootView.findViewById(R.id.ll_obsa_tia);
    this.cbObsaTia = rootView.findViewById(R.id.cb_obsa_tia);
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static DialogPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_player, parent, false);
    // attachToParent needs a non-null parent; inflate itself never attaches, so bind always gets
    // the dialog root.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static DialogPlayerBinding bind(View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new DialogPlayerBinding((android.widget.LinearLayout) rootView);
  }
}
