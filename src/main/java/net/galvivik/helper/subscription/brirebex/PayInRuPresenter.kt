/*
 * Moxy presenter for PayInRuView that holds an Analytics instance and adds no behavior.
 */
package net.galvivik.helper.subscription.brirebex

import lj.PayInRuView
import moxy.MvpPresenter
import analytics.Analytics

class PayInRuPresenter(val interactor: Analytics): MvpPresenter<PayInRuView>()
