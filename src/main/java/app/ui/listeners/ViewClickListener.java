/*
 * Routes clicks from many screens through one listener: the mode fixed at construction picks a
 * branch that casts the stored target to that screen's class and drives its presenter. Many
 * branches just ask the view state to close or navigate, while others read presenter state to
 * choose an action, log analytics events, start the downloads service or launch flows. A branch
 * works only when the target given with its mode has that class, otherwise the cast throws
 * ClassCastException. Modes 9 to 28 have their own branches, and every other value, 0 to 8
 * included, runs the survey dialog branch.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.savefromNew.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;


import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import moxy.PresenterScopeKt;

import net.galvivik.helper.browser.browser.notice.ribbon.YtFeedNoticePresenter;
import net.galvivik.helper.browser.browser.notice.video.YtVideoNoticePresenter;
import net.galvivik.helper.browser.chooser.ChooserPresenter;
import net.galvivik.helper.browser.editorssurvey.EditorsSurveyPresenter;
import net.galvivik.helper.browser.quality.QualityPresenter;
import net.galvivik.helper.browser.settings.theme.ChoiceThemePresenter;
import net.galvivik.helper.feature.clouds.InDevelopmentPresenter;
import net.galvivik.helper.feature.delete.DeleteFilePresenter;
import net.galvivik.helper.feature.imageviewer.ImageViewerActivity;
import net.galvivik.helper.feature.pdf.PdfViewerActivity;
import net.galvivik.helper.feature.pdf.PdfViewerPresenter;
import net.galvivik.helper.feature.removeduplicates.DuplicatesInDevelopmentPresenter;
import net.galvivik.helper.feature.tooltips.TooltipsPresenter;
import net.galvivik.helper.feature.update.UpdateActivity;
import net.galvivik.helper.feature.update.UpdatePresenter;
import net.galvivik.helper.files.children.video.VideoPresenter;
import net.galvivik.helper.files.dialogs.info.FileInfoPresenter;
import net.galvivik.helper.lib.downloads.service.DownloadsService;
import net.galvivik.helper.main.MainActivity;
import net.galvivik.helper.onboarding.OnBoardingPresenter;
import net.galvivik.helper.onboarding.OnboardingActivity;
import net.galvivik.helper.subscription.interview.SurveyPresenter;

import allfiles.BaseFilesFragment;
import analytics.Analytics;
import chooser.DownloadListDialog;
import ui.convert.CheckConvertEnableAction;
import ui.convert.ConvertVideoFragment;
import app.delete.ui.DeleteFileDialog;
import hi.DownloadOptions;
import quatevex.EditorsSurveyDialog;
import quatevex.ValueGetter;
import feature.FeatureDialog;
import fileinfo.FileInfoDialogFragment;
import mediafiles.MediaFilesFragment;
import app.model.download.DownloadItem;
import quality.DownloadDialog;
import quality.SubscriptionCollector;
import removeduplicates.RemoveDuplicatesFragment;
import app.ribbon.YtRibbonNoticeDialog;
import app.ui.SearchFragment;
import app.survey.SurveyAnswerLabel;
import app.survey.SurveyDialogFragment;
import theme.ChoiceThemeDialog;
import app.tooltip.PlayerTooltipDialog;
import utils.ActivityUtils;
import veldetor.InDevelopmentFragment;
import ixnevik.YtVideoNoticeDialog;

// Shared click listener; the mode selects which screen's handler runs.
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and read on every click; values 9 to 28 have named branches and all
     * others fall to the survey dialog.
     */
    public final int mode;
    /**
     * Untyped owner of the clicked view; each branch casts it to the class its mode expects, so
     * mode and target must be paired when the listener is created.
     */
    public final Object target;

    public ViewClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Runs the branch for this.mode; the clicked view itself is consulted only by mode 10, which
     * reads its id.
     */
    @Override
    public final void onClick(View v) {
        // Shared parameter map for events logged without parameters, in modes 13, 22 and 28.
        Map<String, Object> emptyParams = Collections.emptyMap();
        // Stays null unless a files screen's host activity is a MainActivity, which is how modes
        // 23 and 25 skip navigation when the fragment is detached or hosted elsewhere.
        MainActivity mainActivity = null;
        switch(this.mode) {
            case 9: {
                // Like modes 14 to 20, this branch forwards a single close, exit or close-click
                // call and reads no state first.
                YtRibbonNoticeDialog dialog = (YtRibbonNoticeDialog)this.target;
                dialog.getPresenter().getViewState().close();
                break;
            }
            case 10: {
                YtVideoNoticeDialog dialog = (YtVideoNoticeDialog)this.target;
                YtVideoNoticePresenter presenter = dialog.getPresenter();
                // Only the four social icon ids map to a fixed address; a click on any other view
                // returns without opening anything.
                int id = v.getId();
                String url;
                switch(id) {
                    case R.id.iv_facebook:
                        url = "https://m.facebook.com";
                        break;
                    case R.id.iv_instagram:
                        url = "https://instagram.com";
                        break;
                    case R.id.iv_twitter:
                        url = "https://twitter.com";
                        break;
                    case R.id.iv_vimeo:
                        url = "https://vimeo.com";
                        break;
                    default:
                        return;
                }

                presenter.getViewState().openUrl(url);
                break;
            }
            case 11: {
                DownloadListDialog dialog = (DownloadListDialog)this.target;
                ChooserPresenter presenter = dialog.getPresenter();
                // Each selections entry is cast to Boolean, and its position is used as an index
                // into contents.
                ArrayList selection = presenter.selections;
                ArrayList<Integer> selectedIndices = new ArrayList<>();
                for (int i = 0; i < selection.size(); i++) {
                    // Only checked entries are kept, by position, e.g. [false, true, true] gives
                    // indices [1, 2].
                    if ((Boolean)selection.get(i)) {
                        selectedIndices.add(i);
                    }
                }

                // With nothing checked the click does nothing and the dialog stays open.
                if (!selectedIndices.isEmpty()) {
                    int size = selectedIndices.size();
                    ArrayList options = presenter.contents;
                    // A single choice goes on to the quality picker for that option instead of
                    // starting a download.
                    if (size == 1) {
                        presenter.getViewState().close();
                        int index = selectedIndices.get(0);
                        // Clamp the selected index into the bounds of the option list; an empty
                        // list throws IllegalArgumentException.
                        index = RangesKt.coerceIn(index, new IntRange(0, CollectionsKt.getLastIndex(options)));

                        presenter.getViewState().showQualities((DownloadOptions)options.get(index));
                    } else {
                        presenter.getViewState().close();
                        // For two or more choices, options are gathered in list order, e.g.
                        // options [a, b, c, d] with indices [0, 2] give [a, c].
                        ArrayList<DownloadOptions> chosenOptions = new ArrayList<>();
                        for (int i = 0; i < options.size(); i++) {
                            if (selectedIndices.contains(i)) {
                                chosenOptions.add((DownloadOptions)options.get(i));
                            }
                        }

                        ArrayList downloads = new ArrayList<>();
                        for (DownloadOptions option : chosenOptions) {
                            // Each chosen option downloads its first listed quality; an option
                            // with no qualities is skipped rather than failing the whole batch.
                            DownloadOptions.QualityOption quality = CollectionsKt.firstOrNull(option.getQualities());
                            DownloadItem item;
                            if (quality != null) {
                                item = new DownloadItem(option.getTitle(), option.getHost(), quality.getExtension(), quality.getUrl(), quality.getAdditionalUrl(), quality.getActionAfter());
                            } else {
                                item = null;
                            }

                            if (item != null) {
                                downloads.add(item);
                            }
                        }

                        // All items go to the downloads service in one add command, with the list
                        // copied into a fresh ArrayList for the parcelable extra.
                        Context context = presenter.context;
                        context.startService(new Intent(context, DownloadsService.class)
                                .putExtra("extra_command", "command_add")
                                .putParcelableArrayListExtra("extra_download", new ArrayList<>(downloads)));
                        // Analytics describe only the first chosen option, and nothing is logged
                        // when it has no qualities.
                        DownloadOptions firstOption = CollectionsKt.first(chosenOptions);
                        DownloadOptions.QualityOption firstQuality = CollectionsKt.firstOrNull(firstOption.getQualities());
                        if (firstQuality != null) {
                            // The logged values come from a copy of that first quality built with
                            // "playlist" in its second argument, while the domain is derived from
                            // the option's host.
                            DownloadOptions.QualityOption playlistQuality = firstQuality.copy(firstQuality.getExtension(), "playlist", firstQuality.getUrl(), firstQuality.getMergeMode(), firstQuality.getAdditionalUrl());
                            String domain = ActivityUtils.getDomain(firstOption.getHost());
                            String actionAfter = playlistQuality.getActionAfter().name();
                            String qualityName = playlistQuality.getQuality();
                            Map eventParams = MapsKt.mapOf(new Pair<>("domain", domain),
                                    new Pair<>("action_after", actionAfter), new Pair<>("quality", qualityName));
                            presenter.analytics.logEvent("browser_download_video_click", eventParams);
                        }
                    }
                }
                break;
            }
            case 12: {
                EditorsSurveyDialog dialog = (EditorsSurveyDialog)this.target;
                // The free-text answer is read from the input at the moment of the click, before
                // the presenter is touched.
                String variantText = dialog.getBinding().etYouVariant.getText().toString();
                EditorsSurveyPresenter presenter = dialog.getPresenter();
                // Answers maps each choice key to its checked flag; only true entries are kept,
                // and the LinkedHashMap preserves their original order.
                LinkedHashMap answers = presenter.answers;
                LinkedHashMap selected = new LinkedHashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>)answers.entrySet()) {
                    if ((Boolean)entry.getValue()) {
                        selected.put(entry.getKey(), entry.getValue());
                    }
                }

                // Keys are turned into text by ValueGetter and joined with "/", with no prefix,
                // suffix or length limit.
                String joined = CollectionsKt.joinToString(selected.keySet(), "/", "", "", -1, "...", ValueGetter.INSTANCE);
                // The typed variant follows a slash only when both parts are non-empty, and trim
                // strips only the ends: labels "A/B" with " x " give "A/B/ x", no labels give "x",
                // and an empty variant leaves "A/B".
                String result = joined.concat(
                        joined.length() > 0 && variantText.length() > 0
                        ? StringsKt.trim((CharSequence)"/".concat(variantText)).toString() : StringsKt.trim((CharSequence)variantText).toString());
                Map eventParams = MapsKt.mapOf(new Pair<>("editors_survey_answers", result));
                presenter.analytics.logEvent("editors_survey", eventParams);
                // The dialog closes before the thanks view is shown, after the answers have been
                // logged.
                presenter.getViewState().close();
                presenter.getViewState().showThanks();
                break;
            }
            case 13: {
                DownloadDialog dialog = (DownloadDialog)this.target;
                QualityPresenter presenter = dialog.getPresenter();
                // With a default selection, the click either downloads it or, when isInactive is
                // set, logs the pro click and opens the subscription screen using that same event
                // name as its source.
                if (presenter.hasDefaultSelection) {
                    if (presenter.isInactive) {
                        presenter.analytics.logEvent("subscription_quality_download_pro_click", emptyParams);
                        presenter.getViewState().openSubscription("subscription_quality_download_pro_click");
                    } else {
                        presenter.downloadSelected();
                    }
                } else {
                    // Without a default selection, the click subscribes to the status flow and
                    // hands each emitted status to SubscriptionCollector; the collection is bound
                    // to the presenter's scope and ends with it.
                    Flow statusFlow = presenter.statusProvider.getStatus();
                    SubscriptionCollector collector = new SubscriptionCollector(presenter, null);
                    FlowKt.launchIn(FlowKt.onEach(statusFlow, collector), PresenterScopeKt.getPresenterScope(presenter));
                }
                break;
            }
            case 14: {
                ChoiceThemeDialog dialog = (ChoiceThemeDialog)this.target;
                dialog.getPresenter().getViewState().close();
                break;
            }
            case 15: {
                InDevelopmentFragment fragment = (InDevelopmentFragment)this.target;
                fragment.getPresenter().getViewState().close();
                break;
            }
            case 16: {
                DeleteFileDialog dialog = (DeleteFileDialog)this.target;
                dialog.getPresenter().getViewState().closeDialog();
                break;
            }
            case 17: {
                ImageViewerActivity activity = (ImageViewerActivity)this.target;
                activity.getPresenter().getViewState().close();
                break;
            }
            case 18: {
                PdfViewerActivity activity = (PdfViewerActivity)this.target;
                activity.getPresenter().getViewState().close();
                break;
            }
            case 19: {
                FeatureDialog dialog = (FeatureDialog)this.target;
                dialog.getPresenter().onCloseClicked();
                break;
            }
            case 20: {
                RemoveDuplicatesFragment fragment = (RemoveDuplicatesFragment)this.target;
                fragment.getPresenter().getViewState().exit();
                break;
            }
            case 21: {
                PlayerTooltipDialog dialog = (PlayerTooltipDialog)this.target;
                TooltipsPresenter presenter = dialog.getPresenter();
                // The "player" tooltip flow is launched in GlobalScope, so dismissing the tooltip
                // right after does not cancel it.
                FlowKt.launchIn(presenter.tooltipStore.execute("player"), kotlinx.coroutines.GlobalScope.INSTANCE);
                presenter.getViewState().dismissTooltip();
                break;
            }
            case 22: {
                UpdateActivity activity = (UpdateActivity)this.target;
                UpdatePresenter presenter = activity.getPresenter();
                // The update click is logged before the store is tried, so it is counted even when
                // opening fails.
                presenter.analytics.logEvent("app_outdated_update", emptyParams);
                // openStore reports whether the store could be opened; on success the screen
                // closes and the presenter is told, otherwise an error is shown and the screen
                // stays.
                if (presenter.storeNavigator.openStore(presenter.context)) {
                    presenter.getViewState().closeScreen();
                    presenter.onStoreOpened();
                } else {
                    presenter.getViewState().showStoreError(true);
                }
                break;
            }
            case 23: {
                Fragment fragment = (BaseFilesFragment)this.target;
                // Switches the main screen to the browser tab, doing nothing when the fragment's
                // activity is null or is some other type.
                FragmentActivity fragmentActivity = fragment.getActivity();
                if (fragmentActivity instanceof MainActivity) {
                    mainActivity = (MainActivity)fragmentActivity;
                }

                if (mainActivity != null) {
                    mainActivity.navigateTo(R.id.navigation_browser);
                }
                break;
            }
            case 24: {
                ConvertVideoFragment fragment = (ConvertVideoFragment)this.target;
                VideoPresenter presenter = fragment.getPresenter();
                presenter.convertMedia();
                break;
            }
            case 25: {
                Fragment fragment = (MediaFilesFragment)this.target;
                // Same browser navigation as mode 23, here for the media files screen.
                FragmentActivity fragmentActivity = fragment.getActivity();
                if (fragmentActivity instanceof MainActivity) {
                    mainActivity = (MainActivity)fragmentActivity;
                }

                if (mainActivity != null) {
                    mainActivity.navigateTo(R.id.navigation_browser);
                }
                break;
            }
            case 26: {
                FileInfoDialogFragment dialog = (FileInfoDialogFragment)this.target;
                FileInfoPresenter presenter = dialog.getPresenter();
                // Shows the path already stored on the presenter; nothing is recomputed on click.
                presenter.getViewState().showDownloadPath(presenter.downloadPath);
                break;
            }
            case 27: {
                Fragment fragment = (SearchFragment)this.target;
                // Leaves search by popping the parent manager's back stack; popBackStack is
                // asynchronous, so the fragment is removed after this handler returns.
                fragment.getParentFragmentManager().popBackStack();
                break;
            }
            case 28: {
                OnboardingActivity activity = (OnboardingActivity)this.target;
                OnBoardingPresenter presenter = activity.getPresenter();
                OnBoardingPresenter.Slides pageState = presenter.getSlides();
                // On the last slide the click finishes onboarding: it logs the finish and the dark
                // theme flag, then closes this screen and opens the main one.
                if (CollectionsKt.getLastIndex(pageState.getItems()) == pageState.getCurrentIndex()) {
                    Analytics analytics = presenter.analytics;
                    analytics.logEvent("onboarding_finish", emptyParams);
                    Boolean darkTheme = presenter.darkTheme;
                    analytics.logEvent("onboarding_theme_changed", MapsKt.mapOf(new Pair<>("dark_theme", darkTheme)));
                    presenter.getViewState().close();
                    presenter.getViewState().openMainScreen();
                } else {
                    // Advance to the next page without passing the last one
                    OnBoardingPresenter.Slides state = presenter.getSlides();
                    // With three slides the last index is 2, so index 0 becomes 1 and 1 becomes 2,
                    // and the next click then takes the finish branch.
                    int nextPosition = state.getCurrentIndex() + 1;
                    int lastPosition = CollectionsKt.getLastIndex(state.getItems());
                    state.setCurrentIndex(nextPosition > lastPosition ? lastPosition : nextPosition);
                    presenter.showCurrentSlide();
                }
                break;
            }
            default: {
                // Reached for every unmatched mode; it filters answers the same way as mode 12,
                // but labels come from SurveyAnswerLabel and there is no free-text part.
                SurveyDialogFragment dialog = (SurveyDialogFragment)this.target;
                SurveyPresenter presenter = dialog.getPresenter();
                LinkedHashMap answers = presenter.answers;
                LinkedHashMap selected = new LinkedHashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>)answers.entrySet()) {
                    if ((Boolean)entry.getValue()) {
                        selected.put(entry.getKey(), entry.getValue());
                    }
                }

                String joined = CollectionsKt.joinToString(selected.keySet(), "/", "", "", -1, "...", SurveyAnswerLabel.INSTANCE);
                Map eventParams = MapsKt.mapOf(new Pair<>("interview_answers", joined));
                presenter.analytics.logEvent("subscription_interview", eventParams);
                // Completion is saved in GlobalScope, so the write keeps running after the dialog
                // closes.
                FlowKt.launchIn(presenter.surveyRepository.setCompleted(Boolean.TRUE), kotlinx.coroutines.GlobalScope.INSTANCE);
                presenter.getViewState().close();
            }
        }

    }
}
