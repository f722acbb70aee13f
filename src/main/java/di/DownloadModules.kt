package di

import android.content.Context
import com.tonyodev.fetch2.database.DownloadDatabase
import gb.g0_2
import gb.h0_2
import gb.i0_2
import net.galvivik.helper.lib.downloads.database.Database
import net.galvivik.helper.lib.downloads.service.DownloadGateway
import net.galvivik.helper.lib.downloads.service.DownloadsManager
import org.koin.dsl.module

/**
 * Every binding here is a Koin single, so each object is built once per container and shared by
 * all callers.
 */
val downloadModule = module {
    single {
        androidx.activity.result.d_2.w(
            get<Context>(),
            "vdpDownloadQueue",
            Database::class.java
        ).run {
            l = false
            m = true
            b()
        }
    }

    single<cb.d_2> {
        val context: Context = get<Context>().applicationContext
        val logger: lb.f_2 = kb.b_2.b
        val defaultDownloader: cb.f_2 = kb.b_2.a
        val storageResolver = lb.b_2(context, zc.w_2.K(context))
        val prioritySort = cb.l_2.ASC
        val httpDownloader = nb.a_2(get<rj.v_2>())
        if (logger is lb.f_2) {
            logger.a = false
            // The tag is renamed only while it still has the default value, so a tag set elsewhere
            // is kept.
            if (logger.b == "fetch2") {
                logger.b = "LibGlobalFetchLib"
            }
        } else {
            logger.a = false
        }
        // The namespace string must match the holder key and database name below; changing only
        // one would split the cache.
        val configuration = cb.e_2(
            context,
            "LibGlobalFetchLib",
            1,
            1000L,
            httpDownloader,
            1,
            logger,
            false,
            true,
            defaultDownloader,
            true,
            storageResolver,
            prioritySort,
            300000L,
            true,
            2,
            true
        )
        // Reuse the modules already created for this namespace, otherwise create and cache them
        val modules = synchronized(g0_2.a) {
            val holders = g0_2.b
            val holder = holders["LibGlobalFetchLib"]
            val created: g0_2.b_2
            // Reuse keeps the shared database, providers and listener coordinator; only the
            // configuration comes from this call.
            if (holder != null) {
                created = g0_2.b_2(
                    configuration,
                    holder.a,
                    holder.b,
                    holder.c,
                    holder.d,
                    holder.e,
                    holder.f,
                    holder.g
                )
            } else {
                val handlerWrapper = lb.o(null, "LibGlobalFetchLib")
                val namespaceSettings = i0_2("LibGlobalFetchLib")
                val migrations = DownloadDatabase.a_2.a()
                val databaseStorageResolver = lb.b_2(context, zc.w_2.K(context))
                val databaseManager = db.i_2(
                    context,
                    "LibGlobalFetchLib",
                    logger,
                    migrations,
                    namespaceSettings,
                    true,
                    databaseStorageResolver
                )
                val databaseWrapper = db.j_2(databaseManager)
                val downloadProvider = hb.a_2(databaseWrapper, 1)
                val groupInfoProvider = v1.c_2("LibGlobalFetchLib")
                val groupProvider = p.c_2("LibGlobalFetchLib", downloadProvider)
                val uiHandler = g0_2.c
                val listenerCoordinator = h0_2("LibGlobalFetchLib", groupProvider, downloadProvider, uiHandler)
                created = g0_2.b_2(
                    configuration,
                    handlerWrapper,
                    databaseWrapper,
                    downloadProvider,
                    groupProvider,
                    uiHandler,
                    groupInfoProvider,
                    listenerCoordinator
                )
                // The cached holder lets later creations with this namespace share the same
                // database and listeners.
                holders["LibGlobalFetchLib"] = g0_2.a_2(
                    handlerWrapper,
                    databaseWrapper,
                    downloadProvider,
                    groupProvider,
                    uiHandler,
                    groupInfoProvider,
                    listenerCoordinator,
                    created.a
                )
            }
            // This runs inside the lock on both the reused and the new path.
            created.d.c()
            created
        }
        val moduleConfiguration = modules.c
        // The arguments come from both the configuration and the modules, so a reused holder still
        // gets the current configuration.
        gb.c_2(
            moduleConfiguration.b,
            moduleConfiguration,
            modules.d,
            modules.f,
            modules.b,
            moduleConfiguration.h,
            modules.g,
            modules.e
        )
    }

    single {
        DownloadsManager(
            db = get(),
            gateway = get(),
            analytics = get()
        )
    }

    single {
        DownloadGateway(
            fetch = get(),
            storage = get()
        )
    }
}
