package cloudsui

import net.galvivik.helper.main.CommandViewState
import veldetor.CloudsView

class CloudsViewState : CommandViewState<CloudsView>(), CloudsView {
    override fun setCloudsLoading(isLoading: Boolean) = single("setCloudsLoading") { it.setCloudsLoading(isLoading) }
}
