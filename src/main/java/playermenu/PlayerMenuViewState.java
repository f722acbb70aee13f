/*
 * Moxy view state for the player menu. Each view call is wrapped in a command object, recorded in
 * the command queue, forwarded to every attached view, and then handed back to the queue. Commands
 * with the one-execution strategy are dropped after they are delivered. The add-to-end-single ones
 * keep their latest value, so a view that attaches later still gets the current checkbox and
 * remove-from-queue state. When no view is attached, the command stays recorded and the call
 * returns without touching any view.
 */
package playermenu;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class PlayerMenuViewState extends MvpViewState<PlayerMenuView> implements PlayerMenuView {

    /**
     * Re-applies setBackgroundListening with the flag captured when the command was created; this
     * is the checkbox state that views attaching later receive.
     */
    public final class UpdateBackgroundListeningCheckboxCommand extends ViewCommand<PlayerMenuView> {
        public final boolean isListening;

        public UpdateBackgroundListeningCheckboxCommand(boolean isListening) {
            super("updateObsaTiaCheckbox", AddToEndSingleStrategy.class);
            this.isListening = isListening;
        }

        @Override
        public final void apply(PlayerMenuView playerMenuView) {
            playerMenuView.setBackgroundListening(this.isListening);
        }
    }

    /**
     * One-shot command that hands the stored file path to shareTrack; once a view has run it, it
     * is not replayed.
     */
    public final class ShowSharingDialogCommand extends ViewCommand<PlayerMenuView> {
        public final String trackFilePath;

        public ShowSharingDialogCommand(String filePath) {
            super("showSharingDialog", OneExecutionStateStrategy.class);
            this.trackFilePath = filePath;
        }

        @Override
        public final void apply(PlayerMenuView playerMenuView) {
            playerMenuView.shareTrack(this.trackFilePath);
        }
    }

    /**
     * One-shot command with no data that opens the playback speed dialog on the view.
     */
    public final class ShowChoiceSpeedDialogCommand extends ViewCommand<PlayerMenuView> {
        public ShowChoiceSpeedDialogCommand() {
            super("showChoiceSpeedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(PlayerMenuView playerMenuView) {
            playerMenuView.showSpeedDialog();
        }
    }

    /**
     * The field index holds the queue position given to removeFromQueue; it is not a menu row
     * index.
     */
    public final class NotifyPlayListOnTrackRemoveCommand extends ViewCommand<PlayerMenuView> {
        public final int index;

        public NotifyPlayListOnTrackRemoveCommand(int position) {
            super("notifyPlayListOnTrackRemove", OneExecutionStateStrategy.class);
            this.index = position;
        }

        @Override
        public final void apply(PlayerMenuView playerMenuView) {
            playerMenuView.removeFromQueue(this.index);
        }
    }

    /**
     * One-shot command that asks the view to hide the system bars.
     */
    public final class HideSystemBarsCommand extends ViewCommand<PlayerMenuView> {
        public HideSystemBarsCommand() {
            super("hideSystemBars", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(PlayerMenuView playerMenuView) {
            playerMenuView.hideSystemBars();
        }
    }

    /**
     * Applies close() on the view under the queue tag "exit".
     */
    public final class ExitCommand extends ViewCommand<PlayerMenuView> {
        public ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(PlayerMenuView playerMenuView) {
            playerMenuView.close();
        }
    }

    /**
     * Holds the three flags passed unchanged, in the same order, to setRemoveFromQueueVisible.
     */
    public final class SetRemoveFromQueueVisibleCommand extends ViewCommand<PlayerMenuView> {
        public final boolean hasFile;
        public final boolean hasQueue;
        public final boolean isCurrent;

        public SetRemoveFromQueueVisibleCommand(boolean hasFile, boolean hasQueue, boolean isCurrent) {
            // Add-to-end-single: only the newest three flags are kept for replay.
            super("adaptMenuToVideoOrAudio", AddToEndSingleStrategy.class);
            this.hasFile = hasFile;
            this.hasQueue = hasQueue;
            this.isCurrent = isCurrent;
        }

        @Override
        public final void apply(PlayerMenuView playerMenuView) {
            playerMenuView.setRemoveFromQueueVisible(this.hasFile, this.hasQueue, this.isCurrent);
        }
    }

    @Override
    public final void removeFromQueue(int position) {
        NotifyPlayListOnTrackRemoveCommand notifyPlayListOnTrackRemoveCommand = new NotifyPlayListOnTrackRemoveCommand(position);
        // beforeApply has to run before the view check, so that with no view attached the command
        // stays queued and is delivered when a view attaches.
        this.viewCommands.beforeApply(notifyPlayListOnTrackRemoveCommand);
        if (hasNotView()) {
            return;
        }

        // Views are called directly rather than through apply(); the command object only serves
        // the queue.
        for (PlayerMenuView view : this.views) {
            view.removeFromQueue(position);
        }

        // afterApply lets the one-execution strategy drop the delivered command, so a view that
        // re-attaches does not remove the same track a second time.
        this.viewCommands.afterApply(notifyPlayListOnTrackRemoveCommand);
    }

    @Override
    public final void setRemoveFromQueueVisible(boolean hasFile, boolean hasQueue, boolean isCurrent) {
        SetRemoveFromQueueVisibleCommand setRemoveFromQueueVisibleCommand = new SetRemoveFromQueueVisibleCommand(hasFile, hasQueue, isCurrent);
        // With add-to-end-single, calling with (true, false, true) and then (true, true, true)
        // leaves only the second command to replay.
        this.viewCommands.beforeApply(setRemoveFromQueueVisibleCommand);
        if (hasNotView()) {
            return;
        }

        for (PlayerMenuView view : this.views) {
            view.setRemoveFromQueueVisible(hasFile, hasQueue, isCurrent);
        }

        this.viewCommands.afterApply(setRemoveFromQueueVisibleCommand);
    }

    @Override
    public final void setBackgroundListening(boolean isListening) {
        UpdateBackgroundListeningCheckboxCommand updateBackgroundListeningCheckboxCommand = new UpdateBackgroundListeningCheckboxCommand(isListening);
        // The newest flag replaces any earlier checkbox command in the queue, so re-attached views
        // show the last value set.
        this.viewCommands.beforeApply(updateBackgroundListeningCheckboxCommand);
        if (hasNotView()) {
            return;
        }

        for (PlayerMenuView view : this.views) {
            view.setBackgroundListening(isListening);
        }

        this.viewCommands.afterApply(updateBackgroundListeningCheckboxCommand);
    }

    @Override
    public final void shareTrack(String filePath) {
        ShowSharingDialogCommand showSharingDialogCommand = new ShowSharingDialogCommand(filePath);
        // If no view is attached, the share request waits in the queue together with its path.
        this.viewCommands.beforeApply(showSharingDialogCommand);
        if (hasNotView()) {
            return;
        }

        for (PlayerMenuView view : this.views) {
            view.shareTrack(filePath);
        }

        this.viewCommands.afterApply(showSharingDialogCommand);
    }

    @Override
    public final void showSpeedDialog() {
        ShowChoiceSpeedDialogCommand showChoiceSpeedDialogCommand = new ShowChoiceSpeedDialogCommand();
        // Delivered once; a view that attaches later will not reopen the speed dialog after it has
        // run.
        this.viewCommands.beforeApply(showChoiceSpeedDialogCommand);
        if (hasNotView()) {
            return;
        }

        for (PlayerMenuView view : this.views) {
            view.showSpeedDialog();
        }

        this.viewCommands.afterApply(showChoiceSpeedDialogCommand);
    }

    @Override
    public final void hideSystemBars() {
        HideSystemBarsCommand hideSystemBarsCommand = new HideSystemBarsCommand();
        // Same record, deliver and release order as the other methods, applied to hiding the
        // system bars.
        this.viewCommands.beforeApply(hideSystemBarsCommand);
        if (hasNotView()) {
            return;
        }

        for (PlayerMenuView view : this.views) {
            view.hideSystemBars();
        }

        this.viewCommands.afterApply(hideSystemBarsCommand);
    }

    @Override
    public final void close() {
        ExitCommand exitCommand = new ExitCommand();
        this.viewCommands.beforeApply(exitCommand);
        // With no view attached, the exit stays queued, so the menu closes as soon as a view
        // attaches.
        if (hasNotView()) {
            return;
        }

        for (PlayerMenuView view : this.views) {
            view.close();
        }

        this.viewCommands.afterApply(exitCommand);
    }
}
