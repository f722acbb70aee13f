/*
 * Holds the image viewer screen's toolbar and image pager under a LinearLayout root; inflate
 * builds the layout and bind wraps it.
 */
package net.galvivik.helper.feature.imageviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.savefromNew.R;

/** View binding for layout/activity_images.xml, written by hand (no binding generator in this build). */
public final class ActivityImagesBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;
  public final androidx.appcompat.widget.Toolbar toolbar;
  public final androidx.viewpager2.widget.ViewPager2 viewPagerImages;

  private ActivityImagesBinding(android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById here has no check, so a missing id leaves its field null instead of failing.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.viewPagerImages = rootView.findViewById(R.id.view_pager_images);
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityImagesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_images, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ActivityImagesBinding bind(View rootView) {
    // The cast throws ClassCastException for a root of another type.
    return new ActivityImagesBinding((android.widget.LinearLayout) rootView);
  }
}
