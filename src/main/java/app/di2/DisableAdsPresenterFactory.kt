package app.di2

import net.galvivik.helper.subscription.disableads.DisableAdsPresenter
import vk.a_2
import yk.d_2

@Suppress("ClassName")
object DisableAdsPresenterFactory : (d_2, a_2) -> DisableAdsPresenter {

    /**
     * Only analytics is passed, so the constructor called takes no other argument without a
     * default.
     */
    override fun invoke(
        scope: d_2,
        parameters: a_2
    ): DisableAdsPresenter =
        DisableAdsPresenter(
            analytics = scope.get()
        )
}
