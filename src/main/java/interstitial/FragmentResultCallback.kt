/*
 * Forwards a fragment result that MainActivity listens for to MainActivity's presenter.
 */
package interstitial

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import net.galvivik.helper.main.MainActivity

/**
 * Hands a fragment result that Main listens for to its presenter (kind 0: nav bar, 1: delete).
 */
class FragmentResultCallback(
    private val activity: MainActivity,
    private val kind: Int,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The presenter takes the bundle first and the request key second, the reverse of the
        // order in which this callback receives them.
        activity.presenter.handleFragmentResult(result, requestKey)
    }
}
