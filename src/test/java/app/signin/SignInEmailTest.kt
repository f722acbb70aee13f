/*
 * Drives the email sign-in dialog under Robolectric and reads the toast it shows. An empty or
 * unknown address and a known address without an active order each give their own error text.
 * confirm builds a fresh activity for every attempt and waits for the toast.
 */
package app.signin

import net.galvivik.helper.stopApp
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.example.savefromNew.R
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInEmailTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopApp()

    private fun confirm(email: String): String? {
        // Clears earlier toasts, so a second confirm doesn't read the first one's text.
        ShadowToast.reset()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The appcompat AlertDialog needs an AppCompat theme on its activity.
        activity.setTheme(R.style.AppTheme)
        SignInEmailDialog().show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.et_email)!!.setText(email)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Up to 100 rounds of idling and 30 ms sleeps, about 3 s, give the background lookup time
        // to post its toast; the result is null if none appears.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // The return leaves confirm itself from inside the inline repeat, with the first toast
            // seen.
            ShadowToast.getTextOfLatestToast()?.let { return it }
            Thread.sleep(30)
        }
        return null
    }

    @Test
    fun emptyOrUnknownAddressIsRefused() {
        // Both the empty and the unknown address give the subscription-by-email error.
        assertEquals(context.getString(R.string.sign_in_error_subscription_by_email), confirm(""))
        assertEquals(context.getString(R.string.sign_in_error_subscription_by_email), confirm("nobody@example.org"))
    }

    @Test
    fun knownAddressWithoutActiveOrderIsNotActive() {
        FirebaseFirestore.getInstance().a().add(mapOf("invoiceId" to "5", "email" to "known@example.org"))
        // The order-info service can't be reached here, so the status is an error: not active.
        assertEquals(context.getString(R.string.sign_in_error_subscription_not_active), confirm("known@example.org"))
    }
}
