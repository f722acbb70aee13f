package app.tooltips

import androidx.activity.result.d_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import usecase.UseCase
import kotlinx.coroutines.flow.flatMapLatest

class SetShowedTooltipUseCase(
    private val store: DataStore<Preferences>
) : UseCase<String, Unit>(1) {

    /**
     * The param is the tooltip id to record as shown.
     */
    override val flowFactory = { params: String ->
        TooltipsSetFlow(upstream = d_2.C(store, SetShowedKeyReader)).flatMapLatest { cache ->
            d_2.H(store) {
                // A set union keeps each id once, so {a, b} plus b is stored as "a,b".
                it[IsNeedShowTooltipUseCase.showedKey] = (cache + params).joinToString(",")
            }
        }
    }
}
