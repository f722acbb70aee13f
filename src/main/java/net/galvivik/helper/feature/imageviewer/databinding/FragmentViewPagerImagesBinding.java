/*
 * Wraps one pager page whose whole layout is a single PhotoView; inflate creates it and bind casts
 * the root.
 */
package net.galvivik.helper.feature.imageviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.savefromNew.R;

/** View binding for layout/fragment_view_pager_images.xml, written by hand (no binding generator in this build). */
public final class FragmentViewPagerImagesBinding implements ViewBinding {
  private final com.github.chrisbanes.photoview.PhotoView rootView;
  public final com.github.chrisbanes.photoview.PhotoView imageViewImage;

  private FragmentViewPagerImagesBinding(com.github.chrisbanes.photoview.PhotoView rootView) {
    this.rootView = rootView;
    // The root is the image view itself, so both fields refer to the same object.
    this.imageViewImage = rootView;
  }

  @Override
  public com.github.chrisbanes.photoview.PhotoView getRoot() {
    return rootView;
  }

  public static FragmentViewPagerImagesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the PhotoView itself rather than parent.
    View root = inflater.inflate(R.layout.fragment_view_pager_images, parent, false);
    // attachToParent with a null parent throws NullPointerException.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentViewPagerImagesBinding bind(View rootView) {
    // Throws ClassCastException when the root is not a PhotoView.
    return new FragmentViewPagerImagesBinding((com.github.chrisbanes.photoview.PhotoView) rootView);
  }
}
