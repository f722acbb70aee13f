/*
 * Declares a Koin module of single definitions for file opening, intent routing, notifications,
 * Android system services, Firestore, Json and a service provider.
 */
package app.di2

import android.app.AlarmManager
import android.content.ClipboardManager
import android.content.ContentResolver
import android.net.wifi.WifiManager
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.serialization.json.Json
import notifier.Notifier
import opener.FileOpener
import org.koin.dsl.module
import router.IntentRouter
import services.ServiceProvider

object ServicesModuleHolder {

    val module = module {
        single<FileOpener>(definition = FileOpenerDefinition)
        single<IntentRouter>(definition = IntentFactoryDefinition)
        // Both Notifier constructor arguments are resolved by type from the same container.
        single { Notifier(get(), get()) }
        // These three bind under the type their definition returns.
        single(definition = AlarmManagerFactory)
        single(definition = ClipboardManagerFactory)
        single(definition = WifiManagerProvider)
        single<ContentResolver>(definition = ContentResolverProvider)
        single<FirebaseFirestore>(definition = FirestoreProvider)
        single<Json>(definition = JsonProvider)
        // The EmptyServiceProvider instance is itself the definition, so it is constructed when
        // this block runs.
        single<ServiceProvider>(definition = EmptyServiceProvider())
    }
}
