// Stand-in for Google Sign-In (play-services-auth is not served here): sign-in services are not
// rebuilt. The sign-in screen closes at once with RESULT_CANCELED and no account, so every sign-in
// comes back cancelled; sign-out does nothing.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context.applicationContext, options)

    /** No account is ever handed back: the task fails as cancelled. */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED)))
}

class GoogleSignInClient internal constructor(private val context: Context, val options: GoogleSignInOptions) {
    val signInIntent: Intent get() = Intent(context, SignInHubActivity::class.java)

    fun signOut(): Task<Void> = Tasks.forResult(null)
}

class GoogleSignInOptions private constructor(val idToken: String?, val email: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var idToken = options.idToken
        private var email = options.email

        /**
         * Keeps the server client ID itself as idToken. The library instead records that an ID
         * token is requested for that client, and the token exists only on a signed-in account.
         */
        fun requestIdToken(serverClientId: String) = apply { idToken = serverClientId }

        fun requestEmail() = apply { email = true }

        fun build() = GoogleSignInOptions(idToken, email)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}

class GoogleSignInAccount(val email: String?)

/** The sign-in screen: cancelled as soon as it opens. */
class SignInHubActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
