/*
 * Wraps FragmentManager fragment results. Senders post on their parentFragmentManager, and
 * fragmentListener registers one callback for several request keys on either the child or the
 * parent manager, tied to the fragment's lifecycle. A sender and a receiver meet only when they
 * use the same manager and the same key.
 */
package base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener

/**
 * Fragment results: a fragment sends on its parent FragmentManager, so the fragment that showed
 * it (on its child manager) or its host (on the shared manager) receives the result.
 */
object FragmentListenerHelper {

    fun sendResult(bundle: Bundle, fragment: Fragment, requestKey: String) {
        // While no listener is started for the key, the manager holds the result until one is,
        // keeping only the latest result per key.
        fragment.parentFragmentManager.setFragmentResult(requestKey, bundle)
    }

    fun setResult(bundle: Bundle, fragment: Fragment, requestKey: String) = sendResult(bundle, fragment, requestKey)

    fun notifyResult(fragment: Fragment, requestKey: String) = sendResult(Bundle(), fragment, requestKey)

    fun notifyListener(fragment: Fragment, requestKey: String) = notifyResult(fragment, requestKey)

    fun fragmentListener(fragment: Fragment, block: FragmentListener.() -> Unit) = fragment.fragmentListener(block)
}

/**
 * Request keys to listen on, each mapped to true when the result comes from this fragment's child
 * manager (a dialog it showed) and false when it comes from its parent manager.
 */
class FragmentListener {
    val requestKeys: MutableMap<String, Boolean> = LinkedHashMap()
    var listener: ((String, Bundle) -> Unit)? = null
    var onFragmentResult: ((String, Bundle) -> Unit)?
        get() = listener
        set(value) { listener = value }

    fun addRequestKey(requestKey: String) {
        // Only true is set here, so a key meant for the parent manager needs a false entry put
        // into requestKeys directly. The map keeps insertion order.
        requestKeys[requestKey] = true
    }
}

/** Registers the listener for each key for as long as this fragment lives. */
fun Fragment.fragmentListener(block: FragmentListener.() -> Unit) {
    val config = FragmentListener().apply(block)
    // With no listener set, nothing is registered, whatever keys were added.
    val listener = config.listener ?: return
    for ((requestKey, fromChild) in config.requestKeys) {
        // For example, a dialog shown on this fragment's childFragmentManager sends on its own
        // parentFragmentManager, which is that same child manager, so its key maps to true.
        val manager = if (fromChild) childFragmentManager else parentFragmentManager
        // Registered with this fragment as lifecycle owner, so it stops with the fragment. A later
        // call for the same key on the same manager replaces it.
        manager.setFragmentResultListener(requestKey, this, FragmentResultListener { key, bundle -> listener(key, bundle) })
    }
}

fun sendResult(bundle: Bundle, fragment: Fragment, requestKey: String) =
    FragmentListenerHelper.sendResult(bundle, fragment, requestKey)

fun Fragment.sendEmptyResult(requestKey: String) = FragmentListenerHelper.notifyResult(this, requestKey)
