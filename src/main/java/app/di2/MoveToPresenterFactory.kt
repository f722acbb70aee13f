/*
 * Koin definition function for MoveToPresenter, registered as a factory in filesModule. Every
 * lookup builds a new presenter from six scope lookups: context, grid flow provider, files-by-path
 * use case, storage API, PathResolver (passed as settings) and the args Bundle.
 */
package app.di2

import android.content.Context
import android.os.Bundle
import app.layout.GridFlowProvider
import app.storage.StorageApi
import usecases.FilesByPathUseCase
import settings.PathResolver
import kotlin.jvm.internal.Lambda
import net.galvivik.helper.files.children.allfiles.moveto.MoveToPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Extends the Kotlin Lambda base with arity 2 and also implements Function2, so an instance can be
 * passed where Koin expects a definition function.
 */
class MoveToPresenterFactory : Lambda<MoveToPresenter>(2), Function2<Scope, ParametersHolder, MoveToPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): MoveToPresenter {
        // Dependencies resolve top to bottom; a missing definition throws before the presenter is
        // built.
        val context: Context = scope.get()
        // The args Bundle comes from the scope, so it must be defined where this runs.
        return MoveToPresenter(
            context = context,
            gridFlowProvider = scope.get<GridFlowProvider>(),
            filesByPathUseCase = scope.get<FilesByPathUseCase>(),
            storageApi = scope.get<StorageApi>(),
            settings = scope.get<PathResolver>(),
            args = scope.get<Bundle>()
        )
    }
}
