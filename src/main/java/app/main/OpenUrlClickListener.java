/*
 * Dialog button listener that opens the URL captured at construction in the fragment presenter's
 * browser view; `dialog` and `which` are ignored, so every button it is attached to does the same.
 */
package app.main;

import android.content.DialogInterface;

import net.galvivik.helper.browser.home.HomePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;
    public final String url;

    public OpenUrlClickListener(HomeFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Throws before any view work if the fragment or URL given at construction is null.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(url, "$url");
        HomePresenter presenter = fragment.getPresenter();
        presenter.getClass();
        presenter.getViewState().showBrowser(url);
    }
}
