/*
 * Outcomes emitted by StartShowUseCase: show an interstitial, show a paywall, or show nothing.
 */
package app.main.usecases

enum class ShowAdType {
    INTERSTITIAL,
    PAYWALL,
    NOTHING,
}
