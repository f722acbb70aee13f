/*
 * Creates a CreateNewFolderPresenter from two sources: Analytics comes from the Koin scope, while
 * the Bundle must be passed in the parameters when the presenter is requested, or the lookup
 * fails.
 */
package app.di2

import analytics.Analytics
import android.os.Bundle
import kotlin.jvm.internal.Lambda
import net.galvivik.helper.files.children.allfiles.createfolder.CreateNewFolderPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CreateNewFolderPresenterFactory : Lambda<CreateNewFolderPresenter>(2), Function2<Scope, ParametersHolder, CreateNewFolderPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): CreateNewFolderPresenter {
        // The Bundle holds the dialog's arguments and comes with the parameters.
        return CreateNewFolderPresenter(analytics = scope.get<Analytics>(), args = params.get<Bundle>())
    }
}
