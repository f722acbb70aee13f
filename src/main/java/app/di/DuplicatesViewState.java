/*
 * Moxy view state that passes each DuplicatesView call to every attached view and records it as a
 * command, so a view that attaches later still gets it. Every public method runs the same steps in
 * order: build the command, record it with beforeApply, return early if no view is attached, call
 * the method on all views, then afterApply. The strategy class given to each command decides what
 * stays queued for replay.
 */
package app.di;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for the paged duplicates screen. Exit runs once, while the page commands are
 * kept for replay.
 */
public final class DuplicatesViewState extends MvpViewState<DuplicatesView> implements DuplicatesView {

    /**
     * One-execution strategy: the command waits in the queue only until a view runs it, and then
     * afterApply removes it. Because of this, a reattached view never gets exit a second time.
     */
    public final class ExitCommand extends ViewCommand<DuplicatesView> {
        public ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(DuplicatesView duplicatesView) {
            duplicatesView.exit();
        }
    }

    /**
     * Only the latest copy is kept. With ShowNextPageCommand, the queue holds at most one of each
     * kind, and they replay in the order of their last calls.
     */
    public final class InitFirstPageCommand extends ViewCommand<DuplicatesView> {
        public InitFirstPageCommand() {
            super("initFirstPage", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(DuplicatesView duplicatesView) {
            duplicatesView.initFirstPage();
        }
    }

    /**
     * Add-to-end-single strategy: repeated calls keep only one queued command of this kind, so a
     * reattached view replays a single next-page step, not one per call.
     */
    public final class ShowNextPageCommand extends ViewCommand<DuplicatesView> {
        public ShowNextPageCommand() {
            super("showNextPage", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(DuplicatesView duplicatesView) {
            duplicatesView.showNextPage();
        }
    }

    @Override
    public final void exit() {
        ExitCommand exitCommand = new ExitCommand();
        // When no view is attached, the early return skips afterApply. The one-execution command
        // then stays queued until a view attaches.
        this.viewCommands.beforeApply(exitCommand);
        if (hasNotView()) {
            return;
        }
        for (DuplicatesView duplicatesView : this.views) {
            duplicatesView.exit();
        }
        this.viewCommands.afterApply(exitCommand);
    }

    @Override
    public final void initFirstPage() {
        InitFirstPageCommand initFirstPageCommand = new InitFirstPageCommand();
        this.viewCommands.beforeApply(initFirstPageCommand);
        if (hasNotView()) {
            return;
        }
        for (DuplicatesView duplicatesView : this.views) {
            duplicatesView.initFirstPage();
        }
        this.viewCommands.afterApply(initFirstPageCommand);
    }

    @Override
    public final void showNextPage() {
        ShowNextPageCommand showNextPageCommand = new ShowNextPageCommand();
        // This is recorded before the view check, so a call made while detached still reaches the
        // next attached view.
        this.viewCommands.beforeApply(showNextPageCommand);
        if (hasNotView()) {
            return;
        }
        for (DuplicatesView duplicatesView : this.views) {
            duplicatesView.showNextPage();
        }
        this.viewCommands.afterApply(showNextPageCommand);
    }
}
