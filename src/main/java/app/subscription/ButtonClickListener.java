/*
 * Handles taps on the subscription prices screen and picks what to do from the action number given
 * at construction. It acts through the fragment's presenter and that presenter's view state. Each
 * case first fetches the presenter from the fragment. It then does one of three things: forwards
 * one-shot commands to the view state (info, payment, agreement, closing), stores a new viewFlags
 * value and recolors the toggle, or starts collecting a preferences flow in the presenter's
 * coroutine scope.
 */
package app.subscription;

import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import moxy.PresenterScopeKt;

import net.galvivik.helper.subscription.SubscriptionPricesPresenter;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 through 6 have their own case, and any other value falls to
     * default.
     */
    public final int action;
    public final SubscriptionPricesFragment fragment;

    public ButtonClickListener(SubscriptionPricesFragment subscriptionPricesFragment, int action) {
        this.action = action;
        this.fragment = subscriptionPricesFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        SubscriptionPricesFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                // Info is issued before close, so the view state delivers or queues the info
                // command ahead of the close command.
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                ((SubscriptionPricesView) presenter.getViewState()).showSubscriptionInfo();
                ((SubscriptionPricesView) presenter.getViewState()).close();
                return;
            }
            case 1: {
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                SubscriptionPricesView viewState = presenter.getViewState();
                // viewFlags is the value that cases 3 and 4 write; payment gets it as it stands at
                // the tap, together with the redirect source and the discount flag.
                int flags = presenter.viewFlags;
                boolean discountAvailable = presenter.isDiscountAvailable;
                viewState.openPayment(flags, presenter.redirectFrom, discountAvailable);
                presenter.getViewState().close();
                return;
            }
            case 2: {
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                // Each value the preferences flow emits runs clickContinueSuspend with this
                // presenter. The collection lives in the presenter scope until that scope ends,
                // and each tap launches a further collection.
                Flow<Boolean> flow = presenter.preferences.getFlow();
                kotlin.jvm.functions.Function2 onContinue = (isAvailable, continuation) -> ClickContinueSuspendKt.clickContinueSuspend(presenter, (Boolean) isAvailable, (kotlin.coroutines.Continuation) continuation);
                FlowKt.launchIn(FlowKt.onEach(flow, onContinue), PresenterScopeKt.getPresenterScope(presenter));
                return;
            }
            case 3: {
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                // A user on trial gets 8, anyone else the other constant; case 4 does the same
                // with 9 and its own constant. Both cases then recolor the toggle from the tapped
                // view.
                presenter.viewFlags = presenter.isOnTrial() ? 8 : 4017630;
                presenter.updateToggleColors(view);
                return;
            }
            case 4: {
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                presenter.viewFlags = presenter.isOnTrial() ? 9 : 4017628;
                presenter.updateToggleColors(view);
                return;
            }
            case 5: {
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                SubscriptionPricesView viewState = presenter.getViewState();
                StringBuilder builder = new StringBuilder();
                String text;
                // Reads the agreement from the assets; an unreadable file gives an empty text.
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(presenter.context.getAssets().open("terms.txt")));
                    try {
                        // Every line read is handed to a StringAppender built on builder, so
                        // builder holds the whole file once the loop ends.
                        TextStreamsKt.forEachLine(reader, new StringAppender(builder));
                    } catch (Throwable t) {
                        // On any failure while reading, the reader is closed with the error
                        // attached and the error rethrown. An IOException then reaches the outer
                        // catch, while any other Throwable leaves onClick.
                        CloseableKt.closeFinally(reader, t);
                        throw t;
                    }
                    CloseableKt.closeFinally(reader, null);
                    text = builder.toString();
                } catch (IOException e) {
                    text = "";
                }
                // The text, which may be empty, goes to the view state as a one-shot agreement
                // dialog command.
                viewState.showRobokassaAgreement(text);
                return;
            }
            case 6: {
                // Request keys are cleared before close. The default branch does the same for any
                // action outside 0 to 6.
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                ((SubscriptionPricesView) presenter.getViewState()).clearRequestKeys();
                ((SubscriptionPricesView) presenter.getViewState()).close();
                return;
            }
            default: {
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                ((SubscriptionPricesView) presenter.getViewState()).clearRequestKeys();
                ((SubscriptionPricesView) presenter.getViewState()).close();
                return;
            }
        }
    }
}
