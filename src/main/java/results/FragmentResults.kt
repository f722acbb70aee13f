/*
 * Lets a presenter declare all its fragment-result handlers in one block. listen collects one
 * listener per request key, and the block sets the registrar to the view's registration method.
 * handleFragmentResults then calls that registrar once with every key and a single dispatcher. The
 * alias properties and methods all write the same registrar field or the same map.
 */
package results

import android.os.Bundle

/**
 * A presenter's fragment-result listeners: one (Bundle) -> Unit per request key, and the view's
 * registrar (its setFragmentResultListener) that receives the keys and one dispatching listener.
 */
class FragmentResultsScope {
    /**
     * Keys stay in insertion order, and listening to the same key twice keeps only the later
     * listener.
     */
    val listeners: MutableMap<String, (Bundle) -> Unit> = LinkedHashMap()
    var registrar: ((Set<String>, (String, Bundle) -> Unit) -> Unit)? = null

    var fragmentResultListener
        get() = registrar
        set(value) { registrar = value }
    var resultListener
        get() = registrar
        set(value) { registrar = value }
    var resultsObserver
        get() = registrar
        set(value) { registrar = value }
    var resultListenerRegistrar
        get() = registrar
        set(value) { registrar = value }
    var listenerRegistrar
        get() = registrar
        set(value) { registrar = value }
    var resultListenerSetter
        get() = registrar
        set(value) { registrar = value }

    fun listen(requestKey: String, listener: (Bundle) -> Unit) {
        listeners[requestKey] = listener
    }

    fun setListener(key: String, listener: (Bundle) -> Unit) = listen(key, listener)
    fun addListener(key: String, listener: (Bundle) -> Unit) = listen(key, listener)
    fun setResultListener(key: String, listener: (Bundle) -> Unit) = listen(key, listener)
    fun addResultListener(key: String, listener: (Bundle) -> Unit) = listen(key, listener)
}

/** Collects the listeners in block, then hands their keys to the registrar that block set. */
fun handleFragmentResults(block: FragmentResultsScope.() -> Unit) {
    val scope = FragmentResultsScope().apply(block)
    val listeners = LinkedHashMap(scope.listeners)
    // With no registrar set, nothing is registered, and a result for a key with no listener is
    // ignored. For example, listening to a and then b hands the registrar the keys {a, b}.
    scope.registrar?.invoke(listeners.keys) { requestKey, bundle -> listeners[requestKey]?.invoke(bundle) }
}
