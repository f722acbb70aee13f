/*
 * Records each MoveToView call as a Moxy view command and forwards it to the attached views. Each
 * public method builds its command and hands it to viewCommands.beforeApply so the strategy can
 * queue it. Only when at least one view is attached does it call that method on every view and
 * then afterApply. With no view attached, the command stays queued and is applied when a view
 * attaches, so calls made while the screen is away still reach it.
 */
package brareza;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class FileMoveViewState extends MvpViewState<MoveToView> implements MoveToView {

    /**
     * AddToEndSingleStrategy drops any earlier updateButtonText command before adding this one.
     * Only the latest text resource is kept for views that attach later.
     */
    public final class UpdateButtonTextCommand extends ViewCommand<MoveToView> {
        public final int buttonTextRes;

        public UpdateButtonTextCommand(int textRes) {
            super("updateButtonText", AddToEndSingleStrategy.class);
            this.buttonTextRes = textRes;
        }

        @Override
        public final void apply(MoveToView moveToView) {
            moveToView.updateButtonText(this.buttonTextRes);
        }
    }

    @Override
    public final void updateButtonText(int textRes) {
        UpdateButtonTextCommand updateButtonTextCommand = new UpdateButtonTextCommand(textRes);
        // beforeApply runs whether or not a view is attached, which lets the strategy queue the
        // command. afterApply runs only after delivery, so with no view the command stays pending.
        this.viewCommands.beforeApply(updateButtonTextCommand);
        if (!hasNotView()) {
            // Each attached view gets the call directly here, not through the command's apply.
            for (MoveToView view : this.views) {
                view.updateButtonText(textRes);
            }
            this.viewCommands.afterApply(updateButtonTextCommand);
        }
    }

    /**
     * Holds the arguments of one updateLayout call, so that a view attached later is rebuilt from
     * the newest layout alone.
     */
    public final class UpdateLayoutCommand extends ViewCommand<MoveToView> {
        public final boolean isList;
        public final List<?> layoutItems;
        public final int position;

        public UpdateLayoutCommand(List items, int position, boolean isList) {
            // The constructor takes (items, position, isList) while updateLayout takes (position,
            // items, isList). Keep both orders in step. Only the newest layout is replayed.
            super("updateLayout", AddToEndSingleStrategy.class);
            this.layoutItems = items;
            this.position = position;
            this.isList = isList;
        }

        @Override
        public final void apply(MoveToView moveToView) {
            List items = this.layoutItems;
            moveToView.updateLayout(this.position, items, this.isList);
        }
    }

    @Override
    public final void updateLayout(int position, List items, boolean isList) {
        UpdateLayoutCommand updateLayoutCommand = new UpdateLayoutCommand(items, position, isList);
        this.viewCommands.beforeApply(updateLayoutCommand);
        // With no view attached, the layout is only stored, and a view that attaches later
        // receives it through apply.
        if (!hasNotView()) {
            for (MoveToView view : this.views) {
                view.updateLayout(position, items, isList);
            }
            this.viewCommands.afterApply(updateLayoutCommand);
        }
    }

    /**
     * Title and subtitle travel together, so a newer toolbar call replaces both queued values,
     * even when one of them is unchanged.
     */
    public final class UpdateToolbarCommand extends ViewCommand<MoveToView> {
        public final String toolbarSubtitle;
        public final String toolbarTitle;

        public UpdateToolbarCommand(String title, String subtitle) {
            super("updateToolbar", AddToEndSingleStrategy.class);
            this.toolbarTitle = title;
            this.toolbarSubtitle = subtitle;
        }

        @Override
        public final void apply(MoveToView moveToView) {
            moveToView.updateToolbar(this.toolbarTitle, this.toolbarSubtitle);
        }
    }

    @Override
    public final void updateToolbar(String title, String subtitle) {
        UpdateToolbarCommand updateToolbarCommand = new UpdateToolbarCommand(title, subtitle);
        this.viewCommands.beforeApply(updateToolbarCommand);
        if (!hasNotView()) {
            for (MoveToView view : this.views) {
                view.updateToolbar(title, subtitle);
            }
            this.viewCommands.afterApply(updateToolbarCommand);
        }
    }

    /**
     * OneExecutionStateStrategy makes this a one-shot event. Once a view has applied it, the
     * command is removed, so reattaching does not reopen the dialog.
     */
    public final class ShowCreateFolderDialogCommand extends ViewCommand<MoveToView> {
        public final String folderPath;

        public ShowCreateFolderDialogCommand(String path) {
            super("showCreateFolderDialog", OneExecutionStateStrategy.class);
            this.folderPath = path;
        }

        @Override
        public final void apply(MoveToView moveToView) {
            moveToView.showCreateFolderDialog(this.folderPath);
        }
    }

    /**
     * If this is called with no view attached, the dialog request waits in the queue and fires
     * once on the next attach.
     */
    @Override
    public final void showCreateFolderDialog(String path) {
        ShowCreateFolderDialogCommand showCreateFolderDialogCommand = new ShowCreateFolderDialogCommand(path);
        this.viewCommands.beforeApply(showCreateFolderDialogCommand);
        if (!hasNotView()) {
            for (MoveToView view : this.views) {
                view.showCreateFolderDialog(path);
            }
            this.viewCommands.afterApply(showCreateFolderDialogCommand);
        }
    }

    /**
     * The moved path is reported once per call. Unlike the layout commands, several pending
     * results are not collapsed into one.
     */
    public final class SendResultFileMovedCommand extends ViewCommand<MoveToView> {
        public final String movedFilePath;

        public SendResultFileMovedCommand(String path) {
            super("sendResultFileMoved", OneExecutionStateStrategy.class);
            this.movedFilePath = path;
        }

        @Override
        public final void apply(MoveToView moveToView) {
            moveToView.sendResultFileMoved(this.movedFilePath);
        }
    }

    @Override
    public final void sendResultFileMoved(String path) {
        SendResultFileMovedCommand sendResultFileMovedCommand = new SendResultFileMovedCommand(path);
        this.viewCommands.beforeApply(sendResultFileMovedCommand);
        if (!hasNotView()) {
            for (MoveToView view : this.views) {
                view.sendResultFileMoved(path);
            }
            this.viewCommands.afterApply(sendResultFileMovedCommand);
        }
    }

    /**
     * Exit carries no data. As a one-shot command it is dropped after a view applies it; otherwise
     * it waits for the next attached view.
     */
    public final class ExitCommand extends ViewCommand<MoveToView> {
        public ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(MoveToView moveToView) {
            moveToView.exit();
        }
    }

    @Override
    public final void exit() {
        ExitCommand exitCommand = new ExitCommand();
        this.viewCommands.beforeApply(exitCommand);
        if (!hasNotView()) {
            for (MoveToView view : this.views) {
                view.exit();
            }
            this.viewCommands.afterApply(exitCommand);
        }
    }

    /**
     * showError has no arguments, so every pending error command is the same, yet each is still
     * applied once, in queue order.
     */
    public final class ShowErrorCommand extends ViewCommand<MoveToView> {
        public ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(MoveToView moveToView) {
            moveToView.showError();
        }
    }

    @Override
    public final void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand();
        this.viewCommands.beforeApply(showErrorCommand);
        // This keeps the same check, deliver, then afterApply order as the other methods, so
        // errors follow the shared queue rules.
        if (!hasNotView()) {
            for (MoveToView view : this.views) {
                view.showError();
            }
            this.viewCommands.afterApply(showErrorCommand);
        }
    }
}
