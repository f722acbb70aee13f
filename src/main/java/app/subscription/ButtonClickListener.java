package app.subscription;

import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import kotlinx.coroutines.flow.h0_2;

import moxy.PresenterScopeKt;

import net.galvivik.helper.subscription.SubscriptionPricesPresenter;

/**
 * One listener class serves several buttons. The action index given at construction selects the
 * branch, and the fragment's presenter is fetched again on every click.
 */
public final class ButtonClickListener implements View.OnClickListener {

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
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                ((SubscriptionPricesView) presenter.getViewState()).showSubscriptionInfo();
                ((SubscriptionPricesView) presenter.getViewState()).close();
                return;
            }
            case 1: {
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                SubscriptionPricesView viewState = presenter.getViewState();
                int flags = presenter.viewFlags;
                boolean discountAvailable = presenter.isDiscountAvailable;
                // Uses whatever flags case 3 or 4 stored last, together with the presenter's
                // redirect source and discount flag.
                viewState.openPayment(flags, presenter.redirectFrom, discountAvailable);
                presenter.getViewState().close();
                return;
            }
            case 2: {
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                kotlinx.coroutines.flow.f_2 flow = presenter.preferences.getFlow();
                SubscriptionPricesPresenter$clickedContinue$1 onContinue = new SubscriptionPricesPresenter$clickedContinue$1(presenter, null);
                ba.d_2.F(new h0_2(onContinue, flow), PresenterScopeKt.getPresenterScope(presenter));
                return;
            }
            case 3: {
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                // viewFlags is written before selectOption runs. Case 1 later passes this same
                // value to openPayment, so the last option picked decides the payment flags.
                presenter.viewFlags = presenter.useAlternativeIds ? 8 : 4017630;
                presenter.selectOption(view);
                return;
            }
            case 4: {
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                presenter.viewFlags = presenter.useAlternativeIds ? 9 : 4017628;
                presenter.selectOption(view);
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
                        ba.c_2.u(reader, new SubscriptionPricesPresenter$onAgreementTextClicked$fromAssets$1$1(builder));
                    } catch (Throwable t) {
                        zc.w_2.o(reader, t);
                        throw t;
                    }
                    zc.w_2.o(reader, null);
                    text = builder.toString();
                } catch (IOException e) {
                    text = "";
                }
                viewState.showRobokassaAgreement(text);
                return;
            }
            case 6: {
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                ((SubscriptionPricesView) presenter.getViewState()).clearRequestKeys();
                ((SubscriptionPricesView) presenter.getViewState()).close();
                return;
            }
            // Any action other than 0 to 5 behaves like 6: request keys are cleared before the
            // screen closes.
            default: {
                SubscriptionPricesPresenter presenter = fragment.getPresenter6();
                ((SubscriptionPricesView) presenter.getViewState()).clearRequestKeys();
                ((SubscriptionPricesView) presenter.getViewState()).close();
                return;
            }
        }
    }
}
