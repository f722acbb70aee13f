/*
 * Holds every view of the media player screen under a CoordinatorLayout root: the full player with
 * its top actions, an ExoPlayer PlayerView, artwork, seek areas, track text and controls, a banner
 * frame, a mini player row and the playlist container. Fields are filled once in the constructor
 * in declaration order; inflate builds the layout unattached and bind casts its root, so the
 * binding always wraps the screen itself.
 */
package net.galvivik.helper.feature.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.savefromNew.R;

/** View binding for layout/fragment_media_player.xml, written by hand (no binding generator in this build). */
public final class FragmentMediaPlayerBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, typed as CoordinatorLayout.
   */
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
  public final android.widget.FrameLayout flBehaviorRoot;
  public final android.widget.LinearLayout llPlayer;
  public final android.widget.TextView tvCollapse;
  public final android.widget.TextView tvSpeed;
  public final android.widget.TextView tvQueue;
  public final android.widget.TextView tvMore;
  public final android.widget.TextView tvClose;
  /**
   * PlayerView comes from ExoPlayer's UI module; the binding only exposes it and attaches no
   * player.
   */
  public final com.google.android.exoplayer2.ui.PlayerView playerView;
  public final android.widget.ImageView ivArtwork;
  /**
   * Typed as plain View, so whatever view class carries these ids will bind.
   */
  public final android.view.View vRewindArea;
  public final android.view.View vForwardArea;
  public final android.widget.ImageView ivSeekRewind;
  public final android.widget.ImageView ivSeekForward;
  public final android.widget.TextView tvFileName;
  public final android.widget.TextView tvArtist;
  public final android.widget.LinearLayout llControls;
  /**
   * These three are ImageButtons; a layout with another view class for their ids fails the cast
   * here.
   */
  public final android.widget.ImageButton ivPrevious;
  public final android.widget.ImageButton ivPlayPause;
  public final android.widget.ImageButton ivNext;
  public final android.widget.TextView tvNextTrack;
  public final android.widget.FrameLayout flBanner;
  public final android.widget.LinearLayout llMiniPlayer;
  public final android.widget.ImageView ivThumbnail;
  public final android.widget.TextView tvMiniTitle;
  public final android.widget.TextView tvMiniArtist;
  public final android.widget.ImageButton ivMiniPlayPause;
  public final android.widget.ImageButton ivMiniClose;
  public final android.widget.FrameLayout fcPlaylist;

  /**
   * Each lookup searches the whole tree below the root and returns the first match, so ids must be
   * unique within this layout for each field to get its intended view.
   */
  private FragmentMediaPlayerBinding(androidx.coordinatorlayout.widget.CoordinatorLayout rootView) {
    this.rootView = rootView;
    this.flBehaviorRoot = rootView.findViewById(R.id.fl_behavior_root);
    this.llPlayer = rootView.findViewById(R.id.ll_player);
    this.tvCollapse = rootView.findViewById(R.id.tv_collapse);
    this.tvSpeed = rootView.findViewById(R.id.tv_speed);
    this.tvQueue = rootView.findViewById(R.id.tv_queue);
    this.tvMore = rootView.findViewById(R.id.tv_more);
    this.tvClose = rootView.findViewById(R.id.tv_close);
    // Java inserts a cast on each assignment: a missing id yields null silently, but a view of the
    // wrong class throws ClassCastException.
    this.playerView = rootView.findViewById(R.id.player_view);
    this.ivArtwork = rootView.findViewById(R.id.iv_artwork);
    this.vRewindArea = rootView.findViewById(R.id.v_rewind_area);
    this.vForwardArea = rootView.findViewById(R.id.v_forward_area);
    this.ivSeekRewind = rootView.findViewById(R.id.iv_seek_rewind);
    this.ivSeekForward = rootView.findViewById(R.id.iv_seek_forward);
    this.tvFileName = rootView.findViewById(R.id.tv_file_name);
    this.tvArtist = rootView.findViewById(R.id.tv_artist);
    this.llControls = rootView.findViewById(R.id.ll_controls);
    this.ivPrevious = rootView.findViewById(R.id.iv_previous);
    this.ivPlayPause = rootView.findViewById(R.id.iv_play_pause);
    this.ivNext = rootView.findViewById(R.id.iv_next);
    this.tvNextTrack = rootView.findViewById(R.id.tv_next_track);
    this.flBanner = rootView.findViewById(R.id.fl_banner);
    this.llMiniPlayer = rootView.findViewById(R.id.ll_mini_player);
    this.ivThumbnail = rootView.findViewById(R.id.iv_thumbnail);
    this.tvMiniTitle = rootView.findViewById(R.id.tv_mini_title);
    this.tvMiniArtist = rootView.findViewById(R.id.tv_mini_artist);
    this.ivMiniPlayPause = rootView.findViewById(R.id.iv_mini_play_pause);
    this.ivMiniClose = rootView.findViewById(R.id.iv_mini_close);
    this.fcPlaylist = rootView.findViewById(R.id.fc_playlist);
  }

  @Override
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentMediaPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media_player, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentMediaPlayerBinding bind(View rootView) {
    // The layout's root must be a CoordinatorLayout, or this cast throws.
    return new FragmentMediaPlayerBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView);
  }
}
