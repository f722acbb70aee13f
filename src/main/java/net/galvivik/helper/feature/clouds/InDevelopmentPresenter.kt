/*
 * A presenter with no logic of its own, bound to a OneExecutionView.
 */
package net.galvivik.helper.feature.clouds

import veldetor.OneExecutionView
import moxy.MvpPresenter

class InDevelopmentPresenter : MvpPresenter<OneExecutionView>()
