package app.di2

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Stateless singleton; each call creates a new Json with ignoreUnknownKeys and isLenient enabled.
 */
object JsonProvider : Lambda<Json>(2), Function2<Scope, ParametersHolder, Json> {
    override fun invoke(scope: Scope, params: ParametersHolder): Json {
        // Builds on the default configuration; the builder validates the settings itself
        return Json(from = Json.Default, builderAction = JsonSettings)
    }
}
