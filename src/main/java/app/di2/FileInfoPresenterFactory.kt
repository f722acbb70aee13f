/*
 * Creates a FileInfoPresenter for Koin injection from two scope lookups, one for the bundle and
 * one for analytics.
 */
package app.di2

import net.galvivik.helper.files.dialogs.info.FileInfoPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
object FileInfoPresenterFactory : (Scope, ParametersHolder) -> FileInfoPresenter {

    /**
     * Each get() takes its type from the constructor parameter it fills; parameters are unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FileInfoPresenter =
        FileInfoPresenter(
            bundle = scope.get(),
            analytics = scope.get()
        )
}
