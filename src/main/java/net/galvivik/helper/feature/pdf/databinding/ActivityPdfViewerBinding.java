/*
 * Holds the PDF viewer screen's toolbar and PDFView under a LinearLayout root; inflate builds the
 * layout and bind wraps it.
 */
package net.galvivik.helper.feature.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.savefromNew.R;

/** View binding for layout/activity_pdf_viewer.xml, written by hand (no binding generator in this build). */
public final class ActivityPdfViewerBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;
  public final androidx.appcompat.widget.Toolbar toolbar;
  public final com.github.barteksc.pdfviewer.PDFView pdfView;

  private ActivityPdfViewerBinding(android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    // These lookups are unchecked: a missing id leaves the field null, and only a wrong view type
    // fails, with ClassCastException.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.pdfView = rootView.findViewById(R.id.pdf_view);
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPdfViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ActivityPdfViewerBinding bind(View rootView) {
    // The root must be a LinearLayout or the cast throws.
    return new ActivityPdfViewerBinding((android.widget.LinearLayout) rootView);
  }
}
