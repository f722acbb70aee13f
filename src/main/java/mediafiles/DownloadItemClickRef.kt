package mediafiles

import android.os.Bundle

/** A list's click handler: the clicked item and the click's details ("click_action", "item_position"). */
typealias DownloadItemClickRef = (Any, Bundle) -> Unit
