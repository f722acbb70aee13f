/*
 * Drives the main screen through a Moxy view state. onFirstViewAttach starts every long-lived flow
 * collection in presenterScope and reschedules three reminder alarms. An update-URL flow decides
 * how startup goes: an empty value leads to a permission check or launch-intent routing plus ad
 * listener setup, while a non-empty value that resolves to an intent opens another activity.
 * handleLaunchIntent routes the current launchIntent to a tab, the player or the default screen,
 * and prepareSampleFiles copies bundled sample assets before calling it. The private
 * shouldShowRating flag is shared state: a billing flow writes it, and sample copying and a later
 * flatMapLatest stage read it.
 */
package net.galvivik.helper.main

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import billing.BillingClient
import billing.BillingRepository
import com.example.savefromNew.R
import app.subscription.SubscriptionProvider
import app.ads.ironsource.IronSourceAds
import stores.LastStartStore
import java.io.File
import java.io.IOException
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moxy.MvpPresenter
import moxy.presenterScope
import net.galvivik.helper.lib.navbar.BadgeState
import net.galvivik.helper.lib.notifications.RemindAlarmReceiver
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase
import app.feature.FeatureFlag
import app.feature.HasFeatureUseCase
import app.subscription2.ParamsFlowProvider
import app.subscription2.SubscriptionInfoFlowFactory
import subscription.geo.GetAndSaveGeoUseCase
import ri.PendingIntentFlags
import media.MediaType
import settings.StoragePermission
import analytics.Analytics
import app.storage.StorageApi
import wi.NavigationRouter
import app.download.DeleteSuccessDownloadUseCase
import interstitial.InitAndShowInterstitialCollector
import interstitial.InterstitialCloseListener
import interstitial.InterstitialLoadListener
import interstitial.MainView
import app.main.usecases.GetUpdateUrlAndSaveConfigsUseCase
import app.main.usecases.SubscribeBadgesStatesUseCase
import app.main.usecases.StartShowUseCase

class MainPresenter(
    val context: Context,
    private val downloadsRepository: SubscriptionInfoFlowFactory,
    private val getUpdateUrlUseCase: GetUpdateUrlAndSaveConfigsUseCase,
    val settingsStore: ParamsFlowProvider,
    val subscriptionUseCase: GetSubscriptionStatusUseCase,
    private val badgeCounter: SubscribeBadgesStatesUseCase,
    private val downloadsDeleter: DeleteSuccessDownloadUseCase,
    private val promoRepository: BillingClient,
    private val notificationRepository: BillingRepository,
    private val updateChecker: GetAndSaveGeoUseCase,
    private val userSettings: StartShowUseCase,
    private val featureFlags: HasFeatureUseCase,
    private val rateAppStore: LastStartStore,
    val analytics: Analytics,
    val networkMonitor: IronSourceAds,
    val reviewManager: SubscriptionProvider,
    val permissionChecker: StoragePermission,
    private val fileStorage: StorageApi,
    private val deepLinkResolver: NavigationRouter,
    var launchIntent: Intent
) : MvpPresenter<MainView>() {

    companion object {
        // Reminder delay in milliseconds paired with the alarm request code
        internal val reminderIntervals: List<Pair<Long, Int>> = listOf(
            7.days.inWholeMilliseconds to 1,
            14.days.inWholeMilliseconds to 2,
            28.days.inWholeMilliseconds to 3,
        )
    }

    var hasShownIntro = false
    var hasCheckedStorage = false
    /**
     * Starts true and is overwritten by each value from the BillingRepository flow.
     */
    private var shouldShowRating = true
    var isFirstLaunch = true

    /**
     * Only two request keys are handled and any other is ignored. Navbar visibility defaults to
     * true when the flag is absent. A delete request without a path does nothing; otherwise the
     * one path is wrapped in a set and the deletion runs in presenterScope.
     */
    fun handleFragmentResult(result: Bundle, requestKey: String) {
        when (requestKey) {
            "request_key_main_animate_nav_bar" -> viewState.setNavbarVisible(
                result.getBoolean("result_key_is_visible", true)
            )
            "request_key_main_delete_success_download" -> result.getString("result_key_path")?.let { path ->
                downloadsDeleter.execute(setOf(path)).launchIn(presenterScope)
            }
        }
    }

    /**
     * Without permission only the dialog is shown, with false here where onFirstViewAttach passes
     * true; with permission, samples are copied only while shouldShowRating is true, and launch
     * routing follows either way.
     */
    fun prepareSampleFiles(hasPermission: Boolean) = when {
        hasPermission -> {
            val activityContext = context
            if (shouldShowRating) {
                val directory = File(fileStorage.getDirectory(true))
                val samplesDirectory = File("$directory/Sample Files")
                // An IOException on any asset stops the remaining copies but is swallowed, so
                // handleLaunchIntent still runs. mkdir creates a single level and returns false if
                // the folder exists, and outputStream truncates, so samples are rewritten on every
                // call.
                try {
                    directory.mkdir()
                    samplesDirectory.mkdir()
                    activityContext.assets.list("samples")?.forEach { sampleFile ->
                        val inputStream = activityContext.assets.open("samples/$sampleFile")
                        val newFile = File("$samplesDirectory/$sampleFile")
                        newFile.outputStream().use { outputStream ->
                            inputStream.use { it.readBytes() }.let(outputStream::write)
                        }
                        fileStorage.scanFile(newFile.path, "")
                    }
                } catch (ignored: IOException) {
                    // ignore
                }
            }
            handleLaunchIntent()
        }
        else -> viewState.showPermissionDialog(false)
    }

    /**
     * Reads whatever launchIntent currently holds. Branches take priority in order: shared text,
     * then the files flag, then the player flag, then a data URI or media path. For example, an
     * intent carrying both EXTRA_TEXT and extra_open_files=true opens only the browser tab with
     * the link.
     */
    fun handleLaunchIntent() {
        val sharedLink: String? = launchIntent.getStringExtra(Intent.EXTRA_TEXT)
        val extraOpenFiles = launchIntent.getBooleanExtra("extra_open_files", false)
        val extraOpenPlayer = launchIntent.getBooleanExtra("extra_open_player", false)
        val extraMediaPath: String = launchIntent.getStringExtra("extra_media_file_path").orEmpty()
        val deeplink = launchIntent.data?.toString().orEmpty()
        when {
            sharedLink != null -> {
                val args = bundleOf("argument_shared_link" to sharedLink)
                viewState.showTab(args, "browser_tag")
                viewState.checkNavItem(R.id.navigation_browser)
                analytics.logEvent("app_link_shared", emptyMap())
            }
            extraOpenFiles -> viewState.navigateTo(R.id.navigation_files)
            extraOpenPlayer -> viewState.reopenPlayer()
            // Either value is enough; the absent one reaches openPlayer as an empty string because
            // both were normalised with orEmpty.
            deeplink.isNotEmpty() || extraMediaPath.isNotEmpty() -> {
                viewState.showDefaultScreen()
                viewState.openPlayer(deeplink, extraMediaPath)
            }
            else -> viewState.showDefaultScreen()
        }
    }

    override fun onFirstViewAttach() {
        getUpdateUrlUseCase.observe().onEach { updateUrl ->
            when {
                // An empty update URL leads to normal startup: routing or the permission dialog,
                // then loading is hidden, the ad listeners are registered and the StartShowUseCase
                // flow is fed into InitAndShowInterstitialCollector.
                updateUrl.isEmpty() -> {
                    if (permissionChecker.isGranted(context)) {
                        handleLaunchIntent()
                    } else {
                        viewState.showPermissionDialog(true)
                    }
                    viewState.hideLoading()
                    networkMonitor.setInterstitialListener(InterstitialCloseListener(presenter = this))
                    networkMonitor.setRewardedVideoListener(
                        scope = presenterScope,
                        callbacks = InterstitialLoadListener(presenter = this)
                    )

                    userSettings.observe()
                        .onEach(InitAndShowInterstitialCollector(presenter = this)::emit)
                        .launchIn(presenterScope)
                }
                else -> when (val intent = deepLinkResolver.createIntent(updateUrl)) {
                    // When the router returns null, no view call is made.
                    null -> {
                    }
                    else -> {
                        // The new activity is opened before this screen is finished.
                        viewState.openActivity(intent)
                        viewState.finishScreen()
                    }
                }
            }
        }.launchIn(presenterScope)

        // Only a false value acts; a later true does not bring the tab back.
        featureFlags
            .observe(FeatureFlag.CLOUDS)
            .onEach { isAvailable -> if (!isAvailable) viewState.hideCloudsTab() }
            .launchIn(presenterScope)

        downloadsRepository.observe().launchIn(presenterScope)

        // onEach runs first, so shouldShowRating already holds the new value when the later stage
        // reads it. flatMapLatest cancels the previous inner flow on each upstream value. With
        // true, each promoRepository emission starts the rateAppStore flow for the current time;
        // with false, one Unit passes through and rateAppStore is skipped.
        notificationRepository
            .observe()
            .onEach { isAvailable -> shouldShowRating = isAvailable }
            .flatMapLatest { isAvailable -> if (isAvailable) promoRepository.observe() else flowOf(Unit) }
            .flatMapLatest { if (shouldShowRating) rateAppStore(System.currentTimeMillis()) else flowOf(Unit) }
            .launchIn(presenterScope)

        // reduce folds the values pairwise and needs at least one entry. Hidden yields to the
        // other side, Loading outranks Paused, Paused outranks counts, and two counts add. For
        // example, Hidden, Count(2), Count(3) folds to Count(5), and a further Paused gives
        // Paused.
        badgeCounter.observe()
            .onEach { states ->
                // Merge the per-type badges into a single nav bar badge
                val commonState = states.values.reduce { first, second ->
                    when {
                        first is BadgeState.HiddenState -> second
                        second is BadgeState.HiddenState -> first
                        first is BadgeState.LoadingState
                                || second is BadgeState.LoadingState -> BadgeState.LoadingState
                        first is BadgeState.PausedState
                                || second is BadgeState.PausedState -> BadgeState.PausedState
                        first is BadgeState.CountState
                                && second is BadgeState.CountState -> BadgeState.CountState(first.count + second.count)
                        else -> BadgeState.HiddenState
                    }
                }
                viewState.showNavbar(commonState)
                // A media type missing from the map is sent as HiddenState.
                val args = bundleOf(
                    "bundle_key_badge_state_video" to (states[MediaType.VIDEO] ?: BadgeState.HiddenState),
                    "bundle_key_badge_state_audio" to (states[MediaType.AUDIO] ?: BadgeState.HiddenState),
                    "bundle_key_badge_state_image" to (states[MediaType.IMAGE] ?: BadgeState.HiddenState)
                )
                viewState.sendFragmentResult(args, "request_key_files_update_badges")
            }
            .launchIn(presenterScope)

        updateChecker.observe()
            .launchIn(presenterScope)

        // Reschedule the reminder alarms
        val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // All three alarms share one intent and stay distinct PendingIntents only through their
        // request codes.
        val remindAlarmIntent: Intent = Intent(context, RemindAlarmReceiver::class.java)
        reminderIntervals.forEach { reminderInterval ->
            val (delay, requestCode) = reminderInterval
            val remindAlarmPendingIntent: PendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                remindAlarmIntent,
                PendingIntentFlags.Immutable.flags
            )
            // Cancelling before setting means each alarm counts from this launch: opening the app
            // again 3 days later moves the 7-day reminder from day 7 to day 10. RTC uses
            // wall-clock time without waking the device.
            with(alarmManager) {
                cancel(remindAlarmPendingIntent)
                set(
                    AlarmManager.RTC,
                    System.currentTimeMillis() + delay,
                    remindAlarmPendingIntent
                )
            }
        }
    }
}
