package app.signin

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.test.core.app.ApplicationProvider
import app.di2.OrderInfoGatewayProvider
import app.subscription2.InvoiceIdFlowProvider
import app.subscription2.ParamsFlowProvider
import app.subscription2.SaveInvoiceParamsUseCase
import com.example.savefromNew.R
import com.google.firebase.firestore.FirebaseFirestore
import net.galvivik.helper.subscription.auth.another.SignInEmailPresenter
import net.galvivik.helper.subscription.usecases.GetBluesnapOrderInfoUseCase
import net.galvivik.helper.subscription.usecases.GetRobokassaSubscriptionInfoUseCase
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInEmailTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    init {
        val dataStore = PreferenceDataStoreFactory.create { TemporaryFolder().apply { create() }.newFile("s.preferences_pb").also { it.delete() } }
        startKoin {
            modules(module {
                single<Context> { context }
                single<DataStore<Preferences>> { dataStore }
                single { FirebaseFirestore.getInstance() }
                single(definition = OrderInfoGatewayProvider)
                factory { InvoiceIdFlowProvider(get()) }
                factory { GetBluesnapOrderInfoUseCase(get()) }
                factory { GetRobokassaSubscriptionInfoUseCase(get()) }
                factory { GetSubscriptionStatusUseCase(get(), get(), get()) }
                factory { SaveInvoiceParamsUseCase(get()) }
                factory { ParamsFlowProvider(get()) }
                factory { SignInEmailPresenter(get(), get(), get(), get(), get()) }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    private fun confirm(email: String): String? {
        ShadowToast.reset()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        SignInEmailDialog().show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.et_email)!!.setText(email)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast()?.let { return it }
            Thread.sleep(30)
        }
        return null
    }

    @Test
    fun emptyOrUnknownAddressIsRefused() {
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
