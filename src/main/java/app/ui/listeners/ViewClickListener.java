package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.savefromNew.R;
import com.my.target.d6_2;
import com.my.target.p7_2;
import com.my.target.r3_2;
import com.my.target.s0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.flow.h0_2;

import moxy.MvpPresenter;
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
import collections.CollectionExtensions;
import collections.EmptyParams;
import collections.IndexedValue;
import collections.IndexingIterator;
import collections.IterableExtensions;
import collections.IteratorProvider;
import collections.Maps;
import conversion.ConversionStatus;
import ui.convert.CheckConvertEnableAction;
import ui.convert.ConvertVideoFragment;
import app.delete.ui.DeleteFileDialog;
import hi.DownloadOptions;
import quatevex.EditorsSurveyDialog;
import quatevex.ValueGetter;
import feature.FeatureDialog;
import fileinfo.FileInfoDialogFragment;
import functions.Function0;
import helpers.FlowLaunchKt;
import helpers.SingletonMapKt;
import lists.CollectionsUtils;
import mediafiles.MediaFilesFragment;
import app.model.download.DownloadItem;
import quality.DownloadDialog;
import quality.SubscriptionCollector;
import ranges.FloatingPointRange;
import ranges.IntRange;
import reflect.KProperty;
import removeduplicates.RemoveDuplicatesFragment;
import app.ribbon.YtRibbonNoticeDialog;
import app.ui.SearchFragment;
import app.survey.SurveyAnswerLabel;
import app.survey.SurveyDialogFragment;
import text.StringExtensionsKt;
import theme.ChoiceThemeDialog;
import app.tooltip.PlayerTooltipDialog;
import tuples.Pair2;
import utils.ActivityUtils;
import veldetor.InDevelopmentFragment;
import ixnevik.YtVideoNoticeDialog;
import ixnevik.YtVideoNoticeView;

// Shared click listener; the mode selects which screen's handler runs.
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. The target must be the type that branch casts to, or the click
     * throws ClassCastException.
     */
    public final int mode;
    public final Object target;

    public ViewClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        EmptyParams emptyParams = EmptyParams.INSTANCE;
        // Stays null unless the host activity is a MainActivity, so modes 23 and 25 skip
        // navigation otherwise.
        MainActivity mainActivity = null;
        switch(this.mode) {
            case 0: {
                ClearTextIconDelegate clearTextDelegate = (ClearTextIconDelegate)this.target;
                EditText editText = clearTextDelegate.editText;
                // With no EditText there is nothing to clear, and the icon state is left as it
                // was.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }

                    // Refresh after clearing so the icon matches the now empty text.
                    clearTextDelegate.refreshIconState();
                }
                break;
            }
            case 1:
                ((ExpandIconDelegate)this.target).toggle();
                break;
            case 2: {
                PasswordToggleIconDelegate passwordDelegate = (PasswordToggleIconDelegate)this.target;
                EditText field = passwordDelegate.textField;
                if (field != null) {
                    // The cursor is read before the transformation method is swapped and restored
                    // afterwards, so the toggle does not move it.
                    int selectionEnd = field.getSelectionEnd();
                    EditText currentField = passwordDelegate.textField;
                    boolean hidden;
                    // Hidden is judged by the transformation's type alone, so any other
                    // transformation counts as visible and the click masks the text.
                    if (currentField != null && currentField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        hidden = true;
                    } else {
                        hidden = false;
                    }

                    if (hidden) {
                        passwordDelegate.textField.setTransformationMethod(null);
                    } else {
                        passwordDelegate.textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    // getSelectionEnd returns -1 when there is no selection, and setSelection
                    // would throw for a negative index.
                    if (selectionEnd >= 0) {
                        passwordDelegate.textField.setSelection(selectionEnd);
                    }

                    passwordDelegate.refreshIconState();
                }
                break;
            }
            // Modes 3 to 8 hand the click and its view to static methods of the target's class.
            case 3:
                com.my.target.d_2.a((com.my.target.d_2)this.target, v);
                break;
            case 4:
                d6_2.c((d6_2)this.target, v);
                break;
            case 5:
                p7_2.a((p7_2)this.target, v);
                break;
            case 6:
                r3_2.a((r3_2)this.target, v);
                break;
            case 7:
                com.my.target.s_2.a((com.my.target.s_2)this.target, v);
                break;
            case 8:
                s0_2.a((s0_2)this.target, v);
                break;
            case 9: {
                YtRibbonNoticeDialog dialog = (YtRibbonNoticeDialog)this.target;
                KProperty<Object> property = YtRibbonNoticeDialog.delegatedProperties[1];
                ((YtFeedNoticePresenter)dialog.presenterDelegate.getValue(dialog, property)).getViewState().close();
                break;
            }
            case 10: {
                YtVideoNoticeDialog dialog = (YtVideoNoticeDialog)this.target;
                KProperty<Object> property = YtVideoNoticeDialog.delegatedProperties[1];
                MvpPresenter presenter = (YtVideoNoticePresenter)dialog.presenterDelegate.getValue(dialog, property);
                int id = v.getId();
                String url;
                // Only the four social icons map to a site. A click from any other view returns
                // without opening anything.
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

                ((YtVideoNoticeView)presenter.getViewState()).openUrl(url);
                break;
            }
            case 11: {
                DownloadListDialog dialog = (DownloadListDialog)this.target;
                KProperty<Object> property = DownloadListDialog.delegatedProperties[1];
                ChooserPresenter presenter = (ChooserPresenter)dialog.presenterDelegate.getValue(dialog, property);
                // Positions in selection are used as positions in options, so both lists must stay
                // in the same order.
                ArrayList selection = presenter.selection;
                Function0<Iterator<Object>> selectionIterator = new IteratorProvider(selection);
                ArrayList selectedEntries = new ArrayList<>();
                Iterator<Object> iterator = selectionIterator.invoke();
                IndexingIterator indexingIterator = new IndexingIterator(iterator);
                while (indexingIterator.hasNext()) {
                    Object entry = indexingIterator.next();
                    // Only checked entries are kept, along with their position, e.g. [false, true,
                    // true] gives indices [1, 2].
                    if ((Boolean)((IndexedValue)entry).value) {
                        selectedEntries.add(entry);
                    }
                }

                // The 10 only sizes the list when the input size is unknown; it does not limit the
                // result.
                int selectedCount = IterableExtensions.collectionSizeOrDefault(selectedEntries, 10);
                ArrayList selectedIndices = new ArrayList<>(selectedCount);
                for (IndexedValue entry : (ArrayList<IndexedValue>)selectedEntries) {
                    selectedIndices.add(Integer.valueOf(entry.index));
                }

                // With nothing checked, the click does nothing and the dialog stays open.
                if (!selectedIndices.isEmpty()) {
                    int size = selectedIndices.size();
                    ArrayList options = presenter.options;
                    // One choice opens the quality picker for that option. Several choices are
                    // queued at once, each with its first quality.
                    if (size == 1) {
                        presenter.getViewState().close();
                        int index = ((Number)selectedIndices.get(0)).intValue();
                        // Clamp the selected index into the bounds of the option list
                        IntRange range = new IntRange(0, CollectionsUtils.lastIndex(options));
                        if ((Object)range instanceof FloatingPointRange) {
                            Comparable comparable = index;
                            FloatingPointRange floatingRange = (FloatingPointRange)(Object)range;
                            if (floatingRange.isEmpty()) {
                                String message = "Cannot coerce value to an empty range: " + floatingRange + ".";
                                throw new IllegalArgumentException(message);
                            }

                            floatingRange.getStart();
                            coerce: {
                                if (floatingRange.lessThanOrEquals()) {
                                    floatingRange.getStart();
                                    if (!floatingRange.lessThanOrEquals()) {
                                        comparable = floatingRange.getStart();
                                        break coerce;
                                    }
                                }

                                floatingRange.getEndInclusive();
                                if (floatingRange.lessThanOrEquals()) {
                                    floatingRange.getEndInclusive();
                                    if (!floatingRange.lessThanOrEquals()) {
                                        comparable = floatingRange.getEndInclusive();
                                    }
                                }
                            }

                            index = ((Number)comparable).intValue();
                        } else {
                            if (range.isEmpty()) {
                                String message = "Cannot coerce value to an empty range: " + range + ".";
                                throw new IllegalArgumentException(message);
                            }

                            if (index < ((Number)range.getStart()).intValue()) {
                                index = ((Number)range.getStart()).intValue();
                            } else if (index > ((Number)range.getEndInclusive()).intValue()) {
                                index = ((Number)range.getEndInclusive()).intValue();
                            }
                        }

                        presenter.getViewState().showQualities((DownloadOptions)options.get(index));
                    } else {
                        presenter.getViewState().close();
                        Function0<Iterator<Object>> optionsIterator = new IteratorProvider(options);
                        ArrayList chosenEntries = new ArrayList<>();
                        Iterator<Object> optionIterator = optionsIterator.invoke();
                        IndexingIterator indexingOptions = new IndexingIterator(optionIterator);
                        while (indexingOptions.hasNext()) {
                            Object entry = indexingOptions.next();
                            if (selectedIndices.contains(((IndexedValue)entry).index)) {
                                chosenEntries.add(entry);
                            }
                        }

                        int chosenCount = IterableExtensions.collectionSizeOrDefault(chosenEntries, 10);
                        ArrayList chosenOptions = new ArrayList<>(chosenCount);
                        for (IndexedValue entry : (ArrayList<IndexedValue>)chosenEntries) {
                            chosenOptions.add((DownloadOptions)entry.value);
                        }

                        ArrayList downloads = new ArrayList<>();
                        for (DownloadOptions option : (ArrayList<DownloadOptions>)chosenOptions) {
                            // An option with no qualities yields no download item and is skipped
                            // without notice.
                            DownloadOptions.QualityOption quality = CollectionExtensions.firstOrNull(option.qualities);
                            DownloadItem item;
                            if (quality != null) {
                                item = new DownloadItem(option.title, option.url, quality.downloadUrl, quality.fileName, quality.format, quality.actionAfter);
                            } else {
                                item = null;
                            }

                            if (item != null) {
                                downloads.add(item);
                            }
                        }

                        Context context = presenter.context;
                        // All items reach the download service in a single start command, as one
                        // parcelable list.
                        context.startService(new Intent(context, DownloadsService.class)
                                .putExtra("extra_command", "command_add")
                                .putParcelableArrayListExtra("extra_download", new ArrayList<>(downloads)));
                        // Analytics describe only the first chosen option, and nothing is logged
                        // when it has no quality.
                        DownloadOptions firstOption = (DownloadOptions)CollectionExtensions.first(chosenOptions);
                        DownloadOptions.QualityOption firstQuality = CollectionExtensions.firstOrNull(firstOption.qualities);
                        if (firstQuality != null) {
                            // The copy only changes the quality reported to analytics to
                            // "playlist"; the queued items keep their own quality.
                            DownloadOptions.QualityOption playlistQuality = DownloadOptions.QualityOption.copy(firstQuality, null, null, "playlist", null, null, 27);
                            Pair2[] params = new Pair2[3];
                            String domain = ActivityUtils.getDomain(firstOption.url);
                            params[0] = new Pair2<>("domain", domain);
                            String actionAfter = playlistQuality.actionAfter.name();
                            params[1] = new Pair2<>("action_after", actionAfter);
                            String qualityName = playlistQuality.quality;
                            params[2] = new Pair2<>("quality", qualityName);
                            Map eventParams = Maps.mapOf(params);
                            presenter.analytics.logEvent("browser_download_video_click", eventParams);
                        }
                    }
                }
                break;
            }
            case 12: {
                EditorsSurveyDialog dialog = (EditorsSurveyDialog)this.target;
                String variantText = dialog.getBinding().etVariant.getText().toString();
                EditorsSurveyPresenter presenter = dialog.getPresenter();
                LinkedHashMap answers = presenter.answers;
                // Only answers marked true are kept, and the LinkedHashMap keeps their original
                // order in the joined text.
                LinkedHashMap selected = new LinkedHashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>)answers.entrySet()) {
                    if ((Boolean)entry.getValue()) {
                        selected.put(entry.getKey(), entry.getValue());
                    }
                }

                // Ticked labels are joined with "/", e.g. two labels A and B give "A/B".
                String joined = CollectionExtensions.joinToString(selected.keySet(), "/", null, null, ValueGetter.INSTANCE, 30);
                // The free-text variant gets a leading "/" only when both it and the joined labels
                // are non-empty.
                String result = android.support.v4.media.f_2.g(joined,
                        joined.length() > 0 && variantText.length() > 0
                        ? StringExtensionsKt.trim("/".concat(variantText)).toString() : StringExtensionsKt.trim(variantText).toString());
                Map eventParams = SingletonMapKt.mapOf(new Pair2<>("editors_survey_answers", result));
                presenter.analytics.logEvent("editors_survey", eventParams);
                // The dialog is closed before the thanks message is shown.
                presenter.getViewState().close();
                presenter.getViewState().showThanks();
                break;
            }
            case 13: {
                DownloadDialog dialog = (DownloadDialog)this.target;
                QualityPresenter presenter = dialog.getPresenter();
                // With a default selection, an inactive subscription leads to the subscription
                // screen and an active one starts the download at once. Without one, the
                // subscription status is collected first.
                if (presenter.hasDefaultSelection) {
                    if (presenter.isInactive) {
                        presenter.analytics.logEvent("subscription_quality_download_pro_click", emptyParams);
                        presenter.getViewState().openSubscription("subscription_quality_download_pro_click");
                    } else {
                        presenter.downloadStarter.start();
                    }
                } else {
                    kotlinx.coroutines.flow.f_2 statusFlow = presenter.subscriptionRepository.observeStatus();
                    SubscriptionCollector collector = new SubscriptionCollector(presenter, null);
                    // The collection runs in the presenter scope, so it stops when the presenter
                    // is destroyed.
                    FlowLaunchKt.launchIn(new h0_2(collector, statusFlow), PresenterScopeKt.getPresenterScope(presenter));
                }
                break;
            }
            case 14: {
                ChoiceThemeDialog dialog = (ChoiceThemeDialog)this.target;
                KProperty<Object> property = ChoiceThemeDialog.delegatedProperties[1];
                ((ChoiceThemePresenter)dialog.presenterDelegate.getValue(dialog, property)).getViewState().close();
                break;
            }
            case 15: {
                InDevelopmentFragment fragment = (InDevelopmentFragment)this.target;
                KProperty<Object> property = InDevelopmentFragment.delegatedProperties[0];
                ((InDevelopmentPresenter)fragment.presenterDelegate.getValue(fragment, property)).getViewState().close();
                break;
            }
            case 16: {
                DeleteFileDialog dialog = (DeleteFileDialog)this.target;
                KProperty<Object> property = DeleteFileDialog.delegatedProperties[1];
                ((DeleteFilePresenter)dialog.presenterDelegate.getValue(dialog, property)).getViewState().close();
                break;
            }
            case 17: {
                ImageViewerActivity activity = (ImageViewerActivity)this.target;
                activity.getPresenter().getViewState().close();
                break;
            }
            case 18: {
                PdfViewerActivity activity = (PdfViewerActivity)this.target;
                KProperty<Object> property = PdfViewerActivity.delegatedProperties[1];
                ((PdfViewerPresenter)activity.presenterDelegate.getValue(activity, property)).getViewState().close();
                break;
            }
            case 19: {
                FeatureDialog dialog = (FeatureDialog)this.target;
                dialog.getPresenter().onCloseClicked();
                break;
            }
            case 20: {
                RemoveDuplicatesFragment fragment = (RemoveDuplicatesFragment)this.target;
                KProperty<Object> property = RemoveDuplicatesFragment.delegatedProperties[0];
                ((DuplicatesInDevelopmentPresenter)fragment.presenterDelegate.getValue(fragment, property)).getViewState().close();
                break;
            }
            case 21: {
                PlayerTooltipDialog dialog = (PlayerTooltipDialog)this.target;
                KProperty<Object> property = PlayerTooltipDialog.delegatedProperties[1];
                TooltipsPresenter presenter = (TooltipsPresenter)dialog.presenterDelegate.getValue(dialog, property);
                // Marking the tooltip shown is launched without waiting, so the view closes before
                // the flag is stored.
                FlowLaunchKt.launchIn(presenter.tooltipsRepository.markShown("player"), PresenterScopeKt.getPresenterScope(presenter));
                presenter.getViewState().close();
                break;
            }
            case 22: {
                UpdateActivity activity = (UpdateActivity)this.target;
                UpdatePresenter presenter = activity.getPresenter();
                presenter.analytics.logEvent("app_outdated_update", emptyParams);
                // The screen closes only when the store opened. Otherwise an error is shown and
                // the screen stays.
                if (presenter.storeNavigator.openStore(presenter.context)) {
                    presenter.getViewState().closeScreen();
                    presenter.onStoreOpened();
                } else {
                    presenter.getViewState().showStoreError(true);
                }
                break;
            }
            case 23: {
                // getActivity is null for a detached fragment, which fails the instanceof check,
                // so the click is ignored.
                Fragment fragment = (BaseFilesFragment)this.target;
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
                KProperty<Object> property = ConvertVideoFragment.delegatedProperties[0];
                VideoPresenter presenter = (VideoPresenter)fragment.presenterDelegate.getValue(fragment, property);
                // The check runs asynchronously in the presenter scope; the click itself only
                // starts it.
                kotlinx.coroutines.flow.f_2<ConversionStatus> status = presenter.conversionService.getStatus();
                CheckConvertEnableAction action = new CheckConvertEnableAction(presenter, null);
                FlowLaunchKt.launchIn(new h0_2(action, status), PresenterScopeKt.getPresenterScope(presenter));
                break;
            }
            case 25: {
                Fragment fragment = (MediaFilesFragment)this.target;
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
                KProperty<Object> property = FileInfoDialogFragment.delegatedProperties[1];
                FileInfoPresenter presenter = (FileInfoPresenter)dialog.presenterDelegate.getValue(dialog, property);
                presenter.getViewState().showDownloadPath(presenter.downloadPath);
                break;
            }
            case 27: {
                Fragment fragment = (SearchFragment)this.target;
                fragment.getParentFragmentManager().Q();
                break;
            }
            case 28: {
                OnboardingActivity activity = (OnboardingActivity)this.target;
                KProperty<Object> property = OnboardingActivity.delegatedProperties[1];
                OnBoardingPresenter presenter = (OnBoardingPresenter)activity.presenterDelegate.getValue(activity, property);
                OnBoardingPresenter.PageState pageState = presenter.pageState;
                // On the last page the button finishes onboarding. It logs the finish and the
                // chosen theme, then closes and opens the main screen.
                if (CollectionsUtils.lastIndex(pageState.pages) == pageState.position) {
                    Analytics analytics = presenter.analytics;
                    analytics.logEvent("onboarding_finish", emptyParams);
                    Boolean darkTheme = presenter.darkTheme;
                    analytics.logEvent("onboarding_theme_changed", SingletonMapKt.mapOf(new Pair2<>("dark_theme", darkTheme)));
                    presenter.getViewState().close();
                    presenter.getViewState().openMain();
                } else {
                    // Advance to the next page without passing the last one
                    OnBoardingPresenter.PageState state = presenter.pageState;
                    int nextPosition = state.position + 1;
                    int lastPosition = CollectionsUtils.lastIndex(state.pages);
                    // Capped at the last index, e.g. with 3 pages position 1 becomes 2 and never
                    // 3.
                    state.position = nextPosition > lastPosition ? lastPosition : nextPosition;
                    presenter.showCurrentPage();
                }
                break;
            }
            // Handles mode 29 and every other unlisted mode, so any such target must be a
            // SurveyDialogFragment.
            default: {
                SurveyDialogFragment dialog = (SurveyDialogFragment)this.target;
                SurveyPresenter presenter = dialog.getPresenter();
                LinkedHashMap answers = presenter.answers;
                LinkedHashMap selected = new LinkedHashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>)answers.entrySet()) {
                    if ((Boolean)entry.getValue()) {
                        selected.put(entry.getKey(), entry.getValue());
                    }
                }

                String joined = CollectionExtensions.joinToString(selected.keySet(), "/", null, null, SurveyAnswerLabel.INSTANCE, 30);
                Map eventParams = SingletonMapKt.mapOf(new Pair2<>("interview_answers", joined));
                presenter.analytics.logEvent("subscription_interview", eventParams);
                // The survey is marked completed however many answers were ticked.
                FlowLaunchKt.launchIn(presenter.surveyRepository.setCompleted(Boolean.TRUE), PresenterScopeKt.getPresenterScope(presenter));
                presenter.getViewState().close();
            }
        }

    }
}
