/*
 * Records a tooltip id as shown by adding it to the stored comma-joined id list, then emits Unit
 * after the write.
 */
package app.tooltips

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import usecase.UseCase
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class SetShowedTooltipUseCase(
    private val store: DataStore<Preferences>
) : UseCase<String, Unit>(1) {

    /**
     * The current shown set is read from the store first; flatMapLatest drops a pending edit block
     * when a newer set arrives before that edit finishes.
     */
    override val flowFactory = { params: String ->
        TooltipsSetFlow(upstream = store.data.map(SetShowedKeyReader)).flatMapLatest { cache ->
            flow { store.edit {
                // Adding to a set drops duplicates and keeps order, so stored "a,b" with params
                // "b" writes "a,b" and with params "c" writes "a,b,c".
                it[IsNeedShowTooltipUseCase.showedKey] = (cache + params).joinToString(",")
            }; emit(Unit) }
        }
    }
}
