/*
 * Routes clicks from several home-screen views to the fragment's presenter, with the branch picked
 * by the `type` given at construction. Types 0 to 3 are fixed actions: settings, tutorial sheet,
 * upgrade redirect and duplicates tutorial. Any other type maps the clicked view's id to a URL,
 * opens it in the browser view and logs its domain. The tutorial branch and the URL branch share
 * the presenter's `lastShownTime`, so a click in either one within 200 ms of an accepted click in
 * either is dropped.
 */
package app.main;

import android.view.View;

import com.example.savefromNew.R;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import net.galvivik.helper.browser.home.HomePresenter;

import utils.ActivityUtils;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Values 0 to 3 select a fixed action; every other value falls to the default branch, which
     * uses the clicked view's id.
     */
    public final int type;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Shared empty parameter map for the two analytics events that carry no data (types 2 and
        // 3).
        Map<String, Object> emptyParams = Collections.emptyMap();
        // Stays 1 when the click passes the 200 ms check and is set to 0 when it comes too soon
        // after the last accepted one.
        int passed = 1;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                HomeView viewState = fragment.getPresenter().getViewState();
                Intrinsics.checkNotNullExpressionValue(viewState, "viewState");
                viewState.showSettingsFragment("");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                HomePresenter presenter = fragment.getPresenter();
                presenter.getClass();
                // Debounce: with `lastShownTime` 1000 and now 1150 the gap is 150, so the click is
                // dropped and the stamp stays 1000; at 1250 the gap is 250, so it passes and the
                // stamp becomes 1250.
                if (System.currentTimeMillis() - presenter.lastShownTime > 200) {
                    presenter.lastShownTime = System.currentTimeMillis();
                } else {
                    passed = 0;
                }
                if (passed != 0) {
                    presenter.getViewState().showTutorialSheet();
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                HomePresenter presenter2 = fragment.getPresenter();
                // The event is logged before the dialog opens, and the same event name is passed
                // to the dialog.
                presenter2.analytics.logEvent("subscription_upgrade_to_pro_click", emptyParams);
                presenter2.getViewState().showRedirectDialog("subscription_upgrade_to_pro_click", false);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                HomePresenter presenter3 = fragment.getPresenter();
                presenter3.analytics.logEvent("remove_duplicates_tutorial_click", emptyParams);
                presenter3.getViewState().showRemoveDuplicatesTutorial();
                return;
            default:
                // Throws if `fragment` is null, before the presenter is read.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                HomePresenter presenter4 = fragment.getPresenter();
                int id = view.getId();
                presenter4.getClass();
                // The stamp is updated before the id is checked, so a click on an unmapped view
                // still blocks the next accepted click for 200 ms.
                if (System.currentTimeMillis() - presenter4.lastShownTime > 200) {
                    presenter4.lastShownTime = System.currentTimeMillis();
                } else {
                    passed = 0;
                }
                if (passed != 0) {
                    String url;
                    switch (id) {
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
                        case R.id.iv_youtube:
                            url = "https://youtube.com";
                            break;
                        default:
                            // An id with no URL returns without opening the browser or logging an
                            // event.
                            return;
                    }
                    {
                        presenter4.getViewState().showBrowser(url);
                        // Only the domain of the URL goes to analytics, as the single "domain"
                        // entry of the parameter map.
                        String domain = ActivityUtils.getDomain(url);
                        Map params = MapsKt.mapOf(new Pair<>("domain", domain));
                        presenter4.analytics.logEvent("main_screen_icons_click", params);
                        return;
                    }
                }
                return;
        }
    }
}
