/*
 * Drives the video tab of a media-file list on top of BaseMediaPresenter, supplying video-specific
 * sources, row builders and a conversion flow. createItem turns each FileItem into a linear or
 * grid row whose overflow icon and colors follow selectionMode and selectedPaths.
 * onFirstViewAttach connects three inputs in presenterScope: the settings subscription flag,
 * convert progress, and fragment results. A convert-mode result preselects one file; a true
 * subscription flag queues the selected paths as unique WorkManager work and then leaves selection
 * mode.
 */
package net.galvivik.helper.files.children.video

import android.content.Context
import android.os.Bundle
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.example.savefromNew.R
import app.convert.di.SubscribeConvertUseCase
import app.files.subscription.DownloadItemsUseCase
import app.files.subscription.FileItemsWithDownloadsUseCase
import app.files.subscription.LayoutAndSortFlowUseCase
import app.ads.ironsource.IronSourceAds as RewardedAds
import app.layout.LayoutType
import app.subscription.SubscriptionProvider
import app.subscription.SubscriptionStatus
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import items.GridVideoItem
import items.LinearVideoItem
import moxy.presenterScope
import net.galvivik.helper.files.common.BaseMediaPresenter
import net.galvivik.helper.files.common.FileSelectionMode
import net.galvivik.helper.lib.convert.ConvertWorker
import ui.convert.CheckConvertEnableAction
import media.MediaType
import analytics.Analytics
import model.FileItem
import opener.FileOpener
import utils.formatDuration
import utils.formatFileSize
import results.handleFragmentResults

class VideoPresenter(
    override val context: Context,
    private val opener: FileOpener,
    private val layoutAndSortFlowUseCase: LayoutAndSortFlowUseCase,
    private val convertProgressUseCase: SubscribeConvertUseCase,
    private val fileItemsWithDownloadsUseCase: FileItemsWithDownloadsUseCase,
    private val downloadItemsUseCase: DownloadItemsUseCase,
    override val analytics: Analytics,
    private val selectionState: SubscriptionProvider,
    private val workManager: WorkManager,
    val settings: RewardedAds
) : BaseMediaPresenter() {

    /**
     * Reads the current status once; loading is switched on only when convert mode ends without
     * an active subscription.
     */
    override fun disableSelectMode() {
        // take(1) handles only the first emitted status and then completes, so later status
        // changes never re-run this block.
        selectionState.status.take(1).onEach {
            if (it != SubscriptionStatus.ACTIVE && selectionMode == FileSelectionMode.CONVERT) {
                viewState.setLoading(true)
            }
            // This runs inside the collector, after the check above, so the check still reads the
            // selectionMode in force before the base reset; the reset happens only once a status
            // arrives.
            super.disableSelectMode()
        }.launchIn(presenterScope)
    }

    override val titleResId = R.string.files_no_videos_on_phone
    override val mediaType = MediaType.VIDEO
    override val fileOpener get() = opener
    override val downloadsSource get() = downloadItemsUseCase
    override val filesSource get() = fileItemsWithDownloadsUseCase
    override val viewSettingsSource get() = layoutAndSortFlowUseCase
    override val tabIndex = 1

    /**
     * Matches both row types that createItem can return.
     */
    override fun isFileItem(item: Any) =
        item is GridVideoItem || item is LinearVideoItem

    override fun createItem(
        item: FileItem,
        layoutType: LayoutType,
        isNew: Boolean
    ): Any {
        val duration = item.duration.formatDuration()
        val fileSize = item.bytes.formatFileSize()
        val isSelected = selectedPaths.contains(item.path)
        val overflowColors = Triple(
            R.drawable.ic_app_overflow,
            R.color.text_primary,
            R.color.background_cards
        )
        val overflowColorsHorizontal = Triple(
            R.drawable.ic_app_overflow_horizontal,
            R.color.files_grid_text,
            R.color.background_cards
        )
        val selectionColorsUnselected = Triple(
            R.drawable.ic_files_item_unselected,
            R.color.files_checkbox_disable,
            R.color.background_cards
        )
        val selectionColorsSelected = Triple(
            R.drawable.ic_files_item_selected,
            R.color.primary,
            R.color.background_selected
        )
        // Selection cases come first, so in selection mode both layouts show checkbox icons.
        // Outside it, grid uses the horizontal icon: a grid row with selection off gets
        // ic_app_overflow_horizontal, files_grid_text and background_cards.
        val (overflowIcon, overflowIconTint, overflowBg) = when {
            selectionMode.isSelection() && isSelected -> selectionColorsSelected
            selectionMode.isSelection() -> selectionColorsUnselected
            layoutType != LayoutType.LINEAR -> overflowColorsHorizontal
            else -> overflowColors
        }
        // Any layoutType other than LINEAR falls through to a GridVideoItem.
        return if (layoutType == LayoutType.LINEAR) {
            LinearVideoItem(
                name = item.displayName,
                path = item.path,
                duration = duration,
                size = fileSize,
                overflowIcon = overflowIcon,
                overflowIconTint = overflowIconTint,
                overflowViewBg = overflowBg,
                isSelected = isNew,
            )
        } else {
            // Only grid items tint their description card, based on the path lookup in
            // selectedPaths.
            val descriptionBgTint = if (isSelected) R.color.files_grid_description_selected
            else R.color.background_dimmer
            GridVideoItem(
                name = item.displayName,
                path = item.path,
                duration = duration,
                size = fileSize,
                overflowIcon = overflowIcon,
                overflowIconTint = overflowIconTint,
                overflowViewBg = overflowBg,
                descriptionCardBg = descriptionBgTint,
                isSelected = isNew,
            )
        }
    }

    override fun onFirstViewAttach() {
        // The base setup runs before the subscriptions below start.
        super.onFirstViewAttach()
        // The work request reads selectedPaths, so it is queued before leaving selection mode.
        settings.observeSubscribed().filter { it }.onEach {
            startConvertWork()
            disableSelectMode()
        }.launchIn(presenterScope)
        convertProgressUseCase.observe()
            .onEach {
                // Running turns refreshing on and loading off and shows the progress. Idle
                // reverses both flags. Other states change nothing.
                when (it) {
                    is SubscribeConvertUseCase.Running -> {
                        viewState.setRefreshing(true)
                        viewState.setLoading(false)
                        viewState.showConvertProgress(it)
                    }
                    is SubscribeConvertUseCase.Idle -> {
                        viewState.setRefreshing(false)
                        viewState.setLoading(true)
                    }
                    else -> {}
                }
            }
            .launchIn(presenterScope)
        handleFragmentResults {
            setResultListener(
                "request_key_video_enable_convert_mode"
            ) { bundle: Bundle ->
                val position = bundle.getInt("bundle_key_position")
                // Enters convert mode with the tapped file preselected. Re-rendering makes
                // createItem pick the selection colors for every row.
                selectionMode = FileSelectionMode.CONVERT
                selectedPaths.add(fileItems[position].path)
                renderItems()
                updateToolbar()
                viewState.setControlsEnabled(true, true)
                viewState.setLoading(false)
            }
            setResultListener(
                "request_key_video_show_rewarded"
            ) { _: Bundle ->
                viewState.openFile(settings)
            }
            // Routes the view's result callbacks through the listeners registered above.
            resultsObserver = viewState::observeResults
        }
    }

    /** The convert button: the subscription status at the tap opens the paywall or converts. */
    fun convertMedia() {
        // Only the status current at the tap is passed to CheckConvertEnableAction, which is built
        // with this presenter.
        selectionState.status.take(1).onEach { CheckConvertEnableAction(this)(it) }.launchIn(presenterScope)
    }

    // Queues conversion of the selected videos to mp3
    fun startConvertWork() {
        // With nothing selected, no work is queued and no analytics event is logged.
        if (selectedPaths.isNotEmpty()) {
            // The worker receives every selected path as one array under the "input_paths" key.
            val request = OneTimeWorkRequestBuilder<ConvertWorker>()
                .setInputData(workDataOf("input_paths" to selectedPaths.toTypedArray()))
                .build()
            // KEEP drops this request if unfinished work under ConvertWorker.WORK_NAME already
            // exists, so only one conversion runs at a time.
            workManager.enqueueUniqueWork(ConvertWorker.WORK_NAME, androidx.work.ExistingWorkPolicy.KEEP, request).result
            // The event is logged on every non-empty call, whether or not KEEP kept the new
            // request.
            analytics.logEvent("files_video_convert_to_mp3", emptyMap())
        }
    }
}
