/*
 * Holds the playlist sheet's views under a CoordinatorLayout root: a ConstraintLayout inside it,
 * the next-track title, a close icon, the track list and a progress bar.
 */
package net.galvivik.helper.feature.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.savefromNew.R;

/** View binding for layout/fragment_play_list.xml, written by hand (no binding generator in this build). */
public final class FragmentPlayListBinding implements ViewBinding {
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
  /**
   * clBehaviorRoot is a separate child found by id, not the root itself.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout clBehaviorRoot;
  public final android.widget.TextView tvNextTrackTitle;
  public final android.widget.ImageView ivClose;
  public final androidx.recyclerview.widget.RecyclerView rvPlayList;
  public final android.widget.ProgressBar progressBar;

  private FragmentPlayListBinding(androidx.coordinatorlayout.widget.CoordinatorLayout rootView) {
    this.rootView = rootView;
    this.clBehaviorRoot = rootView.findViewById(R.id.cl_behavior_root);
    this.tvNextTrackTitle = rootView.findViewById(R.id.tv_next_track_title);
    this.ivClose = rootView.findViewById(R.id.iv_close);
    this.rvPlayList = rootView.findViewById(R.id.rv_play_list);
    // Unchecked lookups: an absent id leaves its field null.
    this.progressBar = rootView.findViewById(R.id.progress_bar);
  }

  @Override
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentPlayListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_play_list, parent, false);
    // Inflation never attaches, so the coordinator is always what bind receives; a requested
    // attach then needs a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentPlayListBinding bind(View rootView) {
    // Throws ClassCastException when the root is not a CoordinatorLayout.
    return new FragmentPlayListBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView);
  }
}
