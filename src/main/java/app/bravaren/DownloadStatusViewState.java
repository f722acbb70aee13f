package app.bravaren;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for the download menu. Calls queue as commands and are replayed to views that
 * attach later.
 */
public final class DownloadStatusViewState extends MvpViewState<BravaRenView> implements BravaRenView {



  @Override
  public final void showPaused() {
    final SetVisibleRunningCommand setVisibleRunningCommand = new SetVisibleRunningCommand();
    viewCommands.beforeApply(setVisibleRunningCommand);

    // With no view attached, the command stays queued until one attaches.
    if (hasNotView()) {
      return;
    }

    for (BravaRenView bravaRenView : views) {
      bravaRenView.showPaused();
    }

    viewCommands.afterApply(setVisibleRunningCommand);
  }

  @Override
  public final void showResumed() {
    final SetVisiblePendingCommand setVisiblePendingCommand = new SetVisiblePendingCommand();
    viewCommands.beforeApply(setVisiblePendingCommand);

    if (hasNotView()) {
      return;
    }

    for (BravaRenView bravaRenView : views) {
      bravaRenView.showResumed();
    }

    viewCommands.afterApply(setVisiblePendingCommand);
  }

  @Override
  public final void showRemoved() {
    final SetVisibleErrorCommand setVisibleErrorCommand = new SetVisibleErrorCommand();
    viewCommands.beforeApply(setVisibleErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (BravaRenView bravaRenView : views) {
      bravaRenView.showRemoved();
    }

    viewCommands.afterApply(setVisibleErrorCommand);
  }

  @Override
  public final void showPauseError() {
    final ExitCommand exitCommand = new ExitCommand();
    viewCommands.beforeApply(exitCommand);

    if (hasNotView()) {
      return;
    }

    for (BravaRenView bravaRenView : views) {
      bravaRenView.showPauseError();
    }

    viewCommands.afterApply(exitCommand);
  }

  @Override
  public final void showLoading() {
    final SetVisiblePauseCommand setVisiblePauseCommand = new SetVisiblePauseCommand();
    viewCommands.beforeApply(setVisiblePauseCommand);

    if (hasNotView()) {
      return;
    }

    for (BravaRenView bravaRenView : views) {
      bravaRenView.showLoading();
    }

    viewCommands.afterApply(setVisiblePauseCommand);
  }

  @Override
  public final void hideLoading() {
    final SetVisiblePreparingCommand setVisiblePreparingCommand = new SetVisiblePreparingCommand();
    viewCommands.beforeApply(setVisiblePreparingCommand);

    if (hasNotView()) {
      return;
    }

    for (BravaRenView bravaRenView : views) {
      bravaRenView.hideLoading();
    }

    viewCommands.afterApply(setVisiblePreparingCommand);
  }

  @Override
  public final void showEmptyState() {
    final SetVisibleConvertingCommand setVisibleConvertingCommand = new SetVisibleConvertingCommand();
    viewCommands.beforeApply(setVisibleConvertingCommand);

    if (hasNotView()) {
      return;
    }

    for (BravaRenView bravaRenView : views) {
      bravaRenView.showEmptyState();
    }

    viewCommands.afterApply(setVisibleConvertingCommand);
  }

  public final class ExitCommand extends ViewCommand<BravaRenView> {
    public ExitCommand() {
      // The only one-execution command here. showPauseError is delivered once and never replayed
      // to a later view.
      super("exit", OneExecutionStateStrategy.class);
    }

    @Override
    public final void apply(final BravaRenView bravaRenView) {
      bravaRenView.showPauseError();
    }
  }

  public final class SetVisibleErrorCommand extends ViewCommand<BravaRenView> {
    public SetVisibleErrorCommand() {
      // The six add-to-end-single commands below each keep only their latest call, but different
      // tags never remove each other. Example: showLoading, then hideLoading while detached
      // replays both, ending hidden. Calling showLoading again moves it to the end, so loading
      // shows last.
      super("setVisibleError", AddToEndSingleStrategy.class);
    }

    @Override
    public final void apply(final BravaRenView bravaRenView) {
      bravaRenView.showRemoved();
    }
  }

  public final class SetVisibleRunningCommand extends ViewCommand<BravaRenView> {
    public SetVisibleRunningCommand() {
      // A repeated showPaused replaces its earlier queued copy instead of adding a second one.
      super("setVisibleRunning", AddToEndSingleStrategy.class);
    }

    @Override
    public final void apply(final BravaRenView bravaRenView) {
      bravaRenView.showPaused();
    }
  }

  public final class SetVisiblePreparingCommand extends ViewCommand<BravaRenView> {
    public SetVisiblePreparingCommand() {
      super("setVisiblePreparing", AddToEndSingleStrategy.class);
    }

    @Override
    public final void apply(final BravaRenView bravaRenView) {
      bravaRenView.hideLoading();
    }
  }

  public final class SetVisiblePauseCommand extends ViewCommand<BravaRenView> {
    public SetVisiblePauseCommand() {
      super("setVisiblePause", AddToEndSingleStrategy.class);
    }

    @Override
    public final void apply(final BravaRenView bravaRenView) {
      bravaRenView.showLoading();
    }
  }

  public final class SetVisiblePendingCommand extends ViewCommand<BravaRenView> {
    public SetVisiblePendingCommand() {
      super("setVisiblePending", AddToEndSingleStrategy.class);
    }

    @Override
    public final void apply(final BravaRenView bravaRenView) {
      bravaRenView.showResumed();
    }
  }

  public final class SetVisibleConvertingCommand extends ViewCommand<BravaRenView> {
    public SetVisibleConvertingCommand() {
      // Stays queued after delivery, so the empty state is reapplied on every attach until a later
      // same-tag call replaces it.
      super("setVisibleConverting", AddToEndSingleStrategy.class);
    }

    @Override
    public final void apply(final BravaRenView bravaRenView) {
      bravaRenView.showEmptyState();
    }
  }
}
