package mediafiles

import android.os.Bundle

/** A screen of file lists. */
interface FilesScreen {

    /** The handler its file adapters report clicks to: the item and the click's details. */
    fun interface ClickRef : (Any, Bundle) -> Unit
}
