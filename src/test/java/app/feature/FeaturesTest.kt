package app.feature

import android.app.Application
import androidx.datastore.preferences.core.edit
import files.TestStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeaturesTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun onlyStoredFeaturesAreEnabled() = runBlocking {
        val store = TestStore(tmp.newFolder()).store
        assertEquals(false, HasFeatureUseCase(store).execute(FeatureFlag.CLOUDS).first())
        assertEquals(emptySet<String>(), FeaturesFlowUseCase(store).observe().first())
        store.edit { it[HasFeatureUseCase.FEATURES_KEY] = setOf("feature_clouds", "feature_test") }
        assertEquals(true, HasFeatureUseCase(store).execute(FeatureFlag.CLOUDS).first())
        assertEquals(false, HasFeatureUseCase(store).execute(FeatureFlag.SUBSCRIPTION).first())
    }
}
