/*
 * Checks three pieces of fragment plumbing on a real activity started under Robolectric. The first
 * is a fragment listener that receives results only for the request keys it registered on each
 * fragment manager. The second is a presenter-side handler that dispatches results by request key.
 * The third routes back presses to the shown screen that consumes them. Each test attaches
 * fragments synchronously through add before sending anything, and tearDown stops the app after
 * each test.
 */
package base

import net.galvivik.helper.stopApp
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commitNow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import results.handleFragmentResults

@RunWith(RobolectricTestRunner::class)
class FragmentResultsTest {

    /**
     * A minimal BaseFragment with no layout. Its back answer is whatever consumeBack holds at the
     * moment of the press, so a test can flip it between two presses.
     */
    class Screen : BaseFragment(0) {
        var consumeBack = false
        override fun onBackPressed() = consumeBack
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * commitNow attaches the fragment before returning, so a result sent right after reaches a
     * manager that already knows it. The default is the activity's manager; passing a fragment's
     * childFragmentManager puts the fragment one level down.
     */
    private fun <F : Fragment> add(fragment: F, manager: FragmentManager = activity.supportFragmentManager): F =
        fragment.also { manager.commitNow { add(it, null) } }

    @After
    fun tearDown() = stopApp()

    @Test
    fun resultsReachTheListenerOnTheManagerTheSenderWasShownOn() {
        val host = add(Screen())
        val received = ArrayList<String>()
        host.fragmentListener {
            // The boolean picks the manager the key is listened on. From the sends below, true
            // means the host's child manager and false the activity's manager above it.
            requestKeys["from_child"] = true
            requestKeys["from_parent"] = false
            listener = { key, bundle -> received += key + bundle.getInt("bundle_key_position") }
        }
        val child = add(Fragment(), host.childFragmentManager)
        val sibling = add(Fragment())
        FragmentListenerHelper.sendResult(bundleOf("bundle_key_position" to 3), child, "from_child")
        FragmentListenerHelper.sendResult(bundleOf("bundle_key_position" to 4), sibling, "from_parent")
        // The child sends from_parent on the child manager, where only from_child is listened to.
        // This result never reaches the listener, so the list holds exactly the two earlier
        // entries.
        FragmentListenerHelper.sendResult(bundleOf("bundle_key_position" to 5), child, "from_parent")
        assertEquals(listOf("from_child3", "from_parent4"), received)
    }

    @Test
    fun presenterResultsAreDispatchedByRequestKey() {
        val received = ArrayList<String>()
        // Starts as a no-op and is replaced by the dispatching listener handed to resultListener.
        // The test then calls it directly, as the framework would.
        var registered: (String, Bundle) -> Unit = { _, _ -> }
        handleFragmentResults {
            listen("request_key_a") { received += "a" }
            addListener(key = "request_key_b") { received += "b" + it.getString("x") }
            // listen and addListener feed the same key set, and resultListener receives both keys
            // together with one listener for them.
            resultListener = { keys, listener -> assertEquals(setOf("request_key_a", "request_key_b"), keys); registered = listener }
        }
        registered("request_key_b", bundleOf("x" to "1"))
        // received follows call order, b before a, not registration order, which shows the handler
        // is chosen by the key passed in.
        registered("request_key_a", Bundle())
        assertEquals(listOf("b1", "a"), received)
    }

    @Test
    fun backGoesToTheShownScreenThatConsumesIt() {
        val home = add(Screen().apply { consumeBack = true })
        val hidden = add(Screen().apply { consumeBack = true })
        // The hidden screen still answers true. Yet once home stops consuming, the next press
        // finishes the activity, so only shown screens are asked.
        activity.supportFragmentManager.commitNow { hide(hidden) }
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        home.consumeBack = false
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
