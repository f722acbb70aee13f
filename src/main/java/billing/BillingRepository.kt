package billing

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * What its callers read from it: whether this process is the app's first open (the splash logs
 * it, Main then copies the sample files). The answer is taken once from the store and kept, so
 * every screen of the process sees the same one.
 */
class BillingRepository(private val store: DataStore<Preferences>) {
    private val mutex = Mutex()
    private var firstOpen: Boolean? = null

    fun observe(): Flow<Boolean> = flow {
        emit(mutex.withLock {
            firstOpen ?: run {
                var first = false
                store.edit { if (it[OPENED_KEY] != true) { first = true; it[OPENED_KEY] = true } }
                first.also { firstOpen = it }
            }
        })
    }

    companion object {
        val OPENED_KEY = booleanPreferencesKey("key_app_opened")
    }
}
