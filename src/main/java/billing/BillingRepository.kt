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
 * What its callers read from it: whether this launch is the app's first open (the splash logs
 * it, Main then copies the sample files). The answer taken from the store is kept for the next
 * read (Main after the splash) only, so a later launch of the same process reads the store again.
 */
class BillingRepository(private val store: DataStore<Preferences>) {
    private val mutex = Mutex()
    private var firstOpen: Boolean? = null

    fun observe(): Flow<Boolean> = flow {
        emit(mutex.withLock {
            firstOpen?.also { firstOpen = null } ?: run {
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
