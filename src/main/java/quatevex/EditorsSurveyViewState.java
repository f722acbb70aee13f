/*
 * Forwards the survey presenter's three view calls to every attached EditorsSurveyView, wrapping
 * each call in a ViewCommand whose strategy is fixed in its constructor. Each method runs the same
 * steps: beforeApply hands the command to the queue, the loop calls the views directly, and
 * afterApply runs only after that delivery. The commands' apply methods are used when the queue
 * later replays a command to a view.
 */
package quatevex;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state. Each call is registered as a command before it reaches the attached views, so a
 * view that attaches later can still receive it.
 */
public final class EditorsSurveyViewState extends MvpViewState<EditorsSurveyView> implements EditorsSurveyView {

    /**
     * The command classes are non-static inner classes, so each instance also holds a reference to
     * this view state.
     */
    public final class ShowThanksDialogCommand extends ViewCommand<EditorsSurveyView> {
        public ShowThanksDialogCommand() {
            // One-execution: the thanks dialog is delivered once and not replayed when a view
            // reattaches.
            super("showThanksDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(EditorsSurveyView editorsSurveyView) {
            editorsSurveyView.showThanks();
        }
    }

    public final class SetContinueButtonStateCommand extends ViewCommand<EditorsSurveyView> {
        /**
         * Stored so that a replayed command applies exactly the state of the call that created it.
         */
        public final boolean enabled;
        public final int colorRes;

        public SetContinueButtonStateCommand(boolean isEnabled, int colorRes) {
            // Add-to-end-single: only the latest continue-button state is kept for replay.
            super("setContinueButtonState", AddToEndSingleStrategy.class);
            this.enabled = isEnabled;
            this.colorRes = colorRes;
        }

        @Override
        public final void apply(EditorsSurveyView editorsSurveyView) {
            // The constructor takes the flag first, but the view call takes the colour first.
            editorsSurveyView.setContinueState(this.colorRes, this.enabled);
        }
    }

    /**
     * This command is tagged exit while it calls close, just as the thanks command is tagged
     * showThanksDialog, so the tags do not follow the view method names.
     */
    public final class ExitCommand extends ViewCommand<EditorsSurveyView> {
        public ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(EditorsSurveyView editorsSurveyView) {
            editorsSurveyView.close();
        }
    }

    @Override
    public final void showThanks() {
        ShowThanksDialogCommand showThanksDialogCommand = new ShowThanksDialogCommand();
        this.viewCommands.beforeApply(showThanksDialogCommand);
        // With no view attached, the command stays queued from beforeApply and is delivered on
        // attach. afterApply is reached only after real delivery.
        if (hasNotView()) {
            return;
        }

        for (EditorsSurveyView view : this.views) {
            view.showThanks();
        }

        this.viewCommands.afterApply(showThanksDialogCommand);
    }

    @Override
    public final void setContinueState(int colorRes, boolean isEnabled) {
        SetContinueButtonStateCommand setContinueButtonStateCommand = new SetContinueButtonStateCommand(isEnabled, colorRes);
        this.viewCommands.beforeApply(setContinueButtonStateCommand);
        // For example, three calls made before any view attaches leave only the third state queued
        // for that view.
        if (hasNotView()) {
            return;
        }

        // The loop repeats the view call instead of going through the command's apply, so a change
        // to the call must be made in both places.
        for (EditorsSurveyView view : this.views) {
            view.setContinueState(colorRes, isEnabled);
        }

        this.viewCommands.afterApply(setContinueButtonStateCommand);
    }

    @Override
    public final void close() {
        ExitCommand exitCommand = new ExitCommand();
        this.viewCommands.beforeApply(exitCommand);
        if (hasNotView()) {
            return;
        }

        for (EditorsSurveyView view : this.views) {
            view.close();
        }

        this.viewCommands.afterApply(exitCommand);
    }
}
