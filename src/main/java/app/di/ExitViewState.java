/*
 * Moxy view state for an exit-only view: exit() records a one-execution command, forwards exit to
 * each attached view, then marks the command applied.
 */
package app.di;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ExitViewState extends MvpViewState<ExitView> implements ExitView {

    public final class ExitCommand extends ViewCommand<ExitView> {
        public ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(ExitView view) {
            view.exit();
        }
    }

    @Override
    public final void exit() {
        ExitCommand exitCommand = new ExitCommand();
        this.viewCommands.beforeApply(exitCommand);
        // With no attached view, afterApply is skipped, so the recorded command stays queued until
        // a view attaches.
        if (hasNotView()) {
            return;
        }
        for (ExitView exitView : this.views) {
            exitView.exit();
        }
        this.viewCommands.afterApply(exitCommand);
    }
}
