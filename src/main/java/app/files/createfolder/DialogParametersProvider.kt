/*
 * Gives Koin the create-folder dialog's parameters on demand, by passing the dialog to
 * ActivityUtils.createParameters each time it is invoked.
 */
package app.files.createfolder

import org.koin.core.parameter.ParametersHolder
import utils.ActivityUtils

class DialogParametersProvider(private val dialog: CreateNewFolderDialog) : Function0<ParametersHolder> {

    override fun invoke(): ParametersHolder {
        // Called when the presenter is created, to supply its lookup parameters.
        return ActivityUtils.createParameters(dialog)
    }
}
