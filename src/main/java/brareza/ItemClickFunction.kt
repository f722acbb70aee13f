package brareza

import android.os.Bundle

/** The move-to list's click handler: the tapped row and the click's details ("click_action"). */
typealias ItemClickFunction = (Any, Bundle) -> Unit
