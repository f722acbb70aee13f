/*
 * Reports a first open from a stored flag. Each collection of observe runs one DataStore edit,
 * emits once and completes. A fresh install emits true, and emits false once the flag is set.
 */
package billing

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * What its callers read from it: whether this launch is the app's first open (the splash logs
 * it, Main then copies the sample files). The open counts as made once Main has read it, so a
 * first open left at the onboarding is a first open again at the next launch.
 */
class BillingRepository(private val store: DataStore<Preferences>) {

    fun observe(markOpened: Boolean = true): Flow<Boolean> = flow {
        var first = false
        // With markOpened false the flag is read but not set, so every such collection keeps
        // emitting true until a marking collection runs.
        store.edit { if (it[OPENED_KEY] != true) { first = true; if (markOpened) it[OPENED_KEY] = true } }
        emit(first)
    }

    companion object {
        val OPENED_KEY = booleanPreferencesKey("key_app_opened")
    }
}
