/*
 * Records every call on the subscription prices screen as a command object and forwards it to each
 * attached view, so a view that attaches later can be brought up to date by replaying stored
 * commands. Each public method builds its command, hands it to viewCommands.beforeApply, stops if
 * no view is attached, and otherwise calls the same method on every attached view before passing
 * the command to afterApply. Persistent settings use AddToEndSingleStrategy, which keeps only the
 * latest command of that kind. One-shot actions such as closing, dialogs and opening payment use
 * OneExecutionStateStrategy and leave the queue once delivered.
 */
package app.subscription;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class SubscriptionPricesViewState extends MvpViewState<SubscriptionPricesView> implements SubscriptionPricesView {

    /**
     * Replays addCustomView with the stored layout id; a newer call replaces this command in the
     * queue.
     */
    public final class AddCustomViewCommand extends ViewCommand {

        public final int containerLayout;

        public AddCustomViewCommand(int layout) {
            super("setContainerLayout", AddToEndSingleStrategy.class);
            this.containerLayout = layout;
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).addCustomView(this.containerLayout);
        }
    }

    /**
     * Replays clearRequestKeys under the tag sendClickFreeResult and stays queued only until it
     * has reached a view once.
     */
    public final class ClearRequestKeysCommand extends ViewCommand {

        public ClearRequestKeysCommand() {
            super("sendClickFreeResult", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).clearRequestKeys();
        }
    }

    /**
     * Replays close a single time. If close is called while no view is attached, the command waits
     * in the queue and reaches the next view that attaches.
     */
    public final class CloseCommand extends ViewCommand {

        public CloseCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).close();
        }
    }

    public final class SetButtonEnabledCommand extends ViewCommand {

        public final int colors;
        public final boolean enabled;

        /**
         * The constructor takes enabled before color, the reverse of setButtonEnabledAndColor, and
         * apply restores the method's order. For setButtonEnabledAndColors(c, true), the command
         * holds enabled=true and colors=c, and replays setButtonEnabledAndColors(c, true).
         */
        public SetButtonEnabledCommand(boolean enabled, int color) {
            super("setButtonEnabledAndColors", AddToEndSingleStrategy.class);
            this.enabled = enabled;
            this.colors = color;
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).setButtonEnabledAndColors(this.colors, this.enabled);
        }
    }

    /**
     * Keeps the four channel values in the fields named after them and replays setCardColors in
     * the same red, green, blue, alpha order, under the tag updateContractViewsColor.
     */
    public final class SetCardColorsCommand extends ViewCommand {

        public final int alpha;
        public final int blue;
        public final int green;
        public final int red;

        public SetCardColorsCommand(int red, int green, int blue, int alpha) {
            super("updateContractViewsColor", AddToEndSingleStrategy.class);
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).setCardColors(this.red, this.green, this.blue, this.alpha);
        }
    }

    /**
     * Replays setContinueWithoutFeatureVisible with the stored flag, under the tag
     * setContinueButtonVisibility.
     */
    public final class SetContinueButtonVisibilityCommand extends ViewCommand {

        public final boolean visible;

        public SetContinueButtonVisibilityCommand(boolean visible) {
            super("setContinueButtonVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).setContinueWithoutFeatureVisible(this.visible);
        }
    }

    /**
     * title holds the visibility flag, visible the first text and text the second. apply passes
     * them as setFreeDownloadButton(visible, text, title), which restores the caller's argument
     * order.
     */
    public final class SetRewardedGroupCommand extends ViewCommand {

        public final boolean title;
        public final String text;
        public final String visible;

        public SetRewardedGroupCommand(boolean isVisible, String firstText, String secondText) {
            super("setRewardedGroupVisibilityAndText", AddToEndSingleStrategy.class);
            this.title = isVisible;
            this.visible = firstText;
            this.text = secondText;
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).setFreeDownloadButton(this.visible, this.text, this.title);
        }
    }

    /**
     * visibleAndText holds the flag, visible the first text and text the second. apply calls
     * setAgreement(first, second, flag), so a replay matches the original call.
     */
    public final class SetRobokassaAgreementCommand extends ViewCommand {

        public final String text;
        public final String visible;
        public final boolean visibleAndText;

        public SetRobokassaAgreementCommand(boolean isVisible, String firstText, String secondText) {
            super("setRobokassaAgreementVisibilityAndText", AddToEndSingleStrategy.class);
            this.visibleAndText = isVisible;
            this.visible = firstText;
            this.text = secondText;
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).setAgreement(this.visible, this.text, this.visibleAndText);
        }
    }

    /**
     * Replays setSubscriptionGroupVisible; only the latest visibility value is kept for replay.
     */
    public final class SetSubscriptionGroupVisibilityCommand extends ViewCommand {

        public final boolean visible;

        public SetSubscriptionGroupVisibilityCommand(boolean visible) {
            super("setSubscriptionGroupVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).setSubscriptionGroupVisible(this.visible);
        }
    }

    /**
     * text holds the visibility flag and visible the button text. apply calls
     * setWatchAdsText(buttonText, isVisible) in the interface's order.
     */
    public final class SetWatchAdsButtonCommand extends ViewCommand {

        public final boolean text;
        public final String visible;

        public SetWatchAdsButtonCommand(boolean isVisible, String buttonText) {
            super("setWatchAdsButtonVisibilityAndText", AddToEndSingleStrategy.class);
            this.text = isVisible;
            this.visible = buttonText;
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).setWatchAdsText(this.visible, this.text);
        }
    }

    /**
     * Replays showAgreementDialog once, under the tag showInterviewDialog.
     */
    public final class ShowAgreementDialogCommand extends ViewCommand {

        public ShowAgreementDialogCommand() {
            super("showInterviewDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).showAgreementDialog();
        }
    }

    /**
     * The constructor takes redirectFrom first: text holds the flags, visibleAndText the redirect
     * source and visible the discount flag. apply reorders them into openPayment(flags,
     * redirectFrom, discountAvailable). Being one-shot, the command is not replayed after it has
     * been delivered.
     */
    public final class ShowPaymentActivityCommand extends ViewCommand {

        public final int text;
        public final boolean visible;
        public final String visibleAndText;

        public ShowPaymentActivityCommand(String redirectFrom, int flags, boolean discountAvailable) {
            super("showPaymentActivity", OneExecutionStateStrategy.class);
            this.visibleAndText = redirectFrom;
            this.text = flags;
            this.visible = discountAvailable;
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).openPayment(this.text, this.visibleAndText, this.visible);
        }
    }

    /**
     * Carries the agreement text read by the click listener. It is dropped once delivered, so
     * re-attaching a view does not reopen the dialog.
     */
    public final class ShowRobokassaAgreementDialogCommand extends ViewCommand {

        public final String text;

        public ShowRobokassaAgreementDialogCommand(String text) {
            super("showRobokassaAgreementDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).showRobokassaAgreement(this.text);
        }
    }

    /**
     * Replays showSubscriptionInfo once, under the tag showSignInDialog.
     */
    public final class ShowSignInDialogCommand extends ViewCommand {

        public ShowSignInDialogCommand() {
            super("showSignInDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).showSubscriptionInfo();
        }
    }

    /**
     * Replays showSignIn with AddToEndSingleStrategy, so unlike the one-shot commands it is
     * applied again to every view that attaches.
     */
    public final class ShowSingInButtonCommand extends ViewCommand {

        public ShowSingInButtonCommand() {
            super("showSingInButton", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).showSignIn();
        }
    }

    /**
     * visibleAndText holds the flag, text the prices and visible the discount prices. The arrays
     * are stored as given, so changes made to them after the call show up in a later replay.
     */
    public final class UpdateDiscountCommand extends ViewCommand {

        public final String[] text;
        public final String[] visible;
        public final boolean visibleAndText;

        public UpdateDiscountCommand(boolean isVisible, String[] prices, String[] discountPrices) {
            super("updateDiscountVisibilityAndPrices", AddToEndSingleStrategy.class);
            this.visibleAndText = isVisible;
            this.text = prices;
            this.visible = discountPrices;
        }

        @Override
        public final void apply(MvpView mvp) {
            ((SubscriptionPricesView) mvp).showPrices(this.visibleAndText, this.text, this.visible);
        }
    }

    @Override
    public final void addCustomView(int layout) {
        AddCustomViewCommand addCustomViewCommand = new AddCustomViewCommand(layout);
        // beforeApply queues the command before any view is touched. It is therefore stored even
        // when no view is attached and will be applied to the next view that attaches.
        this.viewCommands.beforeApply(addCustomViewCommand);
        // With no view attached, the method returns without afterApply, leaving the command queued
        // for replay.
        if (hasNotView()) {
            return;
        }
        // Attached views get the call directly; the command object serves only for the queue.
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).addCustomView(layout);
        }
        // afterApply runs only after delivery. One-shot strategies remove the command here, while
        // this AddToEndSingleStrategy command stays queued as the latest layout.
        this.viewCommands.afterApply(addCustomViewCommand);
    }

    @Override
    public final void clearRequestKeys() {
        ClearRequestKeysCommand clearRequestKeysCommand = new ClearRequestKeysCommand();
        this.viewCommands.beforeApply(clearRequestKeysCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).clearRequestKeys();
        }
        // For this one-shot command, afterApply removes it here, so a view attaching later does
        // not clear its keys again.
        this.viewCommands.afterApply(clearRequestKeysCommand);
    }

    @Override
    public final void close() {
        // If no view is attached, the close command stays queued and reaches the next view that
        // attaches, after the commands queued before it.
        CloseCommand closeCommand = new CloseCommand();
        this.viewCommands.beforeApply(closeCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).close();
        }
        this.viewCommands.afterApply(closeCommand);
    }

    @Override
    public final void openPayment(int flags, String redirectFrom, boolean discountAvailable) {
        // The command constructor receives redirectFrom, flags, discountAvailable, while views
        // receive flags first as the interface declares.
        ShowPaymentActivityCommand showPaymentActivityCommand = new ShowPaymentActivityCommand(redirectFrom, flags, discountAvailable);
        this.viewCommands.beforeApply(showPaymentActivityCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).openPayment(flags, redirectFrom, discountAvailable);
        }
        this.viewCommands.afterApply(showPaymentActivityCommand);
    }

    @Override
    public final void setAgreement(String firstText, String secondText, boolean isVisible) {
        // The command constructor takes the flag first; views get the two texts first, as in the
        // interface.
        SetRobokassaAgreementCommand setRobokassaAgreementCommand = new SetRobokassaAgreementCommand(isVisible, firstText, secondText);
        this.viewCommands.beforeApply(setRobokassaAgreementCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).setAgreement(firstText, secondText, isVisible);
        }
        this.viewCommands.afterApply(setRobokassaAgreementCommand);
    }

    @Override
    public final void setButtonEnabledAndColors(int color, boolean enabled) {
        SetButtonEnabledCommand setButtonEnabledCommand = new SetButtonEnabledCommand(enabled, color);
        this.viewCommands.beforeApply(setButtonEnabledCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).setButtonEnabledAndColors(color, enabled);
        }
        this.viewCommands.afterApply(setButtonEnabledCommand);
    }

    @Override
    public final void setCardColors(int red, int green, int blue, int alpha) {
        // All four channels are replayed together, so a later call replaces the whole color set
        // rather than single channels.
        SetCardColorsCommand setCardColorsCommand = new SetCardColorsCommand(red, green, blue, alpha);
        this.viewCommands.beforeApply(setCardColorsCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).setCardColors(red, green, blue, alpha);
        }
        this.viewCommands.afterApply(setCardColorsCommand);
    }

    @Override
    public final void setContinueWithoutFeatureVisible(boolean visible) {
        // Only the most recent visibility flag survives in the queue; earlier commands of this
        // kind are replaced.
        SetContinueButtonVisibilityCommand setContinueButtonVisibilityCommand = new SetContinueButtonVisibilityCommand(visible);
        this.viewCommands.beforeApply(setContinueButtonVisibilityCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).setContinueWithoutFeatureVisible(visible);
        }
        this.viewCommands.afterApply(setContinueButtonVisibilityCommand);
    }

    @Override
    public final void setFreeDownloadButton(String firstText, String secondText, boolean isVisible) {
        // Arguments are reordered for the command, flag first, and restored by its apply.
        SetRewardedGroupCommand setRewardedGroupCommand = new SetRewardedGroupCommand(isVisible, firstText, secondText);
        this.viewCommands.beforeApply(setRewardedGroupCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).setFreeDownloadButton(firstText, secondText, isVisible);
        }
        this.viewCommands.afterApply(setRewardedGroupCommand);
    }

    @Override
    public final void setSubscriptionGroupVisible(boolean visible) {
        // A later call replaces this visibility setting in the queue, so a new view sees only the
        // latest value.
        SetSubscriptionGroupVisibilityCommand setSubscriptionGroupVisibilityCommand = new SetSubscriptionGroupVisibilityCommand(visible);
        this.viewCommands.beforeApply(setSubscriptionGroupVisibilityCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).setSubscriptionGroupVisible(visible);
        }
        this.viewCommands.afterApply(setSubscriptionGroupVisibilityCommand);
    }

    @Override
    public final void setWatchAdsText(String buttonText, boolean isVisible) {
        // The command constructor takes the flag before the text, the reverse of this method.
        SetWatchAdsButtonCommand setWatchAdsButtonCommand = new SetWatchAdsButtonCommand(isVisible, buttonText);
        this.viewCommands.beforeApply(setWatchAdsButtonCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).setWatchAdsText(buttonText, isVisible);
        }
        this.viewCommands.afterApply(setWatchAdsButtonCommand);
    }

    @Override
    public final void showAgreementDialog() {
        // A dialog requested while no view is attached opens once on the next attach and is then
        // dropped.
        ShowAgreementDialogCommand showAgreementDialogCommand = new ShowAgreementDialogCommand();
        this.viewCommands.beforeApply(showAgreementDialogCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).showAgreementDialog();
        }
        this.viewCommands.afterApply(showAgreementDialogCommand);
    }

    @Override
    public final void showPrices(boolean isVisible, String[] prices, String[] discountPrices) {
        // Only the newest prices and discount arrays stay queued; each call replaces the previous
        // UpdateDiscountCommand.
        UpdateDiscountCommand updateDiscountCommand = new UpdateDiscountCommand(isVisible, prices, discountPrices);
        this.viewCommands.beforeApply(updateDiscountCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).showPrices(isVisible, prices, discountPrices);
        }
        this.viewCommands.afterApply(updateDiscountCommand);
    }

    @Override
    public final void showRobokassaAgreement(String text) {
        // text is empty when the agreement asset could not be read in ButtonClickListener; it is
        // passed on unchanged.
        ShowRobokassaAgreementDialogCommand showRobokassaAgreementDialogCommand = new ShowRobokassaAgreementDialogCommand(text);
        this.viewCommands.beforeApply(showRobokassaAgreementDialogCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).showRobokassaAgreement(text);
        }
        this.viewCommands.afterApply(showRobokassaAgreementDialogCommand);
    }

    @Override
    public final void showSignIn() {
        // Stays queued after delivery, so every view that attaches later shows the sign-in button
        // again.
        ShowSingInButtonCommand showSingInButtonCommand = new ShowSingInButtonCommand();
        this.viewCommands.beforeApply(showSingInButtonCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).showSignIn();
        }
        this.viewCommands.afterApply(showSingInButtonCommand);
    }

    @Override
    public final void showSubscriptionInfo() {
        // ButtonClickListener calls this before close. Both are one-shot and queued in that order,
        // so a view attaching later receives the info first and then the close.
        ShowSignInDialogCommand showSignInDialogCommand = new ShowSignInDialogCommand();
        this.viewCommands.beforeApply(showSignInDialogCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubscriptionPricesView) it.next()).showSubscriptionInfo();
        }
        this.viewCommands.afterApply(showSignInDialogCommand);
    }
}
