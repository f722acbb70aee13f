/*
 * Builds the four onboarding slides from string and drawable resources when the first view
 * attaches, then sends the current one to the view as text, switch visibility and image. Slides
 * holds the list together with a mutable currentIndex, and showCurrentSlide reads whichever slide
 * that index points at. The theme switch on the last slide feeds saveTheme, which records the
 * choice and runs the dark-theme use case in the presenter's coroutine scope.
 */
package net.galvivik.helper.onboarding

import analytics.Analytics
import android.content.Context
import androidx.annotation.DrawableRes
import com.example.savefromNew.R
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.flow.launchIn
import onboardingview.OnboardingView
import app.main.usecases.DarkThemeUseCase

@InjectViewState
internal class OnBoardingPresenter(
    private val context: Context,
    private val darkThemeUseCase: DarkThemeUseCase,
    @JvmField val analytics: Analytics
) : MvpPresenter<OnboardingView>() {

    /**
     * Starts empty and is replaced in onFirstViewAttach, so showing a slide before that would
     * index an empty list and throw.
     */
    var slides = Slides(emptyList())
    private var _finished = false

    /** The theme switch of the last slide, as last stored; null until it is touched. */
    @JvmField var darkTheme: Boolean? = null

    /**
     * Moxy calls this once per presenter, not on each activity recreation, so the slides are built
     * and onboarding_start is logged a single time.
     */
    override fun onFirstViewAttach() {
        val slideOneTitle = context.getString(R.string.onboarding_one_title)
        val slideOneSubtitle = context.getString(R.string.onboarding_one_subtitle)
        val slideOneButtonText = context.getString(R.string.onboarding_next)

        val slideTwoTitle = context.getString(R.string.onboarding_two_title)
        val slideTwoSubtitle = context.getString(R.string.onboarding_two_subtitle)
        val slideTwoButtonText = context.getString(R.string.onboarding_next)

        val slideThreeTitle = context.getString(R.string.onboarding_three_title)
        val slideThreeSubtitle = context.getString(R.string.onboarding_three_subtitle)
        val slideThreeButtonText = context.getString(R.string.onboarding_next)

        val slideFourTitle = context.getString(R.string.onboarding_four_title)
        val slideFourSubtitle = context.getString(R.string.onboarding_four_subtitle)
        val slideFourButtonText = context.getString(R.string.onboarding_got_it)

        slides = Slides(listOf<Slides.Slide>(
            Slides.Slide(R.drawable.img_onboarding_one, slideOneTitle, slideOneSubtitle, slideOneButtonText),
            Slides.Slide(R.drawable.img_onboarding_two, slideTwoTitle, slideTwoSubtitle, slideTwoButtonText),
            Slides.Slide(R.drawable.img_onboarding_three, slideThreeTitle, slideThreeSubtitle, slideThreeButtonText),
            Slides.Slide(R.drawable.img_onboarding_four_white, slideFourTitle, slideFourSubtitle, slideFourButtonText, true),
            )
        )
        showCurrentSlide()

        analytics.logEvent("onboarding_start", emptyMap())
    }

    /** Stores the theme chosen on the last slide (1 night, 0 day), which App applies on start. */
    fun saveTheme(isDark: Boolean) {
        darkTheme = isDark
        // Maps true to 1 and false to 0. darkTheme is set first and at once, while the returned
        // flow runs in presenterScope and is cancelled with the presenter.
        darkThemeUseCase.execute(if (isDark) 1 else 0).launchIn(presenterScope)
    }

    /**
     * With currentIndex 0 this shows the first slide with the switch hidden, and at index 3 it
     * shows the fourth slide with the switch visible.
     */
    fun showCurrentSlide() = with(slides.items[slides.currentIndex]) {
        viewState.showSlide(title, subTitle, buttonText, showSwitch)
        viewState.setImage(imageRes)
    }

    class Slides(val items: List<Slide>) {
        var currentIndex = 0

        class Slide(
            @DrawableRes val imageRes: Int,
            val title: String,
            val subTitle: String,
            val buttonText: String,
            // Only the last slide shows the theme switch
            val showSwitch: Boolean = false,
        )
    }
}
