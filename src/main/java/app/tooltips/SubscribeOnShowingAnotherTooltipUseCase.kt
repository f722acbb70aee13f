package app.tooltips

import androidx.activity.result.d_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import usecase.UseCase

class SubscribeOnShowingAnotherTooltipUseCase(
    private val store: DataStore<Preferences>
) : UseCase<String, Boolean>(1) {
    /**
     * The param is the tooltip id, and the flow yields true once that id is stored as shown.
     */
    override val flowFactory = { params: String ->
        AnotherTooltipFlow(
            upstream = d_2.I(store, SubscribeKeyReader),
            tooltip = params
        )
    }
}
