/*
 * Koin module that wires the download stack: a Room database, one shared OkHttpClient, a Fetch
 * downloader built on that client, and the manager and gateway singletons composed from them. Each
 * single is created once per Koin container on first request, and `get()` resolves constructor
 * arguments from other definitions here or elsewhere. The menu presenter is the only per-request
 * binding.
 */
package di

import android.content.Context
import androidx.room.Room
import app.di2.DownloadMenuPresenterFactory
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import okhttp3.OkHttpClient
import net.galvivik.helper.files.downloads.menu.DownloadMenuPresenter
import net.galvivik.helper.lib.downloads.database.Database
import net.galvivik.helper.lib.downloads.service.DownloadGateway
import net.galvivik.helper.lib.downloads.service.DownloadsManager
import org.koin.dsl.module

val downloadModule = module {
    single {
        Room.databaseBuilder(
            get<Context>(),
            Database::class.java,
            "vdpDownloadQueue"
        ).run {
            // Schema version changes in either direction drop and recreate the queue tables
            // instead of migrating, so stored queue entries are lost on upgrade or downgrade.
            fallbackToDestructiveMigration()
            fallbackToDestructiveMigrationOnDowngrade()
            build()
        }
    }

    single { OkHttpClient() }

    single<Fetch> {
        // The application context is used because this singleton outlives any Activity that might
        // be passed as Context.
        val context: Context = get<Context>().applicationContext
        // The namespace names the downloader's own store; one instance serves it.
        val configuration = FetchConfiguration.Builder(context)
            .setNamespace("LibGlobalFetchLib")
            .setDownloadConcurrentLimit(1)
            .setProgressReportingInterval(1000L)
            .setHttpDownloader(OkHttpDownloader(get<OkHttpClient>()))
            .build()
        // A concurrent limit of 1 makes queued downloads run strictly one after another, with
        // progress reported every 1000 ms through the shared OkHttp client.
        Fetch.Impl.getInstance(configuration)
    }

    single {
        DownloadsManager(
            database = get(),
            gateway = get(),
            analytics = get()
        )
    }

    single {
        DownloadGateway(
            downloader = get(),
            storage = get()
        )
    }

    // A factory binding builds a fresh presenter on every injection, unlike the singles above.
    factory<DownloadMenuPresenter>(definition = DownloadMenuPresenterFactory())
}
