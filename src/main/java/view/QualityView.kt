/*
 * Commands for the quality screen. The variants list and the fragment-result listener use
 * AddToEndSingle, so the latest call is replayed to a re-attached view, while the script, close
 * and subscription commands run only once.
 */
package view

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface QualityView : MvpView {
    @AddToEndSingle
    fun showVariants(items: List<Any>)

    @OneExecution
    fun executeScript(script: String)

    @OneExecution
    fun close()

    @AddToEndSingle
    fun setFragmentResultListener(requestKeys: Set<String>, listener: (String, Bundle) -> Unit)

    @OneExecution
    fun openSubscription(redirectFrom: String)
}
