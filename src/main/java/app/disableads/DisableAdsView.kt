/*
 * Moxy view with no commands, plus a CommandViewState-based view state for it that never records
 * anything.
 */
package app.disableads

import moxy.MvpView
import app.files.CommandViewState

/** The disable-ads screen's view: its presenter sends it no command. */
interface DisableAdsView : MvpView

class DisableAdsViewState : CommandViewState<DisableAdsView>(), DisableAdsView
