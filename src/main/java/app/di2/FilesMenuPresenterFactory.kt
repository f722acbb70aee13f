/*
 * Builds a FilesMenuPresenter from an Analytics and a Bundle and passes both to the constructor by
 * name.
 */
package app.di2

import analytics.Analytics
import android.os.Bundle
import kotlin.jvm.internal.Lambda
import net.galvivik.helper.files.dialogs.menu.FilesMenuPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FilesMenuPresenterFactory : Lambda<FilesMenuPresenter>(2), Function2<Scope, ParametersHolder, FilesMenuPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): FilesMenuPresenter {
        val analytics = scope.get<Analytics>()
        // The Bundle is resolved from the scope rather than the parameters holder, so the scope
        // needs a Bundle definition.
        val args = scope.get<Bundle>()
        return FilesMenuPresenter(args = args, analytics = analytics)
    }
}
