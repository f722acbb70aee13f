/*
 * Builds a DocumentsPresenter from six scope dependencies resolved by inferred type and ignores
 * injection parameters. A missing definition for any of them makes the call fail.
 */
package app.di2

import net.galvivik.helper.files.children.documents.DocumentsPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DocumentsPresenterFactory : (Scope, ParametersHolder) -> DocumentsPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): DocumentsPresenter {
        return DocumentsPresenter(
            context = scope.get(),
            fileOpener = scope.get(),
            fileSource = scope.get(),
            storage = scope.get(),
            settings = scope.get(),
            analytics = scope.get()
        )
    }
}
