/*
 * Moxy view with a single exit command, which runs once and is not replayed.
 */
package app.di

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface ExitView : MvpView {
    @OneExecution
    fun exit()
}
