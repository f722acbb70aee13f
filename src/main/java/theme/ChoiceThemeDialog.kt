/*
 * Inflates its own content view, gives each radio button a listener that reports the button's
 * index to the presenter and then runs a shared ViewClickListener, and lets the presenter mark the
 * current theme through the three show calls and end the dialog through close.
 */
package theme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import app.ui.listeners.ViewClickListener
import com.example.savefromNew.R
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.browser.settings.theme.ChoiceThemePresenter
import org.koin.android.ext.android.get

/**
 * The theme chooser: light, dark or as in the system; a choice is stored and applied at once.
 */
class ChoiceThemeDialog : MvpAppCompatDialogFragment(), ChoiceThemeView {

    val presenter by moxyPresenter { get<ChoiceThemePresenter>() }

    /**
     * Index order sets the modes: light is 0, dark 1 and system 2.
     */
    private val buttons = listOf(R.id.rb_light, R.id.rb_dark, R.id.rb_system)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_choice_theme, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One listener serves all three buttons; it runs after onThemeSelected, so the presenter
        // has the choice first.
        val close = ViewClickListener(this, 14)
        // The button's index is the stored mode; the choice closes the chooser.
        buttons.forEachIndexed { mode, id ->
            view.findViewById<View>(id)!!.setOnClickListener {
                presenter.onThemeSelected(mode)
                close.onClick(it)
            }
        }
    }

    private fun check(id: Int) {
        // requireView throws when the fragment has no view, so these calls must come while the
        // view exists; !! throws if the layout lacks the id.
        requireView().findViewById<RadioButton>(id)!!.isChecked = true
    }

    override fun showLightTheme() = check(R.id.rb_light)

    override fun showDarkTheme() = check(R.id.rb_dark)

    override fun showSystemTheme() = check(R.id.rb_system)

    override fun close() = dismiss()
}
