/*
 * Records each QualityView call as a named command through CommandViewState's command helper,
 * tagged with the Moxy strategy that matches its annotation in QualityView. The variants list and
 * the result listener use AddToEndSingleStrategy, so only the latest call is kept, while the
 * script, close and subscription calls use OneExecutionStateStrategy. The two strategy classes are
 * held in fields, so every override passes the same reference.
 */
package view

import android.os.Bundle
import app.presenter.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class QualityViewState : CommandViewState<QualityView>(), QualityView {
    private val once = OneExecutionStateStrategy::class.java
    private val latest = AddToEndSingleStrategy::class.java

    override fun showVariants(items: List<Any>) = command("showVariants", latest) { it.showVariants(items) }
    override fun executeScript(script: String) = command("executeScript", once) { it.executeScript(script) }
    override fun close() = command("close", once) { it.close() }
    override fun setFragmentResultListener(requestKeys: Set<String>, listener: (String, Bundle) -> Unit) =
        command("setFragmentResultListener", latest) { it.setFragmentResultListener(requestKeys, listener) }
    override fun openSubscription(redirectFrom: String) = command("openSubscription", once) { it.openSubscription(redirectFrom) }
}
