package ui.results

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Sends [bundle] under [requestKey] on the fragment's parent manager, as base.sendResult does. */
fun sendFragmentResult(bundle: Bundle, fragment: Fragment, requestKey: String) = base.sendResult(bundle, fragment, requestKey)
