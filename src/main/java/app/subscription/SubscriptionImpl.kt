package app.subscription

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import app.feature.FeatureFlag
import app.feature.HasFeatureUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class SubscriptionImpl(
    private val dataStore: DataStore<Preferences>,
    private val billing: HasFeatureUseCase
) : Subscription {

    /**
     * NONE comes from the feature flag, while ACTIVE or INACTIVE come from the stored value.
     */
    override fun getStatus(): Flow<SubscriptionStatus> =
        billing.execute(FeatureFlag.SUBSCRIPTION).flatMapLatest { has ->
            if (has) {
                // flatMapLatest cancels this store read whenever the flag emits again.
                StatusFlow(dataStore.data.map(SubscriptionValueReader.instance))
            } else {
                flowOf(SubscriptionStatus.NONE)
            }
        }.flowOn(Dispatchers.IO)
}
