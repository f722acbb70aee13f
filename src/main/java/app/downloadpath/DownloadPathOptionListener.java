package app.downloadpath;

import android.view.View;

import ee.KProperty;

import java.util.Map;

import md.Pair;

import net.galvivik.helper.browser.settings.download_path.ChangeDownloadPathPresenter;

import zc.w_2;

/**
 * One listener class serves both storage options, and the index passed at construction selects
 * which option it handles.
 */
public final class DownloadPathOptionListener implements View.OnClickListener {
    public final int index;
    public final ChangeDownloadPathFragment owner;

    public DownloadPathOptionListener(ChangeDownloadPathFragment changeDownloadPathFragment, int i2) {
        this.index = i2;
        this.owner = changeDownloadPathFragment;
    }

    @Override
    public final void onClick(View view) {
        ChangeDownloadPathFragment fragment = this.owner;
        // Index 0 chooses the phone path. Every other index, not just 1, chooses the SD card path.
        switch (this.index) {
            case 0:
                {
                    // The presenter is read through the second delegated property, so this
                    // listener depends on the order of the fragment's delegated properties.
                    KProperty<Object> property = ChangeDownloadPathFragment.delegatedProperties[1];
                    ChangeDownloadPathPresenter presenter = (ChangeDownloadPathPresenter) fragment.presenterDelegate.getValue(fragment, property);
                    // The move dialog is requested before exit, so its command is already queued
                    // in the view state when the screen closes.
                    presenter.getViewState().showBrareZaDialog(w_2.a0(presenter.phoneStoragePath));
                    presenter.getViewState().exit();
                    Map map = ba.c_2.F(new Pair<>("storage_option", "phone"));
                    presenter.analytics.logEvent("settings_download_path_option", map);
                    return;
                }
            default:
                {
                    KProperty<Object> property = ChangeDownloadPathFragment.delegatedProperties[1];
                    ChangeDownloadPathPresenter presenter = (ChangeDownloadPathPresenter) fragment.presenterDelegate.getValue(fragment, property);
                    presenter.getViewState().showBrareZaDialog(w_2.a0(presenter.sdcardStoragePath));
                    presenter.getViewState().exit();
                    Map map = ba.c_2.F(new Pair<>("storage_option", "sd"));
                    presenter.analytics.logEvent("settings_download_path_option", map);
                    return;
                }
        }
    }
}
