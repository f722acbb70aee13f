package app.delete.ui;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Each call is first recorded in viewCommands and then forwarded to every attached view, so a view
 * that attaches later gets the recorded commands replayed.
 */
public final class DeleteFileViewState extends MvpViewState<DeleteFileView> implements DeleteFileView {

    @Override
    public void showFileName(String name) {
        SetMessageCommand command = new SetMessageCommand(name);
        viewCommands.beforeApply(command);

        // With no view attached the command stays recorded and afterApply is skipped, so it is
        // delivered once a view attaches.
        if (hasNotView()) return;

        for (DeleteFileView view : views) {
            view.showFileName(name);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void sendDeletedFiles(String requestKey, List<String> files) {
        SendResultFileDeletedCommand command = new SendResultFileDeletedCommand(files, requestKey);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeleteFileView view : views) {
            view.sendDeletedFiles(requestKey, files);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeDialog() {
        ExitCommand command = new ExitCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeleteFileView view : views) {
            view.closeDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDeleteError() {
        ShowErrorCommand command = new ShowErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeleteFileView view : views) {
            view.showDeleteError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setDeleting(boolean isDeleting) {
        UpdateProgressVisibilityCommand command = new UpdateProgressVisibilityCommand(isDeleting);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DeleteFileView view : views) {
            view.setDeleting(isDeleting);
        }

        viewCommands.afterApply(command);
    }

    public final class SetMessageCommand extends ViewCommand<DeleteFileView> {
        public final String message;

        public SetMessageCommand(String message) {
            // AddToEndSingleStrategy keeps only the latest command with this tag, so a reattached
            // view sees only the last file name.
            super("setMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DeleteFileView view) {
            view.showFileName(message);
        }
    }

    public final class SendResultFileDeletedCommand extends ViewCommand<DeleteFileView> {
        public final List<String> files;
        public final String requestKey;

        public SendResultFileDeletedCommand(List<String> files, String requestKey) {
            // OneExecutionStateStrategy delivers the result once and then drops it, so a recreated
            // view does not send the deleted files again.
            super("sendResultFileDeleted", OneExecutionStateStrategy.class);
            this.files = files;
            this.requestKey = requestKey;
        }

        @Override
        public void apply(DeleteFileView view) {
            view.sendDeletedFiles(requestKey, files);
        }
    }

    public final class ExitCommand extends ViewCommand<DeleteFileView> {
        public ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DeleteFileView view) {
            view.closeDialog();
        }
    }

    public final class ShowErrorCommand extends ViewCommand<DeleteFileView> {
        public ShowErrorCommand() {
            // One-shot like the result, so the error is not shown again after the view is
            // recreated.
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DeleteFileView view) {
            view.showDeleteError();
        }
    }

    public final class UpdateProgressVisibilityCommand extends ViewCommand<DeleteFileView> {
        public final boolean visible;

        public UpdateProgressVisibilityCommand(boolean visible) {
            // Only the latest progress visibility is kept and replayed to a reattached view.
            super("updateProgressVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(DeleteFileView view) {
            view.setDeleting(visible);
        }
    }

}
