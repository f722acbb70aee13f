/*
 * Koin definition function that filesModule registers as a factory. Each call builds a new
 * FilesByPathUseCase from one scope dependency and ignores the parameters.
 */
package app.di2

import usecases.FilesByPathUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FilesByPathUseCaseFactory : Lambda<FilesByPathUseCase>(2), Function2<Scope, ParametersHolder, FilesByPathUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): FilesByPathUseCase {
        // Builds the FilesByPathUseCase that MoveToPresenterFactory looks up by type.
        return FilesByPathUseCase(scope.get())
    }
}
