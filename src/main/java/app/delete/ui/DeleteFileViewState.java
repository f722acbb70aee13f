/*
 * Turns each presenter call on a DeleteFileView into a Moxy command, records it and forwards it to
 * every attached view. Every method follows the same order: register the command with beforeApply,
 * return early if no view is attached, call the method on each view, then afterApply. Commands
 * using AddToEndSingleStrategy keep only the newest entry for their tag, so the file name and
 * deleting flag are reapplied to a view that attaches later. OneExecutionStateStrategy commands
 * are delivered once and then dropped from the queue.
 */
package app.delete.ui;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class DeleteFileViewState extends MvpViewState<DeleteFileView> implements DeleteFileView {

    @Override
    public void showFileName(String name) {
        ShowFileNameCommand command = new ShowFileNameCommand(name);
        viewCommands.beforeApply(command);

        // Returning before afterApply leaves the command queued, so a one-time command such as
        // closeDialog still reaches the next view that attaches.
        if (hasNotView()) return;

        for (DeleteFileView view : views) {
            view.showFileName(name);
        }

        // Lets the strategy update the queue after delivery; for one-time commands this is where
        // they are removed.
        viewCommands.afterApply(command);
    }

    @Override
    public void sendDeletedFiles(String requestKey, List<String> files) {
        // The constructor takes files before requestKey, the reverse of the method's parameter
        // order.
        SendDeletedFilesCommand command = new SendDeletedFilesCommand(files, requestKey);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeleteFileView view : views) {
            view.sendDeletedFiles(requestKey, files);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeDialog() {
        CloseDialogCommand command = new CloseDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeleteFileView view : views) {
            view.closeDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDeleteError() {
        ShowDeleteErrorCommand command = new ShowDeleteErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeleteFileView view : views) {
            view.showDeleteError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setDeleting(boolean isDeleting) {
        SetDeletingCommand command = new SetDeletingCommand(isDeleting);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeleteFileView view : views) {
            view.setDeleting(isDeleting);
        }

        viewCommands.afterApply(command);
    }

    public final class ShowFileNameCommand extends ViewCommand<DeleteFileView> {
        public final String fileName;

        public ShowFileNameCommand(String fileName) {
            // All file-name commands share the tag "setMessage", so a new name replaces the older
            // one in the queue instead of piling up.
            super("setMessage", AddToEndSingleStrategy.class);
            this.fileName = fileName;
        }

        @Override
        public void apply(DeleteFileView view) {
            view.showFileName(fileName);
        }
    }

    public final class SendDeletedFilesCommand extends ViewCommand<DeleteFileView> {
        public final List<String> files;
        public final String requestKey;

        public SendDeletedFilesCommand(List<String> files, String requestKey) {
            // Sent only once, so a view that is re-created does not receive the same deleted-files
            // result a second time.
            super("sendResultFileDeleted", OneExecutionStateStrategy.class);
            this.files = files;
            this.requestKey = requestKey;
        }

        @Override
        public void apply(DeleteFileView view) {
            view.sendDeletedFiles(requestKey, files);
        }
    }

    public final class CloseDialogCommand extends ViewCommand<DeleteFileView> {
        public CloseDialogCommand() {
            // Runs once; if it were kept, a reattached dialog would be closed again as soon as it
            // appeared.
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DeleteFileView view) {
            view.closeDialog();
        }
    }

    public final class ShowDeleteErrorCommand extends ViewCommand<DeleteFileView> {
        public ShowDeleteErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DeleteFileView view) {
            view.showDeleteError();
        }
    }

    public final class SetDeletingCommand extends ViewCommand<DeleteFileView> {
        public final boolean deleting;

        public SetDeletingCommand(boolean deleting) {
            // Kept as latest state, so a reattached view learns whether deletion is still in
            // progress; true followed by false leaves only false.
            super("updateProgressVisibility", AddToEndSingleStrategy.class);
            this.deleting = deleting;
        }

        @Override
        public void apply(DeleteFileView view) {
            view.setDeleting(deleting);
        }
    }

}
