/*
 * Hosts the onboarding screen and carries out the presenter's view commands. It writes the slide
 * text, button label and switch visibility into the bound views, sets the slide image, and starts
 * the main screen or finishes when asked. Toggling the theme switch changes the app's night mode
 * at once and passes the choice to the presenter.
 */
package net.galvivik.helper.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import app.ui.listeners.ViewClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import net.galvivik.helper.databinding.ActivityOnboardingBinding
import net.galvivik.helper.main.MainActivity
import onboardingview.OnboardingView
import org.koin.android.ext.android.get

internal class OnboardingActivity : MvpAppCompatActivity(R.layout.activity_onboarding), OnboardingView {

    private val binding by viewBinding(ActivityOnboardingBinding::bind)

    /**
     * Moxy keeps this presenter across activity recreation, so Koin is asked for a new one only
     * when no stored presenter exists.
     */
    val presenter by moxyPresenter { get<OnBoardingPresenter>() }

    override fun openMainScreen() {
        // Starts the main screen without finishing this activity, because closing is a separate
        // close call.
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
    }

    override fun showSlide(title: String, subTitle: String, buttonText: String, checkBoxEnabled: Boolean) {
        with(binding) {
            tvTitle.text = title
            tvSubtitle.text = subTitle
            btnNext.text = buttonText
            switchTheme.isVisible = checkBoxEnabled
        }
    }

    override fun setImage(imageRes: Int) {
        binding.ivImage.setImageResource(imageRes)
    }

    override fun close() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Views are reached through binding only after super.onCreate, which sets the layout
        // passed to the constructor.
        super.onCreate(savedInstanceState)
        with(binding) {
            btnNext.setOnClickListener(ViewClickListener(this@OnboardingActivity, 28))
            // Applies night mode app-wide at once and stores it. This can recreate the activity,
            // but the presenter keeps it on the last slide.
            switchTheme.setOnCheckedChangeListener { _, isChecked ->
                AppCompatDelegate.setDefaultNightMode(
                    if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                )
                presenter.saveTheme(isChecked)
            }
        }
    }

}
