package downloads

import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import analytics.Analytics
import app.convert.di.convertModule
import app.storage.storageModule
import di.downloadModule
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import notifier.Notifier
import router.IntentRouter
import java.util.UUID
import java.util.concurrent.TimeUnit

/** Starts Koin with the download modules; the bindings other areas give are made here. */
fun startDownloads(withWorkManager: Boolean = false): KoinApplication = startKoin {
    androidContext(ApplicationProvider.getApplicationContext())
    if (withWorkManager) workManagerFactory()
    modules(downloadModule, storageModule, convertModule, module {
        single { PreferenceDataStoreFactory.create { get<android.content.Context>().preferencesDataStoreFile(UUID.randomUUID().toString()) } }
        single { Analytics() }
        single { Notifier(get(), get()) }
        single<IntentRouter> {
            object : IntentRouter {
                override fun mainIntent() = Intent("main")
                override fun splashIntent(dataMap: Map<String, String>) = Intent("splash")
                override fun filesIntent() = Intent("files")
                override fun mediaIntent(path: String) = Intent("media")
                override fun playerIntent() = Intent("player")
            }
        }
    })
}

/** Reads until done, idling the main looper in between; fails after 30 s. */
fun <T> await(read: suspend () -> T, done: (T) -> Boolean): T {
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        val value = runBlocking { read() }
        if (done(value)) return value
        check(System.currentTimeMillis() < end) { "timed out at $value" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

fun bytes(size: Int, seed: Int) = ByteArray(size) { (it * 31 + seed).toByte() }

/** Serves the given files, honouring "Range: bytes=N-"; paths starting with /slow trickle. */
class FileDispatcher(private val files: Map<String, ByteArray>) : Dispatcher() {
    override fun dispatch(request: RecordedRequest): MockResponse {
        val body = files[request.path] ?: return MockResponse().setResponseCode(404)
        val from = request.getHeader("Range")?.removePrefix("bytes=")?.substringBefore("-")?.toInt() ?: 0
        return MockResponse().setResponseCode(if (from > 0) 206 else 200)
            .setBody(Buffer().write(body, from, body.size - from))
            .apply { if (request.path!!.startsWith("/slow")) throttleBody(8_192, 100, TimeUnit.MILLISECONDS) }
    }
}
