package app.main;

import android.content.DialogInterface;

import moxy.MvpPresenter;

import zd.h_2;

public final class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;
    public final String url;

    public OpenUrlClickListener(HomeFragment fragment, String str) {
        this.fragment = fragment;
        this.url = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ee.f_2<Object>[] kPropertyArr = HomeFragment.delegates;
        HomeFragment fragment = this.fragment;
        h_2.f(fragment, "this$0");
        String str = this.url;
        h_2.f(str, "$url");
        MvpPresenter presenter = fragment.getPresenter();
        presenter.getClass();
        ((HomeView) presenter.getViewState()).showBrowser(str);
    }
}
