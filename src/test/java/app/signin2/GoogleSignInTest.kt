/*
 * Opens the sign-in sheet over a themed appcompat activity and checks two outcomes. A cancelled
 * Google sign-in leaves the sheet open with no toast. An email sign-in for an account without a
 * purchase ends with the not-active toast and the loading bar hidden. Robolectric records the
 * activity the sheet starts, and the test feeds back its result by hand.
 */
package app.signin2

import net.galvivik.helper.stopApp
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.example.savefromNew.R
import com.google.android.gms.auth.api.signin.SignInHubActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopApp()

    private fun open(): Pair<AppCompatActivity, SignInDialogFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val sheet = SignInDialogFragment()
        sheet.show(activity.supportFragmentManager, null)
        // Idles the main looper so the sheet's view exists before the tests look it up.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to sheet
    }

    @Test
    fun cancelledGoogleSignInLeavesTheSheetOpen() {
        val (activity, sheet) = open()
        sheet.requireView().findViewById<View>(R.id.btn_sign_in)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sign-in button must start Google's SignInHubActivity for a result.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, started.intent.component?.className)
        // A RESULT_CANCELED with no data stands for the user backing out.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isAdded)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun accountWithoutPurchaseEndsNotActive() {
        val (_, sheet) = open()
        sheet.presenter.signInWithEmail("nobody@example.com")
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // return@repeat ends only the current round, so once the toast appears, the remaining
            // rounds idle without sleeping.
            if (ShadowToast.getTextOfLatestToast() != null) return@repeat
            Thread.sleep(10)
        }
        assertEquals(context.getString(R.string.sign_in_error_subscription_not_active), ShadowToast.getTextOfLatestToast())
        // The loading bar must be gone once the sign-in has finished.
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.pb_loading)!!.visibility)
    }
}
