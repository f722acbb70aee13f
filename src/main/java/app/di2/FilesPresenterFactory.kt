package app.di2

import android.os.Bundle
import androidx.fragment.app.Fragment
import net.galvivik.helper.files.FilesPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Six dependencies come from the scope; the arguments are those of the fragment passed as the
 * parameter.
 */
internal class FilesPresenterFactory : (Scope, ParametersHolder) -> FilesPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): FilesPresenter {
        return FilesPresenter(
            context = scope.get(),
            layoutFlowProvider = scope.get(),
            layoutAndSortFlowUseCase = scope.get(),
            featureFlags = scope.get(),
            analytics = scope.get(),
            statusProvider = scope.get(),
            bundle = params.get<Fragment>().arguments ?: Bundle()
        )
    }
}
