package subscription.geo

import kotlinx.coroutines.flow.Flow

import androidx.activity.result.d_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import usecase.UseCase

class IsGeoTierOneUseCase(val preferences: DataStore<Preferences>) : UseCase<Boolean>() {
    companion object {
        /**
         * Entries are compared exactly with the stored code, so each must match its case and form.
         */
        val tierOneCountryCodes = listOf("CN", "NL", "DE", "FR")
    }
    override val flow: () -> Flow<Boolean> =
        { IsGeoTierOneFlow(d_2.C(preferences, GeoCodeValueReader::read)) }
}
