/*
 * Reads the sign-in task from the result's intent and adds only a success listener; it casts the
 * account to GoogleSignInAccount and passes its e-mail, with null turned empty, to the presenter's
 * signInWithEmail. A failed sign-in reaches no listener.
 */
package app.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.signin2.OnSuccessDelegate
import app.signin2.SignInDialogFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/** The Google sign-in result: a signed-in account's e-mail goes on to the restore; a cancel does nothing. */
class SignInResultCallback(private val fragment: SignInDialogFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        GoogleSignIn.getSignedInAccountFromIntent(result.data).addOnSuccessListener(
            OnSuccessDelegate(0) { account: Any? ->
                fragment.presenter.signInWithEmail((account as GoogleSignInAccount).email.orEmpty())
            }
        )
    }
}
