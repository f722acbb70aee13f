/*
 * Turns a tap on a viewer menu item into a view-state command. The stored kind picks the branch,
 * and the activity is cast to the matching screen. That screen's presenter supplies the data,
 * which is handed to the presenter's view state. The listener keeps no state beyond the two fields
 * set at construction.
 */
package app.imageviewer;

import android.net.Uri;
import android.view.MenuItem;

import moxy.MvpAppCompatActivity;

import net.galvivik.helper.feature.imageviewer.ImageViewerActivity;
import net.galvivik.helper.feature.imageviewer.ImageViewerPresenter;
import net.galvivik.helper.feature.pdf.PdfViewerActivity;
import net.galvivik.helper.feature.pdf.PdfViewerPresenter;

public final class ViewerMenuClickListener implements MenuItem.OnMenuItemClickListener {

  // 0: delete the current image, 1: share the current image, otherwise: share the PDF
  public final int kind;
  /**
   * Must be an ImageViewerActivity when kind is 0 or 1 and a PdfViewerActivity otherwise, or the
   * cast in onMenuItemClick throws ClassCastException.
   */
  public final MvpAppCompatActivity activity;

  public ViewerMenuClickListener(MvpAppCompatActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    switch (kind){
      case 0:
        ImageViewerActivity imageViewerActivity = (ImageViewerActivity) this.activity;
        ImageViewerPresenter presenter = imageViewerActivity.getPresenter();
        // The pager's current page index selects the path, so it must lie within imagePaths; for
        // example, page 2 reads imagePaths.get(2).
        Uri imageUri = Uri.parse(presenter.imagePaths.get(imageViewerActivity.getBinding().viewPagerImages.getCurrentItem()));
        presenter.getViewState().showDeleteDialog(imageUri);
        return true;
      case 1:
        ImageViewerActivity sharingActivity = (ImageViewerActivity) this.activity;
        ImageViewerPresenter sharePresenter = sharingActivity.getPresenter();
        String imagePath = sharePresenter.imagePaths.get(sharingActivity.getBinding().viewPagerImages.getCurrentItem());
        Uri uri = Uri.parse(imagePath);
        String path = uri.getPath();
        // A URI with no path part gives an empty string, so showSharingDialog never receives null.
        if (path == null) {
          imagePath = "";
        } else {
          imagePath = path;
        }
        sharePresenter.getViewState().showSharingDialog(imagePath);
        return true;
      // Any kind other than 0 or 1, such as 2 or -1, lands here.
      default:
        PdfViewerActivity pdfViewerActivity = (PdfViewerActivity) this.activity;
        PdfViewerPresenter pdfPresenter = pdfViewerActivity.getPresenter();
        // Returning true marks the click as handled.
        pdfPresenter.getViewState().showLink(pdfPresenter.currentPath);
        return true;
    }


  }
}
