/*
 * Runs a tabbed files screen: a ViewPager fed by MediaPagerAdapter, a TabLayout kept in step with
 * it by TabLayoutMediator, and a toolbar whose menu items are shown or hidden for each tab. As
 * FilesView it is driven by a Moxy presenter from Koin, which pushes toolbar data, badges, icons
 * and banner state into it, while tab selections flow back to that presenter from the listener set
 * in onViewCreated. Search and container screens are swapped into fragment_container through the
 * child fragment manager's back stack, and fragment results are listened for on both the child and
 * parent managers. Click handling is passed to listener classes that receive this fragment and
 * reach the presenter through filesPresenter.
 */
package app.files

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.core.os.bundleOf
import container.ContainerFragment
import databinding.FragmentFilesBinding
import app.ads.ironsource.IronSourceAds
import mediafiles.MediaPagerAdapter
import moxy.ktx.moxyPresenter
import net.galvivik.helper.files.FilesPresenter
import net.galvivik.helper.files.FilesView
import net.galvivik.helper.lib.navbar.BadgeState
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import sort.SortDialog
import toolbar.ToolbarData
import app.ui.SearchFragment

class FilesFragment : BaseFragment(R.layout.fragment_files), FilesView {

    /**
     * Only usable between view creation and view destruction, since it binds to the fragment's
     * view.
     */
    private val binding by viewBinding(FragmentFilesBinding::bind)

    /**
     * Koin builds the presenter with this fragment as its parameter, and moxyPresenter ties its
     * lifetime to Moxy's delegate rather than to this view.
     */
    private val presenter by moxyPresenter { get<FilesPresenter> { parametersOf(this@FilesFragment) } }

    /**
     * inject is lazy, so the ads object is resolved only when showBanner first reads value.
     */
    private val bannerProvider = inject<IronSourceAds>()

    /**
     * Set in onViewCreated; reading it earlier throws.
     */
    private lateinit var adapter: MediaPagerAdapter

    /**
     * An item is shown only when its id is in visibleItemIds, and a listener is attached only
     * then, so hidden items keep whatever listener they had.
     */
    private fun bindMenuItem(
        toolbar: Toolbar,
        toolbarData: ToolbarData,
        fragment: FilesFragment,
        menuItemId: Int
    ) = with(toolbar.menu.findItem(menuItemId)) {
        isVisible = toolbarData.visibleItemIds.contains(menuItemId)
        if (isVisible) setOnMenuItemClickListener(MenuActionClickListener(fragment, menuItemId))
    }

    override fun setBannerVisible(visible: Boolean) = with(binding.flBannerContainer) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setToolbarData(toolbarData: ToolbarData, position: Int) = with(binding.toolbar) {
        // Data meant for another tab is ignored: with toolbarData.position 2 and position 0,
        // nothing on the toolbar changes.
        if (toolbarData.position != position) return@with
        title = toolbarData.title
        // The icon is cleared when iconRes is null or when the fragment has no context.
        navigationIcon = toolbarData.iconRes?.let { resId -> context?.let { AppCompatResources.getDrawable(it, resId) } }
        bindMenuItem(this, toolbarData, this@FilesFragment, R.id.action_share)
        bindMenuItem(this, toolbarData, this@FilesFragment, R.id.action_delete)
        bindMenuItem(this, toolbarData, this@FilesFragment, R.id.action_select_all)
        bindMenuItem(this, toolbarData, this@FilesFragment, R.id.action_unselect_all)
        bindMenuItem(this, toolbarData, this@FilesFragment, R.id.action_sort)
        bindMenuItem(this, toolbarData, this@FilesFragment, R.id.action_display_type)
        bindMenuItem(this, toolbarData, this@FilesFragment, R.id.action_new_folder)
        bindMenuItem(this, toolbarData, this@FilesFragment, R.id.action_move_to)
    }

    override fun resetBottomNavigation() {
        // Pops only when the search screen is present, so other back stack entries are left alone.
        val fragment = childFragmentManager.findFragmentByTag("search_tag")
        if (fragment != null) childFragmentManager.popBackStack()
    }

    /**
     * Tabs without a custom view are skipped, and the !! calls require the custom layout to hold
     * all three views.
     */
    private fun updateTabBadge(index: Int, state: BadgeState) = with(binding.tabLayout.getTabAt(index)?.customView) {
        this ?: return@with
        val pbBadge = findViewById<CircularProgressIndicator>(R.id.pb_badge)!!
        val tvCount = findViewById<TextView>(R.id.tv_count)!!
        val ivPause = findViewById<ImageView>(R.id.iv_pause)!!
        // Each state leaves at most one of the three views visible, and HiddenState leaves none.
        when (state) {
            is BadgeState.HiddenState -> {
                pbBadge.visibility = View.GONE
                ivPause.visibility = View.GONE
                tvCount.visibility = View.GONE
            }
            is BadgeState.PausedState -> {
                pbBadge.visibility = View.GONE
                ivPause.visibility = View.VISIBLE
                tvCount.visibility = View.GONE
            }
            is BadgeState.LoadingState -> {
                pbBadge.visibility = View.VISIBLE
                ivPause.visibility = View.GONE
                tvCount.visibility = View.GONE
            }
            is BadgeState.CountState -> {
                pbBadge.visibility = View.GONE
                ivPause.visibility = View.GONE
                tvCount.visibility = View.VISIBLE
                val count = state.count
                // A count of 9 shows "9", while 10 or more shows "9+".
                tvCount.text = if (count < 10) "$count" else "9+"
            }
        }
    }

    override fun updateBadges(videoState: BadgeState, audioState: BadgeState, imageState: BadgeState) {
        // Tabs 1 to 3 carry badges for video, audio and images, and the other tabs get none.
        updateTabBadge(1, videoState)
        updateTabBadge(2, audioState)
        updateTabBadge(3, imageState)
    }

    override fun resetTab() {
        // Pushes a fresh ContainerFragment on top of the back stack instead of clearing the
        // entries below it.
        with(childFragmentManager.beginTransaction()) {
            replace(R.id.fragment_container, ContainerFragment(), null)
            addToBackStack(null)
            commit()
        }
    }

    override fun resetSearch() {
        // Pops the top entry whatever it is.
        childFragmentManager.popBackStack()
    }

    override fun setSortIcon(drawable: Drawable?) {
        binding.toolbar.menu.findItem(R.id.action_sort).icon = drawable
    }

    override fun setTabVisibility(position: Int) = with(binding.toolbar) {
        // Both listeners are attached again on each call.
        setNavigationOnClickListener(FilesClickListener(this@FilesFragment, 2))
        setOnMenuItemClickListener(ToolbarTabCallbacks(this@FilesFragment))

        // Tab 0 keeps its current title and navigation icon, and every other tab gets the fixed
        // title and no icon.
        if (position != 0) {
            setTitle(R.string.navigation_files)
            navigationIcon = null
        }
        // Resets the menu to its non-selection layout, and only tab 0 offers a new folder.
        menu.findItem(R.id.action_new_folder).isVisible = position == 0
        menu.findItem(R.id.action_move_to).isVisible = false
        menu.findItem(R.id.action_sort).isVisible = true
        menu.findItem(R.id.action_display_type).isVisible = true
        menu.findItem(R.id.action_share).isVisible = false
        menu.findItem(R.id.action_delete).isVisible = false
        menu.findItem(R.id.action_select_all).isVisible = false
        menu.findItem(R.id.action_unselect_all).isVisible = false
    }

    override fun setLayoutIcon(drawable: Drawable?) {
        binding.toolbar.menu.findItem(R.id.action_display_type).icon = drawable
    }

    override fun showSortDialog() {
        SortDialog().show(childFragmentManager, null)
    }

    override fun sendFragmentResult(bundle: Bundle, requestKey: String) {
        // Only listeners on the child manager get this result.
        childFragmentManager.setFragmentResult(requestKey, bundle)
    }

    override fun setTabIndex(index: Int) = with(binding) {
        // The pager jump is immediate, with no smooth scroll.
        tabLayout.selectTab(tabLayout.getTabAt(index), true)
        viewPager.setCurrentItem(index, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = MediaPagerAdapter(this)

        binding.viewPager.adapter = adapter

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Stores the selected tab in the presenter, leaves select mode and logs the switch
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                val position = tab.position
                val filesPresenter = presenter
                // The presenter's current tab is updated before select mode is turned off for that
                // tab.
                filesPresenter.currentTab = position
                // Each tab has its own key for leaving select mode, and a position outside 0 to 5
                // throws IllegalStateException.
                val requestKey = when (position) {
                    0 -> "request_key_disable_select_mode_all_files"
                    1 -> "request_key_video_disable_select_mode"
                    2 -> "request_key_audio_disable_select_mode"
                    3 -> "request_key_images_disable_select_mode"
                    4 -> "request_key_disable_select_mode_documents"
                    5 -> "request_key_disable_select_mode_downloads"
                    else -> error("Unknown tab")
                }
                // These viewState calls come back into this fragment through Moxy.
                filesPresenter.viewState.disableSelectMode(requestKey)
                filesPresenter.viewState.setTabVisibility(position)
                val tabName = when (position) {
                    0 -> "all_files"
                    1 -> "videos"
                    2 -> "audios"
                    3 -> "images"
                    4 -> "documents"
                    5 -> "downloads"
                    else -> "wrong_position"
                }
                filesPresenter.analytics.sendEvent("files_tab_click", mapOf("tab_name" to tabName))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Attached after the adapter is set, since the mediator builds its tabs from the adapter's
        // pages.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, ToolbarTabCallbacks(this)).attach()
        // A tap on the search area is handled as action 1 by FilesClickListener.
        binding.clSearch.setOnClickListener(FilesClickListener(this, 1))
    }

    override fun showRemoveDuplicatesOption() {
        // root is the top view of the included button layout, which this call makes visible.
        binding.btnRemoveDuplicates.root.apply {
            visibility = View.VISIBLE
            setOnClickListener(FilesClickListener(this@FilesFragment, 0))
        }
    }

    override fun showBanner() {
        // The banner loads only while the fragment is attached to an activity.
        activity?.let { bannerProvider.value.loadBanner(it, binding.flBannerContainer) }
    }

    override fun showMessage(requestKey: String) {
        // Opens SearchFragment with the request key as its argument, tagged "search_tag" so
        // resetBottomNavigation can find it.
        childFragmentManager.beginTransaction().also { transaction ->
            transaction.replace(R.id.fragment_container, SearchFragment().apply {
                arguments = bundleOf(
                    Pair("argument_request_key", requestKey)
                )
            }, "search_tag")
            // Lets the fragment manager reorder and merge the steps of this transaction.
            transaction.setReorderingAllowed(true)
            transaction.addToBackStack(null)
        }.commit()
    }

    /** The presenter, for the screen's click listeners. */
    val filesPresenter: FilesPresenter get() = presenter

    /** Results come from the tabs and the search screen (child manager) and from the activity. */
    override fun setFragmentResultListener(keys: Set<String>, listener: (String, Bundle) -> Unit) = keys.forEach {
        // Registering the same key on both managers lets results from the tabs, the search screen
        // and the activity reach one listener; the registrations end when the view's lifecycle is
        // destroyed, so this must run after the view exists.
        childFragmentManager.setFragmentResultListener(it, viewLifecycleOwner, listener)
        parentFragmentManager.setFragmentResultListener(it, viewLifecycleOwner, listener)
    }
}
