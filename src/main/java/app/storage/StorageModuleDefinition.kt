/*
 * Registers one shared StorageApi instance. FileDeleter and PathResolver are factories, so each
 * request builds a new instance.
 */
package app.storage

import org.koin.core.module.Module
import settings.PathResolver
import settings.FileDeleter

internal object StorageModuleDefinition : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.single<StorageApi>(definition = StorageSingleFactory)
        module.factory<FileDeleter>(definition = FileDeleterFactory())
        module.factory<PathResolver>(definition = PathResolverFactory())
    }
}
