/*
 * Runs the theme chooser. A collection of themeStore's flow in presenterScope marks the matching
 * option as the stored mode changes, and each selection is kept and written through the theme use
 * case. On destroy, the last selection is logged as an analytics event, so a chooser closed
 * without a pick logs nothing.
 */
package net.galvivik.helper.browser.settings.theme

import analytics.Analytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged
import moxy.MvpPresenter
import moxy.presenterScope
import theme.ChoiceThemeView
import app.main.usecases.DarkThemeUseCase
import app.main.usecases.ThemeStore

class ChoiceThemePresenter(
    private val analytics: Analytics,
    private val themeSettings: DarkThemeUseCase,
    private val themeStore: ThemeStore
) : MvpPresenter<ChoiceThemeView>() {

    /**
     * Stays null until onThemeSelected runs; only the latest selection reaches onDestroy.
     */
    private var selectedTheme: Int? = null

    override fun onDestroy() {
        selectedTheme?.let {
            // Any mode other than 0 or 1, for example 2, is logged as "system".
            val analyticsValue = when (it) {
                0 -> "light"
                1 -> "dark"
                else -> "system"
            }
            analytics.logEvent(
                "settings_theme_changed",
                mapOf("dark_theme" to analyticsValue)
            )
        }
    }

    override fun onFirstViewAttach() {
        // distinctUntilChanged drops repeats of the same mode; values outside 0 to 2 mark no
        // option.
        themeStore.flow.distinctUntilChanged()
            .onEach {
                when (it) {
                    0 -> viewState.showLightTheme()
                    1 -> viewState.showDarkTheme()
                    2 -> viewState.showSystemTheme()
                }
            }
            .launchIn(presenterScope)
        analytics.logEvent("settings_theme", emptyMap())
    }

    /**
     * Stores the chosen mode (0 light, 1 dark, 2 system); the app's theme collector applies it at
     * once. The write runs outside presenterScope, which ends with the chooser that the choice closes.
     */
    fun onThemeSelected(mode: Int) {
        selectedTheme = mode
        themeSettings.execute(mode).launchIn(GlobalScope)
    }
}
