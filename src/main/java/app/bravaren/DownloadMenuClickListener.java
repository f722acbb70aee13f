/*
 * Runs the download menu's button clicks against a DownloadMenuPresenter. Each click reads the
 * presenter's downloadId, manager and status fields at that moment. It starts a flow from the
 * downloads manager with launchIn in the presenter's scope and updates the view state right away.
 * The flow's onCompletion step then reports back to the presenter.
 */
package app.bravaren;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowKt;

import moxy.PresenterScopeKt;

import app.model.download.DownloadStatus;

import net.galvivik.helper.files.downloads.menu.DownloadMenuPresenter;
import net.galvivik.helper.lib.downloads.service.DownloadsManager;
import net.galvivik.helper.lib.downloads.service.PauseTask;

/**
 * kind 0 acts on the download's current status, and any other kind removes it.
 */
public final class DownloadMenuClickListener implements View.OnClickListener {

  // 0: pause/resume/retry depending on the status, otherwise: remove
  public final int kind;
  /**
   * Every field a click reads comes from this presenter at click time, so a status changed after
   * construction is honoured.
   */
  public final DownloadMenuPresenter owner;

  public DownloadMenuClickListener(final DownloadMenuPresenter owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    switch (kind){
      case 0:
        DownloadMenuPresenter presenter = owner;
        long downloadId = presenter.downloadId;
        DownloadsManager downloadsManager = presenter.manager;
        int status = presenter.status;
        // Only statuses 2, 3 and -1 do anything. Any other status returns with no action.
        if (status == DownloadStatus.RUNNING.getCode()) {
          // If gateway is null, this throws NullPointerException before the pause task is built.
          downloadsManager.getGateway().getClass();
          // The flow runs in the presenter's scope, so its collection ends with the presenter.
          FlowKt.launchIn(FlowKt.onCompletion(FlowKt.flow((Function2) new PauseTask(downloadsManager.getGateway(), downloadId)), (Function3) (collector, cause, continuation) -> { ClickPauseActionKt.clickPauseAction(presenter); return Unit.INSTANCE; }), PresenterScopeKt.getPresenterScope(presenter));
          // The view is updated right away, without waiting for the launched flow: it offers Resume.
          presenter.getViewState().showLoading();
        } else if (status == DownloadStatus.PAUSED.getCode()) {
          // onCompletion runs when the resume flow finishes, fails or is cancelled, so
          // clickPauseErrorAction is called in each case.
          FlowKt.launchIn(FlowKt.onCompletion(downloadsManager.resume(downloadId), (Function3) (collector, cause, continuation) -> { ClickPauseErrorActionKt.clickPauseErrorAction(presenter); return Unit.INSTANCE; }), PresenterScopeKt.getPresenterScope(presenter));
          // The view shows the paused state without waiting for the resume flow.
          presenter.getViewState().showPaused();
        } else if (status == DownloadStatus.ERROR.getCode()) {
          // Retry: the download goes back into the queue like a resumed one.
          FlowKt.launchIn(FlowKt.onCompletion(downloadsManager.resume(downloadId), (Function3) new ClickPauseContinuation(presenter)), PresenterScopeKt.getPresenterScope(presenter));
          // The menu switches to its removed state at once, before the retry flow completes.
          presenter.getViewState().showRemoved();
        }
        // Returning here keeps kind 0 from falling through to removal.
        return;
      default:
        DownloadMenuPresenter removePresenter = owner;
        // Removal uses the same download id, and the view is left to the continuation.
        FlowKt.launchIn(FlowKt.onCompletion(removePresenter.manager.remove(removePresenter.downloadId), (Function3) new ClickRemoveContinuation(removePresenter)), PresenterScopeKt.getPresenterScope(removePresenter));
        return;
    }

  }
}
