/*
 * Sits in front of HomeView, and every public method follows one order: build the command with the
 * call's arguments, hand it to viewCommands.beforeApply, return if no view is attached, call the
 * same method directly on each attached view, then call afterApply. A view that attaches later is
 * served through each queued command's apply instead. So a method and its command's apply must
 * make the same view call with the same values. All commands share one queue, and replay follows
 * its order, with a single-instance command sitting wherever its latest call appended it.
 */
package app.main;

import androidx.fragment.app.DialogFragment;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for HomeView. Each call is recorded as a command in viewCommands and then
 * forwarded to every attached view, so a view that attaches later gets the queued commands
 * replayed. Commands with AddToEndSingleStrategy keep only the newest instance of their class in
 * the queue. Commands with OneExecutionStateStrategy are removed once they have run.
 */
public final class HomeViewState extends MvpViewState<HomeView> implements HomeView {

    /**
     * ShowTipHowToUseCommand is single-instance, and afterApply leaves such commands in the queue,
     * so the tip is shown again on every later attach until a newer call replaces it.
     */
    @Override
    public final void showTipHowToUse() {
        ShowTipHowToUseCommand command = new ShowTipHowToUseCommand();
        // Record the command before checking for views, so it is queued even when no view is
        // attached.
        viewCommands.beforeApply(command);

        // With no view attached, return before afterApply. The command stays queued and runs when
        // a view attaches, so a one-execution command stays pending instead of being lost.
        if (hasNotView()) return;

        // Attached views get the call directly, with this method's own arguments; apply runs only
        // when a queued command is replayed to a view that attaches.
        for (HomeView view : views) {
            view.showTipHowToUse();
        }
        // Reached only after every attached view got the call. For one-execution commands this is
        // the step that removes them from the queue.
        viewCommands.afterApply(command);
    }

    /**
     * One-execution commands are never merged: two clears requested while detached are both
     * queued, and both run once on the next attach.
     */
    @Override
    public final void clearUrlInput() {
        ClearEditTextCommand command = new ClearEditTextCommand();
        viewCommands.beforeApply(command);

        // hasNotView is true both before any view has attached and after every view has detached,
        // and in either case the command waits in the queue.
        if (hasNotView()) return;

        for (HomeView view : views) {
            view.clearUrlInput();
        }
        // If a view's clearUrlInput throws, the exception reaches the caller and afterApply is
        // skipped, so the command stays queued and runs again on the next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showEditorsSurvey() {
        // Same order as above: queue first, return early when detached, and call afterApply only
        // after delivery.
        ShowEditorsSurveyCommand command = new ShowEditorsSurveyCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showEditorsSurvey();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Queued even while detached, so a keyboard hide still runs on the next attach, after every
     * command queued ahead of it.
     */
    @Override
    public final void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.hideKeyboard();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Backed by CloseSupportCommand; the names differ, but its apply makes the same
     * hideSupportFragment call that this method makes.
     */
    @Override
    public final void hideSupportFragment() {
        CloseSupportCommand command = new CloseSupportCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.hideSupportFragment();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Close and show calls share one queue: showSettingsFragment then hideSettingsFragment, both
     * made while detached, replay in that order on attach.
     */
    @Override
    public final void hideSettingsFragment() {
        CloseSettingsCommand command = new CloseSettingsCommand();

        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.hideSettingsFragment();
        }
        viewCommands.afterApply(command);
    }

    /**
     * A showBrowser and a hideBrowserFragment made while detached are both one-execution commands,
     * so both replay, in the order they were called.
     */
    @Override
    public final void hideBrowserFragment() {
        CloseBrowserCommand command = new CloseBrowserCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.hideBrowserFragment();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The tutorial command is one-execution, so each call reaches the view once; the duplicates
     * tip below is single-instance and comes back on each attach.
     */
    @Override
    public final void showRemoveDuplicatesTutorial() {
        OpenRemoveDuplicatesTutorialCommand command = new OpenRemoveDuplicatesTutorialCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showRemoveDuplicatesTutorial();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each call replaces the queued tip command, so many calls made while detached still reach the
     * view once on the next attach.
     */
    @Override
    public final void showDuplicatesTip() {
        ShowTipHowToRemoveDuplicatesCommand command = new ShowTipHowToRemoveDuplicatesCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showDuplicatesTip();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setYoutubeVisible(boolean isVisible) {
        // Only the last visibility survives in the queue. For example, setYoutubeVisible(true)
        // then setYoutubeVisible(false) while detached replays just false.
        SetYoutubeButtonVisibilityCommand command = new SetYoutubeButtonVisibilityCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.setYoutubeVisible(isVisible);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Uses its own command class, separate from the one setProText queues, so a visibility call
     * never replaces queued text; both replay on attach.
     */
    @Override
    public final void setProVersionVisible(boolean isVisible) {
        SetProVersionButtonVisibilityCommand command = new SetProVersionButtonVisibilityCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.setProVersionVisible(isVisible);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Kept apart from the banner-load command, so both stay queued and replay in the order of
     * their latest calls. For example, showBanner then setBannerVisible(false) replays in that
     * order, while setBannerVisible(false) then showBanner replays showBanner last.
     */
    @Override
    public final void setBannerVisible(boolean isVisible) {
        SetBannerVisibilityCommand command = new SetBannerVisibilityCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.setBannerVisible(isVisible);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each call removes the queued banner-load command and appends a new one, because
     * AddToEndSingleStrategy drops the older instance of the same class before adding.
     */
    @Override
    public final void showBanner() {
        LoadBannerCommand command = new LoadBannerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showBanner();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setProText(String proText, boolean isClickable) {
        // Both values are captured now. A later call replaces this command, so a re-attached view
        // always gets the most recent text and flag.
        UpdateProVersionButtonCommand command = new UpdateProVersionButtonCommand(proText, isClickable);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.setProText(proText, isClickable);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showDialog(DialogFragment dialog) {
        // The command holds this dialog instance until it runs. A call made while detached shows
        // this same object on the next attach, once.
        ShowDialogCommand command = new ShowDialogCommand(dialog);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showDialog(dialog);
        }
        viewCommands.afterApply(command);
    }

    /**
     * redirectFrom is stored as given, null included, and the view receives that same value now
     * and on a pending replay.
     */
    @Override
    public final void showSettingsFragment(String redirectFrom) {
        ShowSettingsCommand command = new ShowSettingsCommand(redirectFrom);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showSettingsFragment(redirectFrom);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The url ends up in the command's text field and is passed back unchanged when a pending
     * command replays.
     */
    @Override
    public final void showClipboardDialog(String url) {
        ShowClipboardDialogCommand command = new ShowClipboardDialogCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showClipboardDialog(url);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Two calls made while detached put two commands in the queue, so the view gets
     * showTutorialSheet twice on the next attach.
     */
    @Override
    public final void showTutorialSheet() {
        ShowTutorialCommand command = new ShowTutorialCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showTutorialSheet();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showBrowser(String url) {
        // This is a one-execution command, so two calls made while detached both stay queued and
        // both reach the view on attach, in call order.
        OpenBrowserCommand command = new OpenBrowserCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showBrowser(url);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Both values are fixed when the command is built, so each pending call replays in call order
     * with its own redirectFrom and canBeClosed.
     */
    @Override
    public final void showRedirectDialog(String redirectFrom, boolean canBeClosed) {
        ShowSubscriptionDialogCommand command = new ShowSubscriptionDialogCommand(redirectFrom, canBeClosed);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showRedirectDialog(redirectFrom, canBeClosed);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The command stays in the queue after it runs, so showBanner is called again on each view
     * that attaches later.
     */
    public final class LoadBannerCommand extends ViewCommand<HomeView> {

        /**
         * The tag differs from the method name, but AddToEndSingleStrategy matches queued commands
         * by class, so the tag plays no part in replacement.
         */
        public LoadBannerCommand() {
            super("loadBanner", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(HomeView view) {
            view.showBanner();
        }
    }

    /**
     * The visibility commands capture the flag at call time. The newest call of each class
     * replaces the older one, and that flag is re-applied on every attach.
     */
    public final class SetYoutubeButtonVisibilityCommand extends ViewCommand<HomeView> {

        /**
         * Final and set once in the constructor, so apply always passes the flag from the call
         * that built this command.
         */
        public final boolean visible;

        public SetYoutubeButtonVisibilityCommand(boolean isVisible) {
            super("setYoutubeButtonVisibility", AddToEndSingleStrategy.class);
            visible = isVisible;
        }

        @Override
        public final void apply(HomeView view) {
            // Replay calls the view itself, not HomeViewState, so replaying a command never queues
            // a new one.
            view.setYoutubeVisible(visible);
        }
    }

    public final class SetProVersionButtonVisibilityCommand extends ViewCommand<HomeView> {

        public final boolean visible;

        public SetProVersionButtonVisibilityCommand(boolean isVisible) {
            super("setProVersionButtonVisibility", AddToEndSingleStrategy.class);
            visible = isVisible;
        }

        @Override
        public final void apply(HomeView view) {
            view.setProVersionVisible(visible);
        }
    }

    /**
     * Text and clickability live in one command, so they always replay together, as set by the
     * same setProText call.
     */
    public final class UpdateProVersionButtonCommand extends ViewCommand<HomeView> {

        public final String proText;
        public final boolean isClickable;

        /**
         * The parameter names differ from the fields: text is stored as proText, and visible is
         * stored as isClickable.
         */
        public UpdateProVersionButtonCommand(String text, boolean visible) {
            super("updateProVersionButton", AddToEndSingleStrategy.class);
            proText = text;
            isClickable = visible;
        }

        @Override
        public final void apply(HomeView view) {
            view.setProText(proText, isClickable);
        }
    }

    public final class SetBannerVisibilityCommand extends ViewCommand<HomeView> {

        public final boolean visible;

        public SetBannerVisibilityCommand(boolean isVisible) {
            super("setBannerVisibility", AddToEndSingleStrategy.class);
            visible = isVisible;
        }

        @Override
        public final void apply(HomeView view) {
            view.setBannerVisible(visible);
        }
    }

    public final class ShowTipHowToRemoveDuplicatesCommand extends ViewCommand<HomeView> {

        /**
         * Same strategy as ShowTipHowToUseCommand; nothing in this class removes either tip from
         * the queue once it is added.
         */
        public ShowTipHowToRemoveDuplicatesCommand() {
            super("showTipHowToRemoveDuplicates", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(HomeView view) {
            view.showDuplicatesTip();
        }
    }

    public final class ShowTipHowToUseCommand extends ViewCommand<HomeView> {

        public ShowTipHowToUseCommand() {
            super("showTipHowToUse", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(HomeView view) {
            view.showTipHowToUse();
        }
    }

    /**
     * The url is delivered once, and then the command leaves the queue. A view that attaches after
     * that does not reopen the browser.
     */
    public final class OpenBrowserCommand extends ViewCommand<HomeView> {

        public final String url;

        public OpenBrowserCommand(String url) {
            super("openBrowser", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public final void apply(HomeView view) {
            view.showBrowser(url);
        }
    }

    /**
     * The close, clear, hide and show commands below all run once per queued call and are not
     * re-applied after recreation.
     */
    public final class ShowEditorsSurveyCommand extends ViewCommand<HomeView> {

        public ShowEditorsSurveyCommand() {
            super("showEditorsSurvey", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(HomeView view) {
            view.showEditorsSurvey();
        }
    }

    public final class OpenRemoveDuplicatesTutorialCommand extends ViewCommand<HomeView> {
        public OpenRemoveDuplicatesTutorialCommand() {
            super("openRemoveDuplicatesTutorial", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(HomeView view) {
            view.showRemoveDuplicatesTutorial();
        }
    }

    public final class CloseSettingsCommand extends ViewCommand<HomeView> {

        public CloseSettingsCommand() {
            super("closeSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(HomeView view) {
            view.hideSettingsFragment();
        }
    }

    public final class CloseSupportCommand extends ViewCommand<HomeView> {

        public CloseSupportCommand() {
            super("closeSupport", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(HomeView view) {
            view.hideSupportFragment();
        }
    }

    public final class CloseBrowserCommand extends ViewCommand<HomeView> {

        public CloseBrowserCommand() {
            super("closeBrowser", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(HomeView view) {
            view.hideBrowserFragment();
        }
    }

    public final class ClearEditTextCommand extends ViewCommand<HomeView> {

        public ClearEditTextCommand() {
            super("clearEditText", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(HomeView view) {
            view.clearUrlInput();
        }
    }

    public final class HideKeyboardCommand extends ViewCommand<HomeView> {

        public HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(HomeView view) {
            view.hideKeyboard();
        }
    }

    public final class ShowDialogCommand extends ViewCommand<HomeView> {

        public final DialogFragment dialog;

        /**
         * A second showDialog call made while detached queues a second command holding its own
         * dialog, and each one is shown once on attach.
         */
        public ShowDialogCommand(DialogFragment dialog) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.dialog = dialog;
        }

        @Override
        public final void apply(HomeView view) {
            view.showDialog(dialog);
        }
    }

    public final class ShowTutorialCommand extends ViewCommand<HomeView> {

        public ShowTutorialCommand() {
            super("showTutorial", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(HomeView view) {
            view.showTutorialSheet();
        }
    }

    public final class ShowSettingsCommand extends ViewCommand<HomeView> {

        public final String redirectFrom;

        /**
         * Holds the redirectFrom value passed to showSettingsFragment, which is handed back
         * unchanged.
         */
        public ShowSettingsCommand(String redirectFrom) {
            super("showSettings", OneExecutionStateStrategy.class);
            this.redirectFrom = redirectFrom;
        }

        @Override
        public final void apply(HomeView view) {
            view.showSettingsFragment(redirectFrom);
        }
    }

    public final class ShowClipboardDialogCommand extends ViewCommand<HomeView> {

        public final String text;

        public ShowClipboardDialogCommand(String text) {
            super("showClipboardDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(HomeView view) {
            view.showClipboardDialog(text);
        }
    }

    /**
     * Both captured values are passed to showRedirectDialog exactly as they were given.
     */
    public final class ShowSubscriptionDialogCommand extends ViewCommand<HomeView> {

        public final String redirectFrom;
        public final boolean canBeClosed;

        public ShowSubscriptionDialogCommand(String redirectFrom, boolean canBeClosed) {
            super("showSubscriptionDialog", OneExecutionStateStrategy.class);
            this.redirectFrom = redirectFrom;
            this.canBeClosed = canBeClosed;
        }

        @Override
        public final void apply(HomeView view) {
            view.showRedirectDialog(redirectFrom, canBeClosed);
        }
    }
}
