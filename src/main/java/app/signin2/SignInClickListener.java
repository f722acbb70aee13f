/*
 * Handles clicks in the sign-in dialog by asking the host fragment's presenter and its view state
 * to act. The clickAction, fixed at construction, picks Google sign-in, email sign-in or closing
 * the dialog.
 */
package app.signin2;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import net.galvivik.helper.subscription.auth.google.SignInPresenter;

public final class SignInClickListener implements View.OnClickListener {

    public final int clickAction;
    public final SignInDialogFragment host;

    public SignInClickListener(SignInDialogFragment host, int clickAction) {
        this.clickAction = clickAction;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickAction) {
            case 0: {
                SignInPresenter presenter = this.host.getPresenter();
                GoogleSignInClient client = presenter.googleSignInClient;
                // If the presenter has no Google client, the click does nothing at all, not even
                // exit.
                if (client != null) {
                    SignInView viewState = presenter.getViewState();
                    Intent signInIntent = client.getSignInIntent();
                    viewState.startGoogleSignInActivity(signInIntent);
                }
                return;
            }
            case 1: {
                SignInPresenter presenter = this.host.getPresenter();
                // The email dialog is requested before exit is called on the same view state.
                presenter.getViewState().showSignInWithEmailDialog();
                presenter.getViewState().exit();
                return;
            }
            // Any value other than 0 or 1 only closes the dialog.
            default:
                this.host.getPresenter().getViewState().exit();
                return;
        }
    }
}
