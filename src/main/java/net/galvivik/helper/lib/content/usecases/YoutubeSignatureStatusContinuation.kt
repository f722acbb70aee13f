/*
 * Signs a status request with an MD5 hash of an expiry time and the signature key, then emits the
 * service's response.
 */
package net.galvivik.helper.lib.content.usecases

import android.util.Base64
import kotlinx.coroutines.flow.FlowCollector
import java.security.MessageDigest
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun FlowCollector<Any>.emitSignatureStatus(
    signatureKey: String,
    useCase: GetInfoFromYoutubeUseCase,
) {
    // The expiry is the current time in whole epoch seconds plus 300, five minutes ahead. For
    // example, 1000000 s becomes "1000300".
    val expires = (System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.SECONDS) + 300).toString()
    // The hashed text is the expiry, then "/status", a space and the key.
    val hash = MessageDigest.getInstance("MD5")
        .digest("$expires/status $signatureKey".toByteArray())
    // URL-safe Base64 without padding or line wraps
    val encoded = Base64.encodeToString(hash, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    val response = useCase.service.getYoutubeSignature("https://mobile.api.example/status", encoded, expires)
    emit(response)
}
