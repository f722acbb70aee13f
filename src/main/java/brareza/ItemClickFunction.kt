package brareza

import android.os.Bundle

/** A row click of the folder list: the row's item and the click's details. */
typealias ItemClickFunction = (Any, Bundle) -> Unit
