package app.di2

import android.app.AlarmManager
import android.content.ClipboardManager
import android.content.ContentResolver
import android.net.wifi.WifiManager
import androidx.activity.result.d_2
import com.google.firebase.firestore.FirebaseFirestore
import json.JsonDefaults
import notifier.Notifier
import provider.ServiceProvider
import router.IntentRouter
import service.Service

object ServicesModuleHolder {

    /**
     * Each binding is keyed by its type argument, so consumers must request the interface or
     * platform type named here.
     */
    val module = d_2.G {
        single<Service>(definition = ServiceDefinition)
        single<IntentRouter>(definition = IntentFactoryDefinition)
        single { Notifier(get(), get()) }
        single<AlarmManager>(definition = AlarmManagerFactory)
        single<ClipboardManager>(definition = ClipboardManagerFactory)
        single<WifiManager>(definition = WifiManagerProvider)
        single<ContentResolver>(definition = ContentResolverProvider)
        single<FirebaseFirestore>(definition = FirestoreProvider)
        single<JsonDefaults>(definition = JsonProvider)
        // Unlike the others, this definition comes from a call that runs when this block is built.
        single<ServiceProvider>(definition = EmptyServiceProvider())
    }
}
