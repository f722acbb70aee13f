/*
 * JsonProvider applies this builder action on top of Json.Default, so decoding skips unknown keys
 * and accepts lenient input.
 */
package app.di2

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.json.JsonBuilder

object JsonSettings : Lambda<Unit>(1), Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
    }
}
