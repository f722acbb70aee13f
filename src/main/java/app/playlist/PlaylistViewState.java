/*
 * Records each call the presenter makes on the playlist view as a command object and forwards it
 * to every attached view. Each method first hands its command to the queue through beforeApply,
 * whose strategy decides what stays queued. It then calls the same method on each attached view
 * and finally calls afterApply, so the strategy can drop commands that run only once. Commands
 * still queued are replayed through their apply methods when a view attaches, so screen state
 * survives view re-creation.
 */
package app.playlist;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class PlaylistViewState extends MvpViewState<app.playlist.PlayListView> implements app.playlist.PlayListView {

    @Override
    public final void showProgress(boolean visible) {
        ShowProgressBarCommand command = new ShowProgressBarCommand(visible);
        // The command is queued before the view check, so a call made while no view is attached is
        // still kept and replayed on attach.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so even a run-once command stays queued until a view
        // arrives.
        if (hasNotView()) return;

        for (app.playlist.PlayListView view : views) {
            view.showProgress(visible);
        }
        // The strategy may remove the command only after every attached view has run it.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showPlaylist(int position, List items) {
        // The command takes items first and position second, the reverse of the view method.
        UpdateAdapterItemsCommand command = new UpdateAdapterItemsCommand(items, position);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (app.playlist.PlayListView view : views) {
            view.showPlaylist(position, items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void close() {
        ExitCommand command = new ExitCommand();
        viewCommands.beforeApply(command);

        // With no view attached, ExitCommand stays queued, so the next view to attach is closed as
        // soon as it arrives.
        if (hasNotView()) return;

        for (app.playlist.PlayListView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void sendResult(String resultKey) {
        SendParentFragmentResultCommand command = new SendParentFragmentResultCommand(resultKey);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (app.playlist.PlayListView view : views) {
            view.sendResult(resultKey);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showFileMenu(int position, String path, boolean isCurrent) {
        // The constructor takes path before position. apply passes them back in the view's order.
        ShowBottomDialogCommand command = new ShowBottomDialogCommand(path, position, isCurrent);
        viewCommands.beforeApply(command);

        // A menu requested with no view attached opens once on the next attach and is then
        // dropped.
        if (hasNotView()) return;

        for (app.playlist.PlayListView view : views) {
            view.showFileMenu(position, path, isCurrent);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showNextTrackName(String nextTrack) {
        DisplayNextTrackCommand command = new DisplayNextTrackCommand(nextTrack);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (app.playlist.PlayListView view : views) {
            view.showNextTrackName(nextTrack);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Under AddToEndSingleStrategy a new command replaces any earlier queued command of this kind,
     * so only the latest track name is replayed.
     */
    public final class DisplayNextTrackCommand extends ViewCommand<app.playlist.PlayListView> {

        public final String name;

        public DisplayNextTrackCommand(String name) {
            super("displayNextTrack", AddToEndSingleStrategy.class);
            this.name = name;
        }

        @Override
        public final void apply(app.playlist.PlayListView view) {
            view.showNextTrackName(name);
        }
    }

    public final class ShowProgressBarCommand extends ViewCommand<app.playlist.PlayListView> {

        public final boolean visible;

        public ShowProgressBarCommand(boolean visible) {
            // Only the newest visibility is kept, so a view that attaches after true then false
            // sees just false.
            super("showProgressBar", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(app.playlist.PlayListView view) {
            view.showProgress(visible);
        }
    }

    public final class UpdateAdapterItemsCommand extends ViewCommand<app.playlist.PlayListView> {

        /**
         * The caller's list reference is stored as given, so a replay shows whatever that list
         * holds at replay time.
         */
        public final List<?> items;
        public final int position;

        public UpdateAdapterItemsCommand(List items, int position) {
            super("updateAdapterItems", AddToEndSingleStrategy.class);
            this.items = items;
            this.position = position;
        }

        @Override
        public final void apply(app.playlist.PlayListView view) {
            // The raw List local passes the wildcard-typed field to the raw List parameter of the
            // view method.
            List itemList = items;
            view.showPlaylist(position, itemList);
        }
    }

    /**
     * The command stays queued after it runs, so the last resultKey is sent again to any view that
     * attaches later.
     */
    public final class SendParentFragmentResultCommand extends ViewCommand<app.playlist.PlayListView> {

        public final String resultKey;

        public SendParentFragmentResultCommand(String resultKey) {
            super("sendParentFragmentResult", AddToEndSingleStrategy.class);
            this.resultKey = resultKey;
        }

        @Override
        public final void apply(app.playlist.PlayListView view) {
            view.sendResult(resultKey);
        }
    }

    /**
     * Under the run-once strategy the command is removed after it runs, so a view re-created later
     * is not closed again.
     */
    public final class ExitCommand extends ViewCommand<app.playlist.PlayListView> {

        public ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(app.playlist.PlayListView view) {
            view.close();
        }
    }

    public final class ShowBottomDialogCommand extends ViewCommand<app.playlist.PlayListView> {

        public final String path;
        public final boolean isCurrent;
        public final int position;

        public ShowBottomDialogCommand(String path, int position, boolean isCurrent) {
            // Run-once, so the menu is not reopened when a view reattaches after it has been
            // shown.
            super("showBottomDialog", OneExecutionStateStrategy.class);
            this.path = path;
            this.position = position;
            this.isCurrent = isCurrent;
        }

        @Override
        public final void apply(app.playlist.PlayListView view) {
            view.showFileMenu(position, path, isCurrent);
        }
    }
}
