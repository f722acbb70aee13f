/*
 * Checks feature flags that are kept as a string set in the shared preference DataStore and filled
 * from Firebase Remote Config. The first test shows that a flag is on only when its key is in the
 * set. The second test loads remote defaults and checks that only feature_clouds ends up stored,
 * while feature_subscription (set to false) and feature_other are left out. Each test ends with
 * stopApp.
 */
package app.feature

import net.galvivik.helper.stopApp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.core.DataStore
import org.koin.core.context.GlobalContext
import org.junit.After
import analytics.Analytics
import app.remoteconfig.RemoteConfigRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.datastore.preferences.core.edit
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeaturesTest {
    @After
    fun stop() = stopApp()

    @Test
    fun onlyStoredFeaturesAreEnabled() = runBlocking {
        val store = GlobalContext.get().get<DataStore<Preferences>>()
        // A fresh store holds no set, so the flag reads false and the set reads empty.
        assertEquals(false, HasFeatureUseCase(store).execute(FeatureFlag.CLOUDS).first())
        assertEquals(emptySet<String>(), FeaturesFlowUseCase(store).observe().first())
        // Extra entries such as feature_test are tolerated; CLOUDS turns on while SUBSCRIPTION
        // stays off.
        store.edit { it[HasFeatureUseCase.FEATURES_KEY] = setOf("feature_clouds", "feature_test") }
        assertEquals(true, HasFeatureUseCase(store).execute(FeatureFlag.CLOUDS).first())
        assertEquals(false, HasFeatureUseCase(store).execute(FeatureFlag.SUBSCRIPTION).first())
    }

    @Test
    fun remoteConfigFlagsAreStoredByKey() = runBlocking {
        val store = GlobalContext.get().get<DataStore<Preferences>>()
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(mapOf("feature_clouds" to "true", "feature_subscription" to "false", "feature_other" to "true"))
        try {
            // The fetch's completion listener runs on the main looper.
            val saved = CoroutineScope(Dispatchers.IO).async {
                GetAndSaveFeaturesUseCase(RemoteConfigRepository(config), store, Analytics()).observe().first()
            }
            // Under Robolectric, the test thread runs the main looper, so it must idle that looper
            // itself while the IO coroutine waits. Blocking in await alone would never let the
            // completion listener run.
            while (!saved.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
            saved.await()
        } finally {
            // Runs even if the fetch fails, clearing the defaults on the shared
            // FirebaseRemoteConfig instance so that later tests don't see them.
            config.setDefaultsAsync(emptyMap())
        }
        assertEquals(setOf("feature_clouds"), FeaturesFlowUseCase(store).observe().first())
    }
}
