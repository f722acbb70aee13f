package app.main;

import android.content.DialogInterface;

import moxy.MvpPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;
    public final String url;

    public OpenUrlClickListener(HomeFragment fragment, String str) {
        this.fragment = fragment;
        this.url = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HomeFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String str = this.url;
        Intrinsics.checkNotNullParameter(str, "$url");
        MvpPresenter presenter = fragment.getPresenter();
        presenter.getClass();
        ((HomeView) presenter.getViewState()).showBrowser(str);
    }
}
