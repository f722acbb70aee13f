/*
 * Gives each tooltip id a flow that says whether that tooltip has yet to be shown, based on the id
 * list kept in preferences storage.
 */
package app.tooltips

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.map
import usecase.UseCase

class IsNeedShowTooltipUseCase(
    private val store: DataStore<Preferences>,
) : UseCase<String, Boolean>(1) {
    companion object {
        /**
         * The other tooltip use cases and readers read this same key; its value is the
         * comma-joined list of tooltip ids already shown.
         */
        val showedKey = stringPreferencesKey("key_tooltips_have_been_showed")
    }

    /**
     * Each call builds a new flow over the store's data for the given id, so it emits again
     * whenever the preferences change.
     */
    override val flowFactory = { params: String ->
        IsNeedShowTooltipFlow(
            upstream = store.data.map(IsNeedShowKeyReader),
            tooltip = params
        )
    }
}
