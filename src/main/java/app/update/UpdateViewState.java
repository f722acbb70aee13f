/*
 * Each UpdateView call builds a command holding its arguments and lets viewCommands record it
 * through its strategy; with no view attached the method returns there, otherwise it calls every
 * view directly and then runs afterApply. All commands are one-execution except showError, so
 * delivered ones leave the queue while showError stays and is reapplied on every attach. A
 * command's apply is only used when Moxy replays the queue to a view attaching later.
 */
package app.update;

import android.net.Uri;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for the update screen. Calls queue as commands and are replayed to views that
 * attach later.
 */
public final class UpdateViewState extends MvpViewState<UpdateView> implements UpdateView {

  @Override
  public void installApp(Uri uri) {
    final InstallAppCommand installAppCommand = new InstallAppCommand(uri);
    // Recorded before the view check, so the install request is kept even when nothing is
    // attached.
    viewCommands.beforeApply(installAppCommand);

    // With no view attached, the command stays queued until one attaches.
    if (hasNotView()) {
      // Returning here also skips afterApply, which would otherwise drop the pending one-shot
      // command.
      return;
    }

    // Every attached view gets the direct call; the command's apply does the same for later views.
    for (UpdateView updateView : views) {
      updateView.installApp(uri);
    }

    // For a one-execution command this removes it now that it has been delivered.
    viewCommands.afterApply(installAppCommand);
  }

  @Override
  public void showProgress() {
    final ShowProgressCommand showProgressCommand = new ShowProgressCommand();
    // Same record, check, deliver, afterApply order as installApp.
    viewCommands.beforeApply(showProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (UpdateView updateView : views) {
      updateView.showProgress();
    }

    viewCommands.afterApply(showProgressCommand);
  }

  @Override
  public void showProgressPercent(int percent) {
    // Queued under the name "updateProgress"; apply maps it back to showProgressPercent, and the
    // percent is passed on with no range check.
    final UpdateProgressCommand updateProgressCommand = new UpdateProgressCommand(percent);
    viewCommands.beforeApply(updateProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (UpdateView updateView : views) {
      updateView.showProgressPercent(percent);
    }

    viewCommands.afterApply(updateProgressCommand);
  }

  @Override
  public void showError() {
    final ShowErrorCommand showErrorCommand = new ShowErrorCommand();
    // No other command here evicts it: add-to-end-single only replaces an earlier showError, and
    // one-shot commands remove only themselves.
    viewCommands.beforeApply(showErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (UpdateView updateView : views) {
      updateView.showError();
    }

    viewCommands.afterApply(showErrorCommand);
  }

  @Override
  public void requestPermission(boolean systemRequest) {
    // systemRequest travels unchanged in the command and in the direct calls.
    final RequestPermissionCommand requestPermissionCommand = new RequestPermissionCommand(systemRequest);
    viewCommands.beforeApply(requestPermissionCommand);

    if (hasNotView()) {
      return;
    }

    for (UpdateView updateView : views) {
      updateView.requestPermission(systemRequest);
    }

    viewCommands.afterApply(requestPermissionCommand);
  }

  @Override
  public void showPermissionDialog(boolean systemRequest) {
    final ShowPermissionDialogCommand showPermissionDialogCommand = new ShowPermissionDialogCommand(systemRequest);
    viewCommands.beforeApply(showPermissionDialogCommand);

    if (hasNotView()) {
      return;
    }

    for (UpdateView updateView : views) {
      updateView.showPermissionDialog(systemRequest);
    }

    viewCommands.afterApply(showPermissionDialogCommand);
  }

  @Override
  public void closeScreen() {
    final CloseScreenCommand closeScreenCommand = new CloseScreenCommand();
    viewCommands.beforeApply(closeScreenCommand);

    if (hasNotView()) {
      return;
    }

    for (UpdateView updateView : views) {
      updateView.closeScreen();
    }

    viewCommands.afterApply(closeScreenCommand);
  }

  @Override
  public void showStoreError(boolean show) {
    // Both show and hide are one-execution, so a recreated view gets neither value unless this is
    // called again.
    final ShowStoreErrorCommand showStoreErrorCommand = new ShowStoreErrorCommand(show);
    viewCommands.beforeApply(showStoreErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (UpdateView updateView : views) {
      updateView.showStoreError(show);
    }

    viewCommands.afterApply(showStoreErrorCommand);
  }

  public final class CloseScreenCommand extends ViewCommand<UpdateView> {
    public CloseScreenCommand() {
      // One-execution: a queued close runs once on the next attach and then leaves the queue.
      super("closeScreen", OneExecutionStateStrategy.class);
    }

    @Override
    public final void apply(final UpdateView updateView) {
      updateView.closeScreen();
    }
  }

  public final class ShowStoreErrorCommand extends ViewCommand<UpdateView> {
    /**
     * Kept for replay, so a view attaching later gets the same flag.
     */
    public final boolean show;

    public ShowStoreErrorCommand(final boolean show) {
      // The one-execution strategy does not replace earlier calls, so each call made while
      // detached is queued separately.
      super("showStoreError", OneExecutionStateStrategy.class);
      this.show = show;
    }

    @Override
    public final void apply(final UpdateView updateView) {
      updateView.showStoreError(show);
    }
  }

  public final class ShowErrorCommand extends ViewCommand<UpdateView> {
    public ShowErrorCommand() {
      // Add-to-end-single, so showError stays queued and is applied again every time a view
      // attaches.
      super("showError", AddToEndSingleStrategy.class);
    }

    @Override
    public final void apply(final UpdateView updateView) {
      updateView.showError();
    }
  }

  public final class UpdateProgressCommand extends ViewCommand<UpdateView> {
    public final int progress;

    public UpdateProgressCommand(final int progress) {
      // One-execution, so progress values issued while detached are all replayed in order on
      // attach, then dropped. A recreated view gets no percent until the next call.
      super("updateProgress", OneExecutionStateStrategy.class);
      this.progress = progress;
    }

    @Override
    public final void apply(final UpdateView updateView) {
      // Replays the stored percent through the view's showProgressPercent.
      updateView.showProgressPercent(progress);
    }
  }

  public final class InstallAppCommand extends ViewCommand<UpdateView> {
    public final Uri uri;

    public InstallAppCommand(final Uri uri) {
      // The link is opened once. A view that attaches after delivery does not open it again.
      super("installApp", OneExecutionStateStrategy.class);
      this.uri = uri;
    }

    @Override
    public final void apply(final UpdateView updateView) {
      // Passes the stored Uri, the same object the direct call got.
      updateView.installApp(uri);
    }
  }

  public final class RequestPermissionCommand extends ViewCommand<UpdateView> {
    public final boolean systemRequest;

    public RequestPermissionCommand(final boolean systemRequest) {
      // One-execution, so the request is not made again for a view that attaches after delivery.
      super("requestPermission", OneExecutionStateStrategy.class);
      this.systemRequest = systemRequest;
    }

    @Override
    public final void apply(final UpdateView updateView) {
      updateView.requestPermission(systemRequest);
    }
  }

  public final class ShowProgressCommand extends ViewCommand<UpdateView> {
    public ShowProgressCommand() {
      // A view recreated after delivery does not get showProgress again, though a queued showError
      // is still replayed to it.
      super("showProgress", OneExecutionStateStrategy.class);
    }

    @Override
    public final void apply(final UpdateView updateView) {
      updateView.showProgress();
    }
  }

  public final class ShowPermissionDialogCommand extends ViewCommand<UpdateView> {
    public final boolean systemRequest;

    public ShowPermissionDialogCommand(final boolean systemRequest) {
      // Like the request, the dialog is shown once and not again after reattach.
      super("showPermissionDialog", OneExecutionStateStrategy.class);
      this.systemRequest = systemRequest;
    }

  /**
   * Replays the dialog with the flag recorded at the call.
   */
  @Override
    public void apply(final UpdateView updateView) {
    updateView.showPermissionDialog(systemRequest);
  }
}
}
