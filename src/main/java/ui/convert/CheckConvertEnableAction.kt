/*
 * Decides from the subscription status whether to start conversion or send the user toward a
 * subscription.
 */
package ui.convert

import app.subscription.SubscriptionStatus

import net.galvivik.helper.files.children.video.VideoPresenter

class CheckConvertEnableAction(
    private val currentRemoteConfig: VideoPresenter
) {
    /**
     * Запускает конвертацию, либо открывает экран подписки, если без неё конвертация недоступна
     */
    suspend operator fun invoke(subscriptionState: SubscriptionStatus) {
        currentRemoteConfig.settings.run {
            val convertPaid = isRewardedAvailable()
            // Only an inactive subscription with isRewardedAvailable() true is redirected, through
            // showDeleteDialog with the conversion-click source tag. Every other case starts
            // conversion and then leaves select mode.
            if (subscriptionState == SubscriptionStatus.INACTIVE && convertPaid) {
                currentRemoteConfig.viewState.showDeleteDialog("subscription_try_conversion_click")
            } else {
                currentRemoteConfig.startConvertWork()
                currentRemoteConfig.disableSelectMode()
            }
        }
    }
}
