/*
 * Shows video files for conversion, with its VideoPresenter created through moxyPresenter from
 * Koin. The presenter drives the view methods below: it toggles the convert button, the progress
 * block, the banner and a subscription prices dialog. The convert button sends its clicks back to
 * that presenter.
 */
package ui.convert

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible

import app.ads.ironsource.IronSourceAds
import app.subscription.SubscriptionPricesFragment

import androidx.core.os.bundleOf

import app.convert.di.SubscribeConvertUseCase.Running as ConvertData

import moxy.ktx.moxyPresenter

import net.galvivik.helper.files.children.video.VideoPresenter
import net.galvivik.helper.files.common.BaseMediaPresenter

import org.koin.android.ext.android.get

import ui.convert.adapter.VideoFilesAdapter
import ui.extensions.selectPosition
import mediafiles.MediaFilesFragment
import ui.files.adapter.FilesAdapter
import ui.results.sendFragmentResult

class ConvertVideoFragment : MediaFilesFragment() {

    // Создание презентера
    override val presenter: VideoPresenter by moxyPresenter { get<VideoPresenter>() }

    override fun setSelectedPosition(position: Int) {
        selectPosition(this, position)
    }

    override fun openFile(ironSourceAdvertising: IronSourceAds) {
        // The rewarded video is shown only while an activity is attached; otherwise the call does
        // nothing.
        activity?.let { ironSourceAdvertising.showRewardedVideo() }
    }

    override fun setLoading(isLoading: Boolean) {
        // Loading state goes out as a fragment result under the banner-visibility request key. The
        // listener for that key shows the banner while loading.
        sendFragmentResult(
            bundleOf("bundle_key_banner_is_visible" to isLoading),
            this,
            "request_key_files_banner_visibility"
        )
    }

    /**
     * Fills the conversion progress title and subtitle.
     */
    override fun showConvertProgress(convertData: ConvertData) {
        with(binding) {
            tvTitle.text = convertData.title
            tvProgress.text = convertData.subtitle
        }
    }

    override fun showDeleteDialog(redirectFrom: String) {
        // Opens the subscription prices sheet tagged with the redirect source, shown in the parent
        // fragment manager with no tag.
        SubscriptionPricesFragment.newInstance(redirectFrom, false)
            .show(parentFragmentManager, null)
    }

    override fun createFilesAdapter(listener: MediaFilesFragment.DownloadItemClickRef): FilesAdapter<*, *, *> {
        return VideoFilesAdapter(listener)
    }

    /**
     * Hands the base class the same VideoPresenter instance.
     */
    override fun getMediaPresenter(): BaseMediaPresenter {
        return presenter
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Registered after super.onViewCreated, so the base setup runs first.
        binding.btnConvert.setOnClickListener { presenter.convertMedia() }
    }

    override fun setControlsEnabled(
        show: Boolean,
        enabled: Boolean
    ) {
        with(binding.btnConvert) {
            // Visibility and enabled state are set separately, so a visible button can still be
            // disabled.
            isVisible = show
            isEnabled = enabled
        }
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // The refreshing flag only shows or hides the converter progress layout.
        binding.llConverterProgress.isVisible = isRefreshing
    }
}
