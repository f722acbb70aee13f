/*
 * Moxy view state for the download-path screen: each view method wraps its arguments in a command,
 * hands it to viewCommands.beforeApply, forwards the call to every attached view, then calls
 * afterApply. With no view attached, the method returns right after beforeApply, leaving the
 * command queued so Moxy can apply it when a view attaches. Exit uses a one-execution strategy,
 * while the three content commands use add-to-end-single, which keeps only the latest command per
 * tag for replay.
 */
package app.downloadpath;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ChangeDownloadPathViewState extends MvpViewState<ChangeDownloadPathView> implements ChangeDownloadPathView {

    /**
     * Exit command under the "exit" tag; its one-execution strategy means it is not replayed to
     * views that attach later.
     */
    public final class ExitCommand extends ViewCommand<ChangeDownloadPathView> {
        public ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(ChangeDownloadPathView view) {
            view.exit();
        }
    }

    public final class SetPhoneStorageTextCommand extends ViewCommand<ChangeDownloadPathView> {

        /**
         * Text kept so the command can be replayed onto a newly attached view.
         */
        public final String text;

        public SetPhoneStorageTextCommand(String text) {
            super("setPhoneStorageText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(ChangeDownloadPathView view) {
            view.setPhoneStorageText(this.text);
        }
    }

    /**
     * Carries SD card visibility and its label in one command, so they are replayed together under
     * a single tag.
     */
    public final class SetSdcardVisibilityAndTextCommand extends ViewCommand<ChangeDownloadPathView> {

        public final boolean visible;

        public final String text;

        /**
         * Takes visible before text, the reverse of the view method's order; both apply and
         * setSdcardVisibilityAndText swap them back to match.
         */
        public SetSdcardVisibilityAndTextCommand(boolean visible, String text) {
            super("setSdcardVisibilityAndText", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.text = text;
        }

        @Override
        public final void apply(ChangeDownloadPathView view) {
            view.setSdcardVisibilityAndText(this.text, this.visible);
        }
    }

    public final class ShowMoveToDialogCommand extends ViewCommand<ChangeDownloadPathView> {

        /**
         * The list is held as passed in, not copied, so changes the caller makes afterwards reach
         * a replayed dialog.
         */
        public final List<String> files;

        public ShowMoveToDialogCommand(List<String> files) {
            super("showMoveToDialog", AddToEndSingleStrategy.class);
            this.files = files;
        }

        @Override
        public final void apply(ChangeDownloadPathView view) {
            view.showMoveToDialog(this.files);
        }
    }

    @Override
    public final void exit() {
        ExitCommand exitCommand = new ExitCommand();
        this.viewCommands.beforeApply(exitCommand);
        if (hasNotView()) {
            return;
        }
        for (ChangeDownloadPathView changeDownloadPathView : this.views) {
            changeDownloadPathView.exit();
        }
        this.viewCommands.afterApply(exitCommand);
    }

    @Override
    public final void setPhoneStorageText(String text) {
        SetPhoneStorageTextCommand setPhoneStorageTextCommand = new SetPhoneStorageTextCommand(text);
        this.viewCommands.beforeApply(setPhoneStorageTextCommand);
        if (hasNotView()) {
            return;
        }
        for (ChangeDownloadPathView changeDownloadPathView : this.views) {
            changeDownloadPathView.setPhoneStorageText(text);
        }
        this.viewCommands.afterApply(setPhoneStorageTextCommand);
    }

    @Override
    public final void setSdcardVisibilityAndText(String text, boolean visible) {
        // Arguments are given as (visible, text) here to match the command constructor.
        SetSdcardVisibilityAndTextCommand setSdcardVisibilityAndTextCommand = new SetSdcardVisibilityAndTextCommand(visible, text);
        this.viewCommands.beforeApply(setSdcardVisibilityAndTextCommand);
        if (hasNotView()) {
            return;
        }
        for (ChangeDownloadPathView changeDownloadPathView : this.views) {
            changeDownloadPathView.setSdcardVisibilityAndText(text, visible);
        }
        this.viewCommands.afterApply(setSdcardVisibilityAndTextCommand);
    }

    @Override
    public final void showMoveToDialog(List<String> files) {
        // Forwarding below passes the same list instance the command holds.
        ShowMoveToDialogCommand showMoveToDialogCommand = new ShowMoveToDialogCommand(files);
        this.viewCommands.beforeApply(showMoveToDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (ChangeDownloadPathView changeDownloadPathView : this.views) {
            changeDownloadPathView.showMoveToDialog(files);
        }
        this.viewCommands.afterApply(showMoveToDialogCommand);
    }
}
