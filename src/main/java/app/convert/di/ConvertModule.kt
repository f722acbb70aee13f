/*
 * Gives Koin one WorkManager and a ConvertWorker factory whose three arguments Koin resolves.
 */
package app.convert.di

import androidx.work.WorkManager
import net.galvivik.helper.lib.convert.ConvertWorker
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module

val convertModule = module {
    single<WorkManager> { WorkManager.getInstance(get()) }
    worker { ConvertWorker(get(), get(), get()) }
}
