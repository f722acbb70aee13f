package playermenu;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for the player menu. Calls are queued as commands so views that attach later can
 * receive them.
 */
public final class PlayerMenuViewState extends MvpViewState<PlayerMenuView> implements PlayerMenuView {

    public final class UpdateObsaTiaCheckboxCommand extends ViewCommand<PlayerMenuView> {
        public final boolean obsaTia;

        public UpdateObsaTiaCheckboxCommand(boolean z) {
            // Add-to-end-single: a recreated view gets only the latest checkbox state.
            super("updateObsaTiaCheckbox", AddToEndSingleStrategy.class);
            this.obsaTia = z;
        }

        @Override
        public final void apply(PlayerMenuView playerMenuView) {
            playerMenuView.setObsaTia(this.obsaTia);
        }
    }

    public final class ShowSharingDialogCommand extends ViewCommand<PlayerMenuView> {
        public final String trackFilePath;

        public ShowSharingDialogCommand(String str) {
            // One-execution: the sharing dialog is not reopened when the view is recreated.
            super("showSharingDialog", OneExecutionStateStrategy.class);
            this.trackFilePath = str;
        }

        @Override
        public final void apply(PlayerMenuView playerMenuView) {
            playerMenuView.shareTrack(this.trackFilePath);
        }
    }

    public final class ShowChoiceSpeedDialogCommand extends ViewCommand<PlayerMenuView> {
        public ShowChoiceSpeedDialogCommand() {
            // One-execution, so the speed dialog opens once per request.
            super("showChoiceSpeedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(PlayerMenuView playerMenuView) {
            playerMenuView.showSpeedDialog();
        }
    }

    public final class NotifyPlayListOnTrackRemoveCommand extends ViewCommand<PlayerMenuView> {
        public final int index;

        public NotifyPlayListOnTrackRemoveCommand(int i) {
            // One-execution, so a recreated view never replays the removal and drops a second
            // track at the same index.
            super("notifyPlayListOnTrackRemove", OneExecutionStateStrategy.class);
            this.index = i;
        }

        @Override
        public final void apply(PlayerMenuView playerMenuView) {
            playerMenuView.removeFromQueue(this.index);
        }
    }

    public final class HideSystemBarsCommand extends ViewCommand<PlayerMenuView> {
        public HideSystemBarsCommand() {
            // One-execution, so the hide request is applied once.
            super("hideSystemBars", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(PlayerMenuView playerMenuView) {
            playerMenuView.hideDialog();
        }
    }

    public final class ExitCommand extends ViewCommand<PlayerMenuView> {
        public ExitCommand() {
            // One-execution: the close request is delivered once, and if no view is attached it
            // waits for the next attach.
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(PlayerMenuView playerMenuView) {
            playerMenuView.close();
        }
    }

    public final class AdaptMenuToVideoOrAudioCommand extends ViewCommand<PlayerMenuView> {
        public final boolean isVideoActive;
        public final boolean isMusicActive;
        public final boolean isImageActive;

        public AdaptMenuToVideoOrAudioCommand(boolean z, boolean z2, boolean z3) {
            // Add-to-end-single: only the newest video, music and image flags are kept for replay.
            super("adaptMenuToVideoOrAudio", AddToEndSingleStrategy.class);
            this.isVideoActive = z;
            this.isMusicActive = z2;
            this.isImageActive = z3;
        }

        @Override
        public final void apply(PlayerMenuView playerMenuView) {
            playerMenuView.setRemoveFromQueueVisible(this.isVideoActive, this.isMusicActive, this.isImageActive);
        }
    }

    @Override
    public final void removeFromQueue(int i) {
        NotifyPlayListOnTrackRemoveCommand notifyPlayListOnTrackRemoveCommand = new NotifyPlayListOnTrackRemoveCommand(i);
        this.viewCommands.beforeApply(notifyPlayListOnTrackRemoveCommand);
        // beforeApply has already queued the command, so returning here defers delivery until a
        // view attaches. afterApply runs only after the views have actually been called.
        if (hasNotView()) {
            return;
        }

        for (PlayerMenuView view : this.views) {
            view.removeFromQueue(i);
        }

        this.viewCommands.afterApply(notifyPlayListOnTrackRemoveCommand);
    }

    @Override
    public final void setRemoveFromQueueVisible(boolean isVideoActive, boolean isMusicActive, boolean isImageActive) {
        // The three flags are forwarded in the same order they were received.
        AdaptMenuToVideoOrAudioCommand adaptMenuToVideoOrAudioCommand = new AdaptMenuToVideoOrAudioCommand(isVideoActive, isMusicActive, isImageActive);
        this.viewCommands.beforeApply(adaptMenuToVideoOrAudioCommand);
        if (hasNotView()) {
            return;
        }

        for (PlayerMenuView view : this.views) {
            view.setRemoveFromQueueVisible(isVideoActive, isMusicActive, isImageActive);
        }

        this.viewCommands.afterApply(adaptMenuToVideoOrAudioCommand);
    }

    @Override
    public final void setObsaTia(boolean z) {
        UpdateObsaTiaCheckboxCommand updateObsaTiaCheckboxCommand = new UpdateObsaTiaCheckboxCommand(z);
        this.viewCommands.beforeApply(updateObsaTiaCheckboxCommand);
        // The checkbox state stays queued even without a view, so an attaching view starts with
        // the right value.
        if (hasNotView()) {
            return;
        }

        for (PlayerMenuView view : this.views) {
            view.setObsaTia(z);
        }

        this.viewCommands.afterApply(updateObsaTiaCheckboxCommand);
    }

    @Override
    public final void shareTrack(String str) {
        ShowSharingDialogCommand showSharingDialogCommand = new ShowSharingDialogCommand(str);
        this.viewCommands.beforeApply(showSharingDialogCommand);
        // The path is held in the command until a view can receive it.
        if (hasNotView()) {
            return;
        }

        for (PlayerMenuView view : this.views) {
            view.shareTrack(str);
        }

        this.viewCommands.afterApply(showSharingDialogCommand);
    }

    @Override
    public final void showSpeedDialog() {
        ShowChoiceSpeedDialogCommand showChoiceSpeedDialogCommand = new ShowChoiceSpeedDialogCommand();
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
    public final void hideDialog() {
        HideSystemBarsCommand hideSystemBarsCommand = new HideSystemBarsCommand();
        this.viewCommands.beforeApply(hideSystemBarsCommand);
        if (hasNotView()) {
            return;
        }

        for (PlayerMenuView view : this.views) {
            view.hideDialog();
        }

        this.viewCommands.afterApply(hideSystemBarsCommand);
    }

    @Override
    public final void close() {
        ExitCommand exitCommand = new ExitCommand();
        this.viewCommands.beforeApply(exitCommand);
        if (hasNotView()) {
            return;
        }

        for (PlayerMenuView view : this.views) {
            view.close();
        }

        this.viewCommands.afterApply(exitCommand);
    }
}
