/*
 * Every method follows one pattern. It builds the command and passes it to
 * viewCommands.beforeApply, so the command's strategy updates the queue. It stops if no view is
 * attached; otherwise it calls the method on each attached view and then passes the command to
 * afterApply. A view that attaches later gets the queued commands replayed through their apply
 * methods. Each command has its own tag, so the tag strings only keep the commands apart.
 */
package app.bravaren;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for the download menu. Calls queue as commands and are replayed to views that
 * attach later.
 */
public final class DownloadMenuViewState extends MvpViewState<DownloadMenuView> implements DownloadMenuView {



  @Override
  public final void showPaused() {
    // A new command object is built on every call; two calls make separate commands that share a
    // tag.
    final ShowPausedCommand showPausedCommand = new ShowPausedCommand();
    // beforeApply runs before the view check, so the queue changes even with no view attached: the
    // earlier command with the same tag is removed and this one is added at the end.
    viewCommands.beforeApply(showPausedCommand);

    // With no view attached, the command stays queued until one attaches.
    if (hasNotView()) {
      return;
    }

    // Attached views get the call directly; a command's apply is used only when replaying to a
    // view that attaches later.
    for (DownloadMenuView downloadMenuView : views) {
      downloadMenuView.showPaused();
    }

    // For add-to-end-single commands afterApply leaves the queue as it is, so the command stays
    // for later attaches.
    viewCommands.afterApply(showPausedCommand);
  }

  @Override
  public final void showResumed() {
    final ShowResumedCommand showResumedCommand = new ShowResumedCommand();
    viewCommands.beforeApply(showResumedCommand);

    if (hasNotView()) {
      return;
    }

    for (DownloadMenuView downloadMenuView : views) {
      downloadMenuView.showResumed();
    }

    viewCommands.afterApply(showResumedCommand);
  }

  @Override
  public final void showRemoved() {
    final ShowRemovedCommand showRemovedCommand = new ShowRemovedCommand();
    viewCommands.beforeApply(showRemovedCommand);

    if (hasNotView()) {
      return;
    }

    for (DownloadMenuView downloadMenuView : views) {
      downloadMenuView.showRemoved();
    }

    viewCommands.afterApply(showRemovedCommand);
  }

  @Override
  public final void showPauseError() {
    final ShowPauseErrorCommand showPauseErrorCommand = new ShowPauseErrorCommand();
    viewCommands.beforeApply(showPauseErrorCommand);

    // With no view attached, the error waits in the queue, and the first view to attach receives
    // it.
    if (hasNotView()) {
      return;
    }

    for (DownloadMenuView downloadMenuView : views) {
      downloadMenuView.showPauseError();
    }

    // This is where the one-execution strategy takes the command out of the queue again.
    viewCommands.afterApply(showPauseErrorCommand);
  }

  @Override
  public final void showLoading() {
    final ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
    viewCommands.beforeApply(showLoadingCommand);

    if (hasNotView()) {
      return;
    }

    for (DownloadMenuView downloadMenuView : views) {
      downloadMenuView.showLoading();
    }

    viewCommands.afterApply(showLoadingCommand);
  }

  @Override
  public final void hideLoading() {
    final HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
    viewCommands.beforeApply(hideLoadingCommand);

    // As in every method here, a call made with no view attached reaches a view only at the next
    // attach.
    if (hasNotView()) {
      return;
    }

    for (DownloadMenuView downloadMenuView : views) {
      downloadMenuView.hideLoading();
    }

    viewCommands.afterApply(hideLoadingCommand);
  }

  @Override
  public final void showEmptyState() {
    final ShowEmptyStateCommand showEmptyStateCommand = new ShowEmptyStateCommand();
    viewCommands.beforeApply(showEmptyStateCommand);

    if (hasNotView()) {
      return;
    }

    for (DownloadMenuView downloadMenuView : views) {
      downloadMenuView.showEmptyState();
    }

    viewCommands.afterApply(showEmptyStateCommand);
  }

  /**
   * The commands are inner classes, so each one holds a reference to this view state for as long
   * as it is queued.
   */
  public final class ShowPauseErrorCommand extends ViewCommand<DownloadMenuView> {
    public ShowPauseErrorCommand() {
      // The only one-execution command here. showPauseError is delivered once and never replayed
      // to a later view.
      super("exit", OneExecutionStateStrategy.class);
    }

    @Override
    public final void apply(final DownloadMenuView downloadMenuView) {
      downloadMenuView.showPauseError();
    }
  }

  public final class ShowRemovedCommand extends ViewCommand<DownloadMenuView> {
    public ShowRemovedCommand() {
      // The six add-to-end-single commands below each keep only their latest call, but different
      // tags never remove each other. Example: showLoading, then hideLoading while detached
      // replays both, ending hidden. Calling showLoading again moves it to the end, so loading
      // shows last.
      super("setVisibleError", AddToEndSingleStrategy.class);
    }

    @Override
    public final void apply(final DownloadMenuView downloadMenuView) {
      downloadMenuView.showRemoved();
    }
  }

  public final class ShowPausedCommand extends ViewCommand<DownloadMenuView> {
    public ShowPausedCommand() {
      // A repeated showPaused replaces its earlier queued copy instead of adding a second one.
      super("setVisibleRunning", AddToEndSingleStrategy.class);
    }

    @Override
    public final void apply(final DownloadMenuView downloadMenuView) {
      downloadMenuView.showPaused();
    }
  }

  public final class HideLoadingCommand extends ViewCommand<DownloadMenuView> {
    public HideLoadingCommand() {
      super("setVisiblePreparing", AddToEndSingleStrategy.class);
    }

    @Override
    public final void apply(final DownloadMenuView downloadMenuView) {
      downloadMenuView.hideLoading();
    }
  }

  public final class ShowLoadingCommand extends ViewCommand<DownloadMenuView> {
    public ShowLoadingCommand() {
      super("setVisiblePause", AddToEndSingleStrategy.class);
    }

    @Override
    public final void apply(final DownloadMenuView downloadMenuView) {
      downloadMenuView.showLoading();
    }
  }

  public final class ShowResumedCommand extends ViewCommand<DownloadMenuView> {
    public ShowResumedCommand() {
      super("setVisiblePending", AddToEndSingleStrategy.class);
    }

    @Override
    public final void apply(final DownloadMenuView downloadMenuView) {
      downloadMenuView.showResumed();
    }
  }

  public final class ShowEmptyStateCommand extends ViewCommand<DownloadMenuView> {
    public ShowEmptyStateCommand() {
      // Stays queued after delivery, so the empty state is reapplied on every attach until a later
      // same-tag call replaces it.
      super("setVisibleConverting", AddToEndSingleStrategy.class);
    }

    @Override
    public final void apply(final DownloadMenuView downloadMenuView) {
      downloadMenuView.showEmptyState();
    }
  }
}
