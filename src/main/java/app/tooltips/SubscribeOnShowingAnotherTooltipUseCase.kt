/*
 * Lets a caller watch whether a given tooltip id is listed among the tooltips recorded as shown.
 */
package app.tooltips

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import usecase.UseCase

class SubscribeOnShowingAnotherTooltipUseCase(
    private val store: DataStore<Preferences>
) : UseCase<String, Boolean>(1) {
    /**
     * distinctUntilChanged skips store updates that leave the id string the same; a changed string
     * still emits a flag even when it repeats the previous one.
     */
    override val flowFactory = { params: String ->
        AnotherTooltipFlow(
            upstream = store.data.map(SubscribeKeyReader).distinctUntilChanged(),
            tooltip = params
        )
    }
}
