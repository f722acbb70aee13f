/*
 * Click handler for the two storage choices on the download-path screen: it asks the presenter's
 * view state to show the move dialog for the chosen directory, exits the screen, then logs an
 * analytics event naming the option.
 */
package app.downloadpath;

import android.view.View;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import net.galvivik.helper.browser.settings.download_path.ChangeDownloadPathPresenter;

public final class DownloadPathOptionListener implements View.OnClickListener {
    public final int index;
    public final ChangeDownloadPathFragment owner;

    public DownloadPathOptionListener(ChangeDownloadPathFragment changeDownloadPathFragment, int index) {
        this.index = index;
        this.owner = changeDownloadPathFragment;
    }

    @Override
    public final void onClick(View view) {
        ChangeDownloadPathFragment fragment = this.owner;
        // Index 0 selects the phone directory; any other index selects the SD card directory and
        // logs "sd".
        switch (this.index) {
            case 0:
                {
                    ChangeDownloadPathPresenter presenter = fragment.getPresenter();
                    // The dialog command is issued before exit; its add-to-end-single strategy
                    // keeps it for replay, while exit runs only once.
                    presenter.getViewState().showMoveToDialog(CollectionsKt.listOf(presenter.phoneDirPath));
                    presenter.getViewState().exit();
                    // Both branches log the same event name, differing only in the storage_option
                    // value.
                    Map map = MapsKt.mapOf(new Pair<>("storage_option", "phone"));
                    presenter.analytics.logEvent("settings_download_path_option", map);
                    return;
                }
            default:
                {
                    ChangeDownloadPathPresenter presenter = fragment.getPresenter();
                    presenter.getViewState().showMoveToDialog(CollectionsKt.listOf(presenter.sdcardDirPath));
                    presenter.getViewState().exit();
                    Map map = MapsKt.mapOf(new Pair<>("storage_option", "sd"));
                    presenter.analytics.logEvent("settings_download_path_option", map);
                    return;
                }
        }
    }
}
