/*
 * Gives the pay-in-RU screen an empty view interface and a view state that carries no commands.
 */
package lj

import moxy.MvpView
import app.files.CommandViewState

/** The pay-in-RU screen's view: its presenter sends it no command. */
interface PayInRuView : MvpView

class PayInRuViewState : CommandViewState<PayInRuView>(), PayInRuView
