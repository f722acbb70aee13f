package app.imageviewer;

import android.net.Uri;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state. Each call is queued as a command before it is applied, so a view attached later
 * replays it. With no view attached, a call only queues.
 */
public final class ViewerViewState extends MvpViewState<ImageViewerView> implements ImageViewerView {


  @Override
  public final void setLoading(final boolean z) {
    final SetDeleteButtonVisibilityCommand setDeleteButtonVisibilityCommand = new SetDeleteButtonVisibilityCommand(z);
  viewCommands.beforeApply(setDeleteButtonVisibilityCommand);

  // Returning before afterApply leaves the command queued for replay when a view attaches.
  if (hasNotView()) {
    return;
  }

    for (ImageViewerView imageViewerView : views) {
      imageViewerView.setLoading(z);
    }

  // For this add-to-end-single command, afterApply keeps it queued, so the last loading flag is
  // replayed on every attach.
  viewCommands.afterApply(setDeleteButtonVisibilityCommand);
  }

  @Override
  public final void openImage(final Uri uri) {
    final ShowDeleteDialogCommand showDeleteDialogCommand = new ShowDeleteDialogCommand(uri);
    viewCommands.beforeApply(showDeleteDialogCommand);

    if (hasNotView()) {
      return;
    }

    for (ImageViewerView imageViewerView : views) {
      imageViewerView.openImage(uri);
    }

    // One-execution command: afterApply drops it, so a view attached later does not receive it
    // again.
    viewCommands.afterApply(showDeleteDialogCommand);
  }

  @Override
  public final void close() {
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
  public final void showPosition(final int n) {
    final ScrollPagerCommand scrollPagerCommand = new ScrollPagerCommand(n);
    viewCommands.beforeApply(scrollPagerCommand);

    if (hasNotView()) {
      return;
    }

    for (ImageViewerView imageViewerView : views) {
      imageViewerView.showPosition(n);
    }

    viewCommands.afterApply(scrollPagerCommand);
  }

  @Override
  public final void showMessage(final String s) {
    final ShowSharingDialogCommand showSharingDialogCommand = new ShowSharingDialogCommand(s);
    viewCommands.beforeApply(showSharingDialogCommand);

    if (hasNotView()) {
      return;
    }

    for (ImageViewerView imageViewerView : views) {
      imageViewerView.showMessage(s);
    }

    viewCommands.afterApply(showSharingDialogCommand);
  }

  @Override
  public final void showImages(final List<String> list) {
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

  /**
   * One-execution, so close reaches a view once and is not repeated when a view reattaches.
   */
  public final class ExitCommand extends ViewCommand<ImageViewerView> {
    public ExitCommand() {
      super("exit", OneExecutionStateStrategy.class);
    }

    @Override
    public final void apply(final ImageViewerView imageViewerView2) {
      imageViewerView2.close();
    }
  }

  public final class InitViewPagerCommand extends ViewCommand<ImageViewerView> {
    /**
     * Holds the list passed in, not a copy, so later changes to that list show up on replay.
     */
    public final List<String> pages;

    public InitViewPagerCommand(final List pages) {
      // A newer list replaces any queued command with the same tag, and the latest list is
      // replayed on every attach.
      super("initViewPager", AddToEndSingleStrategy.class);
      this.pages = pages;
    }

    @Override
    public final void apply(final ImageViewerView imageViewerView) {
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
      // Tags must stay distinct within this view state, because add-to-end-single removes queued
      // commands that share a tag.
      super("setDeleteButtonVisibility", AddToEndSingleStrategy.class);
      this.visible = visible;
    }

    @Override
    public final void apply(final ImageViewerView imageViewerView) {
      imageViewerView.setLoading(visible);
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
      imageViewerView.openImage(uri);
    }
  }

  public final class ShowSharingDialogCommand extends ViewCommand<ImageViewerView> {
    public final String text;

    public ShowSharingDialogCommand(final String text) {
      super("showSharingDialog", OneExecutionStateStrategy.class);
      this.text = text;
    }

    @Override
    public final void apply(final ImageViewerView imageViewerView) {
      imageViewerView.showMessage(text);
    }
  }


}
