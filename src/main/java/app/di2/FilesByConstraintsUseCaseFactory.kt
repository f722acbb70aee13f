/*
 * Koin definition function that builds a FilesByConstraintsUseCase and ignores the passed
 * parameters. filesModule registers it as a factory, so each lookup gets a new instance.
 */
package app.di2

import usecases.FilesByConstraintsUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FilesByConstraintsUseCaseFactory : Lambda<FilesByConstraintsUseCase>(2), Function2<Scope, ParametersHolder, FilesByConstraintsUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): FilesByConstraintsUseCase {
        // Both arguments are untyped lookups, each resolved by its constructor parameter's type.
        return FilesByConstraintsUseCase(scope.get(), scope.get())
    }
}
