/*
 * Relays setCloudsLoading through CommandViewState's single, tagged with the method's name.
 */
package cloudsui

import app.files.CommandViewState
import veldetor.CloudsView

class CloudsViewState : CommandViewState<CloudsView>(), CloudsView {
    override fun setCloudsLoading(isLoading: Boolean) = single("setCloudsLoading") { it.setCloudsLoading(isLoading) }
}
