/*
 * Every SignInView call follows one path: build a command holding the arguments, let viewCommands
 * record it through the command's strategy (beforeApply), call the same method directly on each
 * attached view, then afterApply. A command's apply is used only when Moxy replays the queue to a
 * view attaching later. The one-shot commands are removed by afterApply once delivered, while the
 * add-to-end-single ones (showMessage, setLoadingVisibility, sendResultActivateSubscription) stay
 * queued, each replacing its earlier copy.
 */
package app.signin2;

import android.content.Intent;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for SignInView. Each call records the command by strategy and forwards it to
 * attached views. It marks the command applied only when a view exists; otherwise the command
 * waits for the next attach.
 */
public final class SignInViewState extends MvpViewState<SignInView> implements SignInView {

    /**
     * Inner class, so each command keeps a reference to this view state; the same holds for every
     * command below.
     */
    public final class ShowSignInWithEmailDialogCommand extends ViewCommand<SignInView> {
        public ShowSignInWithEmailDialogCommand() {
            // One-execution: the email dialog is shown once and not replayed after recreation.
            super("showSignInWithEmailDialog", OneExecutionStateStrategy.class);
        }

        /**
         * Replay path only; live delivery calls the view in showSignInWithEmailDialog below.
         */
        @Override
        public final void apply(SignInView signInView) {
            signInView.showSignInWithEmailDialog();
        }
    }

    @Override
    public final void showSignInWithEmailDialog() {
        ShowSignInWithEmailDialogCommand showSignInWithEmailDialogCommand = new ShowSignInWithEmailDialogCommand();
        // Recorded before any delivery, so the command is queued even when no view is attached.
        this.viewCommands.beforeApply(showSignInWithEmailDialogCommand);
        // Without a view the loop and afterApply are skipped, leaving the one-shot command queued
        // for the next attach.
        if (!hasNotView()) {
            // Every attached view gets the call, not only the first.
            for (SignInView view : this.views) {
                view.showSignInWithEmailDialog();
            }
            // For a one-execution command this drops it from the queue now that it has been
            // delivered.
            this.viewCommands.afterApply(showSignInWithEmailDialogCommand);
        }
    }

    public final class StartGoogleSignInActivityCommand extends ViewCommand<SignInView> {
        /**
         * Kept so the intent can be passed to a view that attaches later.
         */
        public final Intent signInIntent;

        public StartGoogleSignInActivityCommand(Intent intent) {
            // The sign-in intent is delivered once. If no view is attached, it is held until one
            // attaches, then dropped.
            super("startGoogleSignInActivity", OneExecutionStateStrategy.class);
            this.signInIntent = intent;
        }

        @Override
        public final void apply(SignInView signInView) {
            // Passes the intent stored at the call, so a replay starts the same sign-in.
            signInView.startGoogleSignInActivity(this.signInIntent);
        }
    }

    @Override
    public final void startGoogleSignInActivity(Intent intent) {
        // Built with the same intent the loop below passes directly.
        StartGoogleSignInActivityCommand startGoogleSignInActivityCommand = new StartGoogleSignInActivityCommand(intent);
        this.viewCommands.beforeApply(startGoogleSignInActivityCommand);
        if (!hasNotView()) {
            for (SignInView view : this.views) {
                // The direct call passes the caller's intent, the same object the command holds.
                view.startGoogleSignInActivity(intent);
            }
            this.viewCommands.afterApply(startGoogleSignInActivityCommand);
        }
    }

    public final class ExitCommand extends ViewCommand<SignInView> {
        public ExitCommand() {
            // Exit is delivered once, like the other one-shot commands here.
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(SignInView signInView) {
            signInView.exit();
        }
    }

    @Override
    public final void exit() {
        ExitCommand exitCommand = new ExitCommand();
        this.viewCommands.beforeApply(exitCommand);
        // Same beforeApply, deliver, afterApply order as the other methods; running afterApply
        // without a view would drop a pending exit, and skipping it would replay a delivered one.
        if (!hasNotView()) {
            for (SignInView view : this.views) {
                view.exit();
            }
            this.viewCommands.afterApply(exitCommand);
        }
    }

    public final class ShowMessageCommand extends ViewCommand<SignInView> {
        public final String message;

        public ShowMessageCommand(String text) {
            // Unlike the one-shot commands, showMessage uses AddToEndSingleStrategy. The last
            // message is replayed to a view that reattaches.
            super("showMessage", AddToEndSingleStrategy.class);
            this.message = text;
        }

        @Override
        public final void apply(SignInView signInView) {
            signInView.showMessage(this.message);
        }
    }

    @Override
    public final void showMessage(String text) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(text);
        // With add-to-end-single, beforeApply replaces any queued showMessage, so two messages
        // sent while detached reach a new view as just the second.
        this.viewCommands.beforeApply(showMessageCommand);
        if (!hasNotView()) {
            for (SignInView view : this.views) {
                view.showMessage(text);
            }
            // Does not dequeue the command, unlike the one-shot ones.
            this.viewCommands.afterApply(showMessageCommand);
        }
    }

    public final class SetLoadingVisibilityCommand extends ViewCommand<SignInView> {
        public final boolean visible;

        public SetLoadingVisibilityCommand(boolean isVisible) {
            // Only the latest visibility is kept, so a reattached view shows the current loading
            // state rather than each toggle.
            super("setLoadingVisibility", AddToEndSingleStrategy.class);
            this.visible = isVisible;
        }

        @Override
        public final void apply(SignInView signInView) {
            // Applies the stored flag, the latest one kept by the strategy.
            signInView.setLoadingVisibility(this.visible);
        }
    }

    @Override
    public final void setLoadingVisibility(boolean isVisible) {
        SetLoadingVisibilityCommand setLoadingVisibilityCommand = new SetLoadingVisibilityCommand(isVisible);
        // Example: true then false while detached queues only the false command, so a view
        // attaching then hides the loader once.
        this.viewCommands.beforeApply(setLoadingVisibilityCommand);
        if (!hasNotView()) {
            for (SignInView view : this.views) {
                view.setLoadingVisibility(isVisible);
            }
            this.viewCommands.afterApply(setLoadingVisibilityCommand);
        }
    }

    public final class ShowSubscriptionActivatedDialogCommand extends ViewCommand<SignInView> {
        /**
         * Both kept for replay; apply passes them to the view in its own order.
         */
        public final String description;
        public final int backgroundColor;

        /**
         * The constructor takes (description, backgroundColor), the view method the reverse. apply
         * reorders them, so keep the two in step.
         */
        public ShowSubscriptionActivatedDialogCommand(String description, int backgroundColor) {
            super("showSubscriptionActivatedDialog", OneExecutionStateStrategy.class);
            this.description = description;
            this.backgroundColor = backgroundColor;
        }

        @Override
        public final void apply(SignInView signInView) {
            signInView.showSubscriptionActivatedDialog(this.backgroundColor, this.description);
        }
    }

    @Override
    public final void showSubscriptionActivatedDialog(int backgroundColor, String description) {
        // Arguments go in constructor order, description first; the loop below uses the view's
        // order.
        ShowSubscriptionActivatedDialogCommand showSubscriptionActivatedDialogCommand = new ShowSubscriptionActivatedDialogCommand(description, backgroundColor);
        this.viewCommands.beforeApply(showSubscriptionActivatedDialogCommand);
        if (!hasNotView()) {
            for (SignInView view : this.views) {
                view.showSubscriptionActivatedDialog(backgroundColor, description);
            }
            this.viewCommands.afterApply(showSubscriptionActivatedDialogCommand);
        }
    }

    public final class SendResultActivateSubscriptionCommand extends ViewCommand<SignInView> {
        public SendResultActivateSubscriptionCommand() {
            // AddToEndSingleStrategy means this result is replayed on every reattach, not
            // delivered just once.
            super("sendResultActivateSubscription", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(SignInView signInView) {
            signInView.sendResultActivateSubscription();
        }
    }

    @Override
    public final void sendResultActivateSubscription() {
        SendResultActivateSubscriptionCommand sendResultActivateSubscriptionCommand = new SendResultActivateSubscriptionCommand();
        // Replaces any earlier queued copy, so however often it is called the queue holds one, and
        // a reattached view gets it once per attach.
        this.viewCommands.beforeApply(sendResultActivateSubscriptionCommand);
        if (!hasNotView()) {
            for (SignInView view : this.views) {
                view.sendResultActivateSubscription();
            }
            this.viewCommands.afterApply(sendResultActivateSubscriptionCommand);
        }
    }
}
