/*
 * Implements SignInEmailView by passing each call, under its method name and with a lambda that
 * repeats it on a view, to the base's once or single helper: showToast and setLoading go through
 * single, the other three through once.
 */
package app.signin

import app.files.CommandViewState

/**
 * SignInEmailView's Moxy view state: loading and the last toast are kept, the rest run once.
 */
class SignInEmailViewState : CommandViewState<SignInEmailView>(), SignInEmailView {
    override fun clearAndDismiss() = once("clearAndDismiss") { it.clearAndDismiss() }
    override fun showToast(msg: String) = single("showToast") { it.showToast(msg) }
    override fun setLoading(isLoading: Boolean) = single("setLoading") { it.setLoading(isLoading) }
    override fun showSubscriptionActivated(colorInt: Int, description: String) =
        once("showSubscriptionActivated") { it.showSubscriptionActivated(colorInt, description) }
    override fun setupFragmentResults() = once("setupFragmentResults") { it.setupFragmentResults() }
}
