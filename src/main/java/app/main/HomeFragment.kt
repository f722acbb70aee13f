/*
 * Runs the home screen as a Moxy view. The URL field, social icons and text buttons report to a
 * retained HomePresenter, which drives the screen back through the HomeView methods. Browser,
 * settings and tutorial screens replace each other in child_fragment_container through
 * childFragmentManager, and each is pushed onto its back stack so onBackPressed and the hide
 * methods can pop it. Dialogs go to parentFragmentManager instead.
 */
package app.main

import app.ads.ironsource.IronSourceAds
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import base.BaseFragment
import base.fragmentListener
import bottom.BottomDialog
import app.presenter.BrowserFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di.RemoveDuplicatesTutorialFragment
import com.example.savefromNew.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.FragmentHomeBinding
import utils.ActivityUtils
import utils.presenterParameters
import moxy.ktx.moxyPresenter
import net.galvivik.helper.browser.home.HomePresenter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import app.subscription.SubscriptionPricesFragment as RedirectDialog
import app.ui.settings.SettingsFragment
import quatevex.EditorsSurveyDialog

class HomeFragment :
    BaseFragment(R.layout.fragment_home),
    HomeView {

    /**
     * Moxy retains this presenter across view recreation; HomePresenter comes from Koin, built
     * with presenterParameters().
     */
    val presenter by moxyPresenter {
        get<HomePresenter> { presenterParameters() }
    }

    private val binding by viewBinding(FragmentHomeBinding::bind)

    /**
     * Resolved from Koin on first access; the synchronized lazy means concurrent first reads get
     * one instance.
     */
    private val bannerAd: IronSourceAds by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registers three request keys, each mapped to false, and sends results to
        // presenter.onFragmentResult.
        fragmentListener {
            requestKeys["request_key_home_activate_subscription"] = false
            requestKeys["request_key_browser_bottom_navigation_changed"] = false
            requestKeys["request_key_home_bottom_navigation_click_browser"] = false
            onFragmentResult = presenter::onFragmentResult
        }
        binding.etUrl.apply {
            // Pasted text goes straight to the presenter as a URL, with no editor action needed.
            setPasteListener { text ->
                presenter.openUrl(text)
            }
            setOnEditorActionListener { v, actionId, _ ->
                presenter.onEditorActionListener(actionId, v.text.toString())
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                false
            }
        }
        binding.ivYoutube.setupSocialIcon()
        binding.ivFacebook.setupSocialIcon()
        binding.ivInstagram.setupSocialIcon()
        binding.ivVimeo.setupSocialIcon()
        binding.ivTwitter.setupSocialIcon()
        // HomeClickListener gets a distinct code per control: 0 for settings, 1 for the tutorial,
        // 2 for the pro version, 3 for the duplicates tip and 4 for every social icon.
        binding.ivSettings.setOnClickListener(HomeClickListener(this, 0))
        binding.tvTutorial.setOnClickListener(HomeClickListener(this, 1))
        binding.tvProVersion.setOnClickListener(HomeClickListener(this, 2))
    }

    /**
     * Returns true only when a child screen was popped; with an empty child back stack the press
     * stays unhandled.
     */
    override fun onBackPressed(): Boolean {
        var handled = false
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            handled = true
        }
        return handled
    }

    /**
     * popEnter and popExit reuse the same slide pair, so going back is animated too; the tag lets
     * hideBrowserFragment detect this screen.
     */
    override fun showBrowser(url: String) {
        childFragmentManager.commit {
            setCustomAnimations(
                R.anim.slide_in,
                R.anim.slide_out,
                R.anim.slide_in,
                R.anim.slide_out
            )
            replace(R.id.child_fragment_container, BrowserFragment().apply {
                arguments = bundleOf("argument_url" to url)
            }, "browser_tag")
            addToBackStack(null)
        }
    }

    /**
     * Pops the top child entry, and does nothing unless a fragment tagged browser_tag is present.
     */
    override fun hideBrowserFragment() {
        if (childFragmentManager.findFragmentByTag("browser_tag") != null) {
            childFragmentManager.popBackStack()
        }
    }

    override fun setBannerVisible(visible: Boolean) {
        binding.flBannerContainer.isVisible = visible
    }

    override fun hideKeyboard() {
        activity?.let { ActivityUtils.hideKeyboard(it.window.decorView) }
    }

    /**
     * Shown through parentFragmentManager, so the dialog sits outside the child back stack that
     * onBackPressed pops.
     */
    override fun showDialog(dialog: DialogFragment) {
        dialog.show(parentFragmentManager, null)
    }

    override fun clearUrlInput() {
        binding.etUrl.setText("")
    }

    override fun showSettingsFragment(redirectFrom: String) {
        childFragmentManager.commit {
            replace(R.id.child_fragment_container,
                SettingsFragment().apply {
                    arguments = bundleOf("argument_redirect_from" to redirectFrom)
                },
                "settings_tag")
            addToBackStack(null)
        }
    }

    override fun hideSupportFragment() {
        if (childFragmentManager.findFragmentByTag("support_tag") != null) {
            childFragmentManager.popBackStack()
        }
    }

    override fun hideSettingsFragment() {
        if (childFragmentManager.findFragmentByTag("settings_tag") != null) {
            childFragmentManager.popBackStack()
        }
    }

    override fun showRemoveDuplicatesTutorial() {
        childFragmentManager.commit {
            replace(R.id.child_fragment_container, RemoveDuplicatesTutorialFragment(), null)
            addToBackStack(null)
        }
    }

    /**
     * Skipped when there is no context. The URL text is set on the dialog returned by show(),
     * since its custom layout is inflated only then.
     */
    override fun showClipboardDialog(url: String) {
        context?.let { context ->
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.clipboard_dialog_title)
                .setView(R.layout.dialog_home_clipboard)
                .setPositiveButton(R.string.clipboard_dialog_paste) { _, _ ->
                    presenter.openUrl(url)
                }
                .setNegativeButton(R.string.clipboard_dialog_cancel, null)
                .show()
                .findViewById<TextView>(R.id.tv_url)?.text = url
        }
    }

    override fun showEditorsSurvey() {
        EditorsSurveyDialog().show(parentFragmentManager, null)
    }

    override fun showRedirectDialog(redirectFrom: String, canBeClosed: Boolean) {
        RedirectDialog.newInstance(
            redirectFrom,
            canBeClosed,
        ).show(parentFragmentManager, null)
    }

    override fun showTipHowToUse() {
        binding.tvTutorial.isVisible = true
    }

    override fun showTutorialSheet() {
        BottomDialog().show(parentFragmentManager, null)
    }

    override fun setProVersionVisible(visible: Boolean) {
        binding.tvProVersion.isVisible = visible
    }

    /**
     * Skipped when detached; the banner goes into flBannerContainer, whose visibility
     * setBannerVisible controls.
     */
    override fun showBanner() {
        activity?.let { activity ->
            bannerAd.showBanner(activity, binding.flBannerContainer)
        }
    }

    /**
     * The click listener set in onViewCreated makes the label clickable, so a false isClickable
     * here only holds when it is applied after that listener.
     */
    override fun setProText(text: String, isClickable: Boolean) {
        binding.tvProVersion.apply {
            this.text = text
            this.isClickable = isClickable
        }
    }

    override fun setYoutubeVisible(visible: Boolean) {
        binding.clYoutube.isVisible = visible
    }

    override fun showDuplicatesTip() {
        // Inside apply, this is the tip's root view, so the listener names the fragment
        // explicitly.
        binding.tipHowToRemoveDuplicates.root.apply {
            isVisible = true
            setOnClickListener(HomeClickListener(this@HomeFragment, 3))
        }
    }

    // Round icon that reports its view id to the presenter on click.
    private fun ImageView.setupSocialIcon() {
        // The outline follows the view's current size, so a 48 by 48 icon becomes a circle of
        // radius 24, and clipToOutline clips the drawing to it.
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        setOnClickListener(HomeClickListener(this@HomeFragment, 4))
    }
}
