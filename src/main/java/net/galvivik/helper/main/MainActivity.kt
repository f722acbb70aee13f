/*
 * Hosts a bottom navigation bar that switches among three tab fragments sharing one container,
 * plus a media player fragment in a second container. The Moxy presenter is built by Koin from the
 * launch intent and drives the screen through the MainView methods. Taps on the bar are also
 * routed back through presenter.viewState, so they reach showTab and sendFragmentResult by the
 * same path as the presenter's own commands. Fragment results on fixed request keys carry events
 * between the tabs and the activity. The ads controller follows the activity's pause, resume, stop
 * and destroy callbacks, and the two permission launchers report their outcome to
 * presenter.prepareSampleFiles.
 */
package net.galvivik.helper.main

import app.ads.ironsource.IronSourceAds as AdsController
import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.files.FilesFragment
import app.main.HomeFragment
import interstitial.FilteredStringFlow
import interstitial.FragmentResultCallback
import interstitial.InterstitialCloseListener
import interstitial.MainView
import interstitial.OnResumeTextHandler
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.transformLatest
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import net.galvivik.helper.databinding.ActivityMainBinding
import net.galvivik.helper.lib.navbar.BadgeState
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import player.MediaPlayerFragment
import settings.StoragePermission
import app.subscription.SubscriptionPricesFragment
import app.update.ConfirmClickListener
import veldetor.CloudsFragment

class MainActivity : MvpAppCompatActivity(R.layout.activity_main), MainView {

    /**
     * Bound from the activity's content view, so it is usable only once that view exists.
     */
    private val binding: ActivityMainBinding by viewBinding(ActivityMainBinding::bind)
    /**
     * moxyPresenter keeps the presenter across configuration changes, so it sees only the first
     * launch intent; onNewIntent passes later ones through launchIntent.
     */
    val presenter: MainPresenter by moxyPresenter {
        get<MainPresenter> { parametersOf(intent) }
    }

    private val adsController by inject<AdsController>()
    private val resultLaunchers by inject<StoragePermission>()

    /**
     * Both launchers are created while the activity is constructed; requestPermission launches
     * this one when canRequest is true and the other one otherwise.
     */
    private val grantedLauncher = resultLaunchers.registerGranted(
        activity = this,
        onGrant = { presenter.prepareSampleFiles(hasPermission = it) },
    )

    private val deniedLauncher = resultLaunchers.registerDenied(
        activity = this,
        onGrant = { presenter.prepareSampleFiles(hasPermission = it) },
    )

    override fun showInterstitialAd() {
        // Shows the subscription prices dialog with an event name and false; nothing else is shown
        // here.
        SubscriptionPricesFragment.newInstance("subscription_upgrade_to_pro_click", false)
            .show(supportFragmentManager, null)
    }

    override fun showDefaultScreen() {
        binding.bottomNavigationBar.apply {
            // Selects whichever item is first in the menu, by its id.
            selectedItemId = menu.getItem(0).itemId
        }
    }

    override fun reopenPlayer() {
        // Acts only if a fragment tagged MediaPlayerFragment is still known to the manager; it
        // goes back into the player container with a new back stack entry, so Back removes it
        // again.
        supportFragmentManager.findFragmentByTag("MediaPlayerFragment")?.let {
            findViewById<View>(R.id.fc_media_player_container)!!.visibility =
                View.VISIBLE
            supportFragmentManager.commit {
                replace(R.id.fc_media_player_container, it, "MediaPlayerFragment")
                setReorderingAllowed(true)
                addToBackStack("MediaPlayerFragment")
            }
        }
    }

    override fun openActivity(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Every call first hides the three tab fragments, then adds, re-creates or just shows the
     * requested one. For example, showTab(null, "files_tag") adds a FilesFragment the first time
     * and later only shows it with its state kept, while a non-null bundle replaces the existing
     * instance with a fresh one carrying those arguments.
     */
    override fun showTab(bundle: Bundle?, tag: String) {
        supportFragmentManager.commit {
            setReorderingAllowed(true)

            // Filtering on the three tab tags leaves the player and dialog fragments untouched.
            supportFragmentManager.fragments
                .filter { listOf("files_tag", "browser_tag", "clouds_tag").contains(it.tag) }
                .forEach { hide(it) }

            if (supportFragmentManager.findFragmentByTag(tag) == null) {
                add(R.id.fc_fragment_container, createFragment(bundle, tag), tag)
            } else if (bundle != null) {
                // Remove and add happen in the same transaction, so the old instance's state is
                // discarded rather than shown in between.
                supportFragmentManager.findFragmentByTag(tag)?.let {
                    remove(it)
                }

                add(R.id.fc_fragment_container, createFragment(bundle, tag), tag)
            } else {
                supportFragmentManager.findFragmentByTag(tag)?.let {
                    show(it)
                }
            }
        }
    }

    override fun navigateTo(id: Int) {
        binding.bottomNavigationBar.apply {
            this.selectedItemId = id
        }
    }

    override fun showNavbar(badgeState: BadgeState) {
        binding.bottomNavigationBar.setBadgeState(badgeState)
    }

    override fun finishScreen() {
        finish()
    }

    /**
     * A new player always starts at position 0 with the playlist shown; each call adds another
     * back stack entry under the same name.
     */
    override fun openPlayer(uri: String, path: String) {

        val playerFragment =
            MediaPlayerFragment.newInstance(
                filePath = path,
                position = 0,
                fileUri = uri,
                showPlaylist = true
            )
        // The non-null assertion requires the layout to contain the player container, which must
        // be visible before the fragment's view is placed in it.
        findViewById<View>(R.id.fc_media_player_container)!!.visibility = View.VISIBLE
        supportFragmentManager.commit {
            replace(R.id.fc_media_player_container, playerFragment, "MediaPlayerFragment")
            setReorderingAllowed(true)
            addToBackStack("MediaPlayerFragment")
        }
    }


    override fun setNavbarVisible(visible: Boolean) {
        val bottomNavigationView = binding.bottomNavigationBar

        // Skipped when the bar is already in the requested state, so repeated calls start no new
        // animation; a bar still sliding away (visible until its hide ends) is shown again.
        if (bottomNavigationView.isVisible != visible || visible && bottomNavigationView.translationY != 0f) {
            // Hiding slides the bar down by its own height. For a bar 168 px tall, translationY
            // goes to 168 and the bar ends fully below its resting place.
            val translationY: Float = if (visible) {
                0f
            } else {
                bottomNavigationView.height.toFloat()
            }

            // Showing takes 300 ms and hiding takes 100 ms.
            val duration: Long = if (visible) {
                300L
            } else {
                100L
            }
            // animate() returns the view's single animator, so this listener replaces the one from
            // any earlier call and only the latest request switches visibility.
            bottomNavigationView.animate()
                .setListener(object : Animator.AnimatorListener {

                    override fun onAnimationStart(animation: Animator) {
                        // The bar becomes visible as the slide-in starts, so the movement can be
                        // seen.
                        if (visible) {
                            bottomNavigationView.isVisible = true
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The bar is set to gone only after the slide-out has finished.
                        if (!visible) {
                            bottomNavigationView.isVisible = false
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}

                })
                .translationY(translationY)
                .setDuration(duration)
        }
    }

    override fun sendFragmentResult(bundle: Bundle, requestKey: String) {
        // The fragment result API keeps a result until a listener is registered on the key, and a
        // newer result replaces an older one.
        supportFragmentManager.setFragmentResult(
            requestKey,
            bundle
        )
    }


    override fun checkNavItem(menuItemId: Int) {
        // An id missing from the menu leaves every item as it was.
        binding.bottomNavigationBar.menu.findItem(menuItemId)?.isChecked = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colours kept for this theme from before a theme change would draw the toolbars in the old one.
        ResourcesCompat.clearCachesForTheme(theme)
        setContentView(R.layout.activity_main)

        with(binding.bottomNavigationBar) {
            val filesMenuItemId = R.id.navigation_files
            // The casts need the files item to exist; otherwise findItemView gives null and the
            // cast throws.
            val menuView = menuView as BottomNavigationMenuView

            // Badge view is added to the files tab item
            val bottomNavigationItemView =
                menuView.findItemView(filesMenuItemId) as
                        BottomNavigationItemView
            // The badge uses menuView only for its layout params and is attached to the files
            // item; hideCloudsTab later moves the view with id fl_badge back into this item.
            bottomNavigationItemView.addView(
                LayoutInflater.from(context).inflate(R.layout.navigation_badge, menuView, false)
            )

            // Each branch calls presenter.viewState rather than this activity, so Moxy forwards
            // the command to the attached view under that command's strategy.
            setListener { item, isReselected ->
                val analytics = presenter.analytics

                when (item.itemId) {
                    R.id.navigation_files -> {
                        // The files result is sent on every selection, including reselection, and
                        // goes out before the tab is shown.
                        presenter.viewState.sendFragmentResult(
                            Bundle.EMPTY,
                            requestKey = "request_key_files_bottom_navigation_changed"
                        )
                        presenter.viewState.showTab(null, "files_tag")
                        analytics.logEvent("app_files_click")
                    }

                    R.id.navigation_browser -> {
                        presenter.viewState.showTab(null, "browser_tag")
                        analytics.logEvent("app_browser_click")

                        // Only a repeated tap on the browser tab sends a result, with
                        // key_already_selected set to true.
                        if (isReselected) {
                            presenter.viewState.sendFragmentResult(
                                Bundle().apply {
                                    putBoolean("key_already_selected", true)
                                },
                                requestKey = "request_key_home_bottom_navigation_click_browser"
                            )
                        }
                    }

                    R.id.navigation_clouds -> {
                        presenter.viewState.showTab(null, "clouds_tag")
                        analytics.logEvent("app_cloud_click")
                    }
                }
            }
        }

        // With this activity as the lifecycle owner, results reach the callback only while it is
        // at least started, and the listener is removed when it is destroyed.
        supportFragmentManager.setFragmentResultListener(
            "request_key_main_animate_nav_bar",
            this,
            FragmentResultCallback(this, 0)
        )

        supportFragmentManager.setFragmentResultListener(
            "request_key_main_delete_success_download",
            this,
            FragmentResultCallback(this, 1)
        )
    }

    override fun onDestroy() {
        // The banner is destroyed before the superclass tears the activity down.
        adsController.destroyBanner()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The presenter keeps its first intent, so the new one is stored before it is handled.
        presenter.launchIntent = intent

        // Without the permission, the intent stays stored and the dialog is shown with canRequest
        // set to true.
        if (presenter.permissionChecker.isGranted(presenter.context)) {
            presenter.handleLaunchIntent()
        } else {
            presenter.viewState.showPermissionDialog(canRequest = true)
        }
    }

    override fun onPause() {
        super.onPause()

        adsController.onPause(this)
    }

    override fun onRestart() {
        super.onRestart()
        // Runs on every return from the stopped state, after onStop has removed the ads
        // controller's interstitial listener.
        presenter.networkMonitor.setInterstitialListener(InterstitialCloseListener(presenter))
    }

    override fun onResume() {
        super.onResume()

        adsController.onResume(this)

        // transformLatest cancels the handler's work for an earlier status when a newer one
        // arrives; collection runs in presenterScope, which belongs to the presenter rather than
        // this activity.
        FilteredStringFlow(
            presenter.subscriptionUseCase.execute(GetSubscriptionStatusUseCase.Params())
        )
            .transformLatest(
                OnResumeTextHandler(presenter)
            )
            .launchIn(presenter.presenterScope)
    }

    override fun onStop() {
        super.onStop()
        adsController.removeInterstitialListener()
    }

    override fun showFragment(dialog: DialogFragment) {
        dialog.show(supportFragmentManager, null)
    }

    override fun hideLoading() {
        // Passing lifecycleScope means any work the controller launches there is cancelled when
        // the activity is destroyed.
        adsController.checkSubscriptionAndExecute(this, lifecycleScope)
    }

    override fun requestPermission(canRequest: Boolean) {
        if (canRequest) {
            grantedLauncher.launch(Unit)
        } else {
            deniedLauncher.launch(Unit)
        }
    }

    /**
     * A view may have only one parent, so the badge is detached before it is added to the files
     * item again.
     */
    override fun hideCloudsTab() {
        binding.bottomNavigationBar.apply {
            menu.findItem(R.id.navigation_clouds).isVisible =
                false
            // Hiding an item builds the item views anew, which can leave the badge in another item.
            val badge = findViewById<View>(R.id.fl_badge)!!
            (badge.parent as ViewGroup).removeView(badge)
            (menuView as BottomNavigationMenuView).findItemView(R.id.navigation_files)!!.addView(badge)
        }
    }

    override fun showPermissionDialog(canRequest: Boolean) {
        // Because the dialog can't be cancelled, it closes only through OK, whose listener gets
        // this activity, canRequest and 1.
        MaterialAlertDialogBuilder(this)
            .setView(R.layout.dialog_request_permissions)
            .setPositiveButton(R.string.app_ok, ConfirmClickListener(this, canRequest, 1))
            .setCancelable(false)
            .show()
    }

    companion object {
        /**
         * Only the three tab tags are accepted, and any other tag throws IllegalStateException; a
         * null bundle leaves the fragment without arguments.
         */
        private fun createFragment(bundle: Bundle?, tag: String): BaseFragment =
            when (tag) {
                "files_tag" -> FilesFragment().apply { arguments = bundle }
                "browser_tag" -> HomeFragment().apply { arguments = bundle }
                "clouds_tag" -> CloudsFragment().apply { arguments = bundle }
                else -> throw IllegalStateException("Fragment not found")
            }
    }
}
