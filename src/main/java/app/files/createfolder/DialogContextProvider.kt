package app.files.createfolder

import utils.ActivityUtils

class DialogContextProvider(private val dialog: CreateNewFolderDialog) : Function0<Any?> {

    override fun invoke(): Any? {
        // Called when the presenter is created, to supply its lookup parameters.
        return ActivityUtils.createParameters(dialog)
    }
}
