package home

import android.app.Application
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import analytics.Analytics
import analytics.Tracker
import app.injection.InjectionModule
import app.feature.FeaturesModule
import app.files.filesModule
import app.storage.storageModule
import app.subscription.module as subscriptionModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Koin as the app joins home's screens, with the analytics events recorded. */
class HomeTestKit(context: Application) {
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()
    val koin = startKoin {
        androidContext(context)
        modules(InjectionModule, subscriptionModule, storageModule, FeaturesModule.module, filesModule, module {
            single { Analytics(listOf(object : Tracker {
                override fun initialize() {}
                override fun logEvent(name: String, params: Map<String, Any?>) { events += name to params }
            })) }
            single<DataStore<Preferences>> { PreferenceDataStoreFactory.create { File(context.filesDir, "home.preferences_pb") } }
        })
    }.koin

    fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }
}
