/*
 * Routes each call of the image viewer's view interface through Moxy's command queue. Every method
 * wraps its arguments in a command, registers it with beforeApply, forwards it to each attached
 * view and then calls afterApply. The strategy passed to each command decides how long it stays
 * queued. Add-to-end-single commands keep only their most recent instance, so it is replayed on
 * every attach. One-execution commands are dropped once they have run.
 */
package app.imageviewer;

import android.net.Uri;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ViewerViewState extends MvpViewState<ImageViewerView> implements ImageViewerView {


  @Override
  public final void setDeleteButtonVisibility(final boolean visible) {
    final SetDeleteButtonVisibilityCommand setDeleteButtonVisibilityCommand = new SetDeleteButtonVisibilityCommand(visible);
  viewCommands.beforeApply(setDeleteButtonVisibilityCommand);

  // Returning before afterApply leaves the command queued, so its apply method runs once a view
  // attaches.
  if (hasNotView()) {
    return;
  }

    for (ImageViewerView imageViewerView : views) {
      imageViewerView.setDeleteButtonVisibility(visible);
    }

  // For this add-to-end-single command, afterApply keeps it queued, so the last visibility is
  // replayed on every attach.
  viewCommands.afterApply(setDeleteButtonVisibilityCommand);
  }

  @Override
  public final void showDeleteDialog(final Uri uri) {
    // This is a one-execution command. If no view is attached, it waits in the queue and the
    // dialog appears on the next attach. Once shown, afterApply removes it, so a later re-attach
    // does not show the dialog again.
    final ShowDeleteDialogCommand showDeleteDialogCommand = new ShowDeleteDialogCommand(uri);
    viewCommands.beforeApply(showDeleteDialogCommand);

    if (hasNotView()) {
      return;
    }

    for (ImageViewerView imageViewerView : views) {
      imageViewerView.showDeleteDialog(uri);
    }

    viewCommands.afterApply(showDeleteDialogCommand);
  }

  @Override
  public final void close() {
    // This is also one-execution, so a view that attaches after the close has run is not asked to
    // close again.
    final ExitCommand exitCommand = new ExitCommand();
    viewCommands.beforeApply(exitCommand);

    if (hasNotView()) {
      return;
    }

    for (ImageViewerView imageViewerView : views) {
      imageViewerView.close();
    }

    viewCommands.afterApply(exitCommand);
  }

  @Override
  public final void showPosition(final int position) {
    // This is one-execution too, so a later attach does not scroll the pager back to this
    // position.
    final ScrollPagerCommand scrollPagerCommand = new ScrollPagerCommand(position);
    viewCommands.beforeApply(scrollPagerCommand);

    if (hasNotView()) {
      return;
    }

    for (ImageViewerView imageViewerView : views) {
      imageViewerView.showPosition(position);
    }

    viewCommands.afterApply(scrollPagerCommand);
  }

  @Override
  public final void showSharingDialog(final String path) {
    final ShowSharingDialogCommand showSharingDialogCommand = new ShowSharingDialogCommand(path);
    viewCommands.beforeApply(showSharingDialogCommand);

    if (hasNotView()) {
      return;
    }

    for (ImageViewerView imageViewerView : views) {
      imageViewerView.showSharingDialog(path);
    }

    viewCommands.afterApply(showSharingDialogCommand);
  }

  @Override
  public final void showImages(final List<String> list) {
    // This is add-to-end-single, so a newly attached view rebuilds the pager from the most recent
    // list only.
    final InitViewPagerCommand initViewPagerCommand = new InitViewPagerCommand(list);
    viewCommands.beforeApply(initViewPagerCommand);

    if (hasNotView()) {
      return;
    }

    for (ImageViewerView imageViewerView: views) {
      imageViewerView.showImages(list);
    }

    viewCommands.afterApply(initViewPagerCommand);
  }

  public final class ExitCommand extends ViewCommand<ImageViewerView> {
    public ExitCommand() {
      super("exit", OneExecutionStateStrategy.class);
    }

    @Override
    public final void apply(final ImageViewerView imageViewerView) {
      imageViewerView.close();
    }
  }

  public final class InitViewPagerCommand extends ViewCommand<ImageViewerView> {
    public final List<String> pages;

    public InitViewPagerCommand(final List pages) {
      super("initViewPager", AddToEndSingleStrategy.class);
      this.pages = pages;
    }

    @Override
    public final void apply(final ImageViewerView imageViewerView) {
      // Runs when the command is replayed to a view that attaches after showImages was called.
      imageViewerView.showImages(pages);
    }
  }

  public final class ScrollPagerCommand extends ViewCommand<ImageViewerView> {
    public final int position;

    public ScrollPagerCommand(final int position) {
      super("scrollPagerToPosition", OneExecutionStateStrategy.class);
      this.position = position;
    }

    @Override
    public final void apply(final ImageViewerView imageViewerView) {
      imageViewerView.showPosition(position);
    }
  }

  public final class SetDeleteButtonVisibilityCommand extends ViewCommand<ImageViewerView> {
    public final boolean visible;

    public SetDeleteButtonVisibilityCommand(final boolean visible) {
      // Only the latest visibility stays in the queue, so toggles made while no view is attached
      // collapse into one.
      super("setDeleteButtonVisibility", AddToEndSingleStrategy.class);
      this.visible = visible;
    }

    @Override
    public final void apply(final ImageViewerView imageViewerView) {
      imageViewerView.setDeleteButtonVisibility(visible);
    }
  }

  public final class ShowDeleteDialogCommand extends ViewCommand<ImageViewerView> {
    public final Uri uri;

    public ShowDeleteDialogCommand(final Uri uri) {
      super("showDeleteDialog", OneExecutionStateStrategy.class);
      this.uri = uri;
    }

    @Override
    public final void apply(final ImageViewerView imageViewerView) {
      imageViewerView.showDeleteDialog(uri);
    }
  }

  public final class ShowSharingDialogCommand extends ViewCommand<ImageViewerView> {
    public final String path;

    public ShowSharingDialogCommand(final String path) {
      // The menu listener has already reduced this path to the URI's path part, or to an empty
      // string.
      super("showSharingDialog", OneExecutionStateStrategy.class);
      this.path = path;
    }

    @Override
    public final void apply(final ImageViewerView imageViewerView) {
      imageViewerView.showSharingDialog(path);
    }
  }


}
