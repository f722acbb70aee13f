package app.media

import net.galvivik.helper.lib.content.usecases.GetInfoFromYoutubeUseCase
import t0.d_2

object YoutubeKeyReader : (d_2) -> String {
    /**
     * Throws IllegalStateException when the signatureKey lookup yields null.
     */
    override fun invoke(p: d_2): String {
        return p.b(GetInfoFromYoutubeUseCase.signatureKey) ?: error("Not found key")
    }
}
