/*
 * Handles taps on the player menu rows, with one listener per row index. Indexes 0 to 2 send
 * share, speed-dialog and remove-from-queue calls through the presenter's view state and then
 * close the menu. Any other index toggles the binding's checkbox, saves the new value through the
 * settings repository and logs it to analytics.
 */
package playermenu;

import android.view.View;

import java.util.Map;

import moxy.PresenterScopeKt;

import net.galvivik.helper.feature.player.menu.PlayerMenuPresenter;

import kotlin.Pair;

import kotlinx.coroutines.flow.FlowKt;
import kotlin.collections.MapsKt;

public final class PlayerMenuClickListener implements View.OnClickListener {
    /**
     * Row index chosen when the listener is built; only 0, 1 and 2 have their own branch, and
     * every other value, including negatives, takes the default branch.
     */
    public final int index;

    public final PlayerMenuDialog dialog;

    public PlayerMenuClickListener(PlayerMenuDialog playerMenuDialog, int index) {
        this.index = index;
        this.dialog = playerMenuDialog;
    }

    @Override
    public final void onClick(View view) {

        switch (this.index) {
            case 0 : {
                PlayerMenuPresenter presenter = this.dialog.getPresenter();
                presenter.getViewState().shareTrack(presenter.filePath);
                presenter.getViewState().close();
                return;
            }

            case 1 : {
                PlayerMenuPresenter presenter = this.dialog.getPresenter();
                presenter.getViewState().showSpeedDialog();
                presenter.getViewState().close();
                return;
            }

            case 2 : {
                PlayerMenuPresenter presenter = this.dialog.getPresenter();
                // Passes the position stored in the presenter, not this listener's row index.
                presenter.getViewState().removeFromQueue(presenter.position);
                presenter.getViewState().close();
                return;
            }

            default: {
                // The click flips the checkbox first, so the value read next is the new state: an
                // unchecked box becomes checked, and true is both saved and logged as is_active.
                this.dialog.getBinding().cbObsaTia.performClick();
                PlayerMenuPresenter presenter = this.dialog.getPresenter();
                boolean checked = this.dialog.getBinding().cbObsaTia.isChecked();
                // The settings flow runs in the presenter's scope rather than on this click, and
                // this branch leaves the menu open.
                FlowKt.launchIn(presenter.settingsRepository.execute(checked), PresenterScopeKt.getPresenterScope(presenter));
                Map params = MapsKt.mapOf(new Pair<>("is_active", checked));
                presenter.analytics.logEvent("player_background", params);
                return;
            }

        }

    }
}
