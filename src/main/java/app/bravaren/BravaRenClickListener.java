package app.bravaren;

import android.view.View;

import kotlinx.coroutines.flow.m0_2;
import kotlinx.coroutines.flow.o;

import moxy.PresenterScopeKt;

import net.galvivik.helper.files.downloads.menu.BravaRenPresenter;
import net.galvivik.helper.lib.downloads.service.DownloadsManager;
import net.galvivik.helper.lib.downloads.service.PauseTask;

/**
 * kind 0 acts on the download's current status, and any other kind removes it.
 */
public final class BravaRenClickListener implements View.OnClickListener {

  // 0: pause/resume/retry depending on the status, otherwise: remove
  public final int kind;
  public final BravaRenDialog owner;

  public BravaRenClickListener(final BravaRenDialog owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    switch (kind){
      case 0:
        BravaRenPresenter presenter = (BravaRenPresenter) owner.presenterDelegate.getValue(owner, BravaRenDialog.propertyDelegates[1]);
        long downloadId = presenter.downloadId;
        DownloadsManager downloadsManager = presenter.manager;
        int status = presenter.status;
        // Only statuses 2, 3 and -1 do anything. Any other status returns with no action.
        if (status == 2) {
          // If source is null, this throws NullPointerException before the pause task is built.
          downloadsManager.source.getClass();
          // The flow runs in the presenter's scope, so its collection ends with the presenter.
          ba.d_2.F(new o(new m0_2(new PauseTask(downloadsManager.source, downloadId, null)), new ClickPauseAction(presenter, null)), PresenterScopeKt.getPresenterScope(presenter));
          // The view is updated right away, without waiting for the launched flow.
          presenter.getViewState().showPaused();
        } else if (status == 3) {
          ba.d_2.F(new o(downloadsManager.observeDownload(downloadId), new ClickPauseErrorAction(presenter, null)), PresenterScopeKt.getPresenterScope(presenter));
          presenter.getViewState().showLoading();
        } else if (status == -1) {
          ba.d_2.F(new o(downloadsManager.observeDownload(downloadId), new ClickPauseContinuation(presenter, null)), PresenterScopeKt.getPresenterScope(presenter));
          presenter.getViewState().showRemoved();
        }
        return;
      default:
        BravaRenPresenter removePresenter = (BravaRenPresenter) owner.presenterDelegate.getValue(owner, BravaRenDialog.propertyDelegates[1]);
        // Removal uses the same download id, and the view is left to the continuation.
        ba.d_2.F(new o(removePresenter.manager.observeStatus(removePresenter.downloadId), new ClickRemoveContinuation(removePresenter, null)), PresenterScopeKt.getPresenterScope(removePresenter));
        return;
    }

  }
}
