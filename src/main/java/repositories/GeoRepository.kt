/*
 * Fetches a text body from one fixed URL with a blocking OkHttp call run on the IO dispatcher.
 */
package repositories

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Asks the geo service (its URL is the `geo_url` setting) where the device is; the answer is the
 * service's raw text, which GetAndSaveGeoUseCase cuts down to the country code.
 */
class GeoRepository(private val url: String, private val client: OkHttpClient = OkHttpClient()) {
    suspend fun getGeoCode(): String = withContext(Dispatchers.IO) {
        // use closes the response even when check throws. A non-2xx code raises
        // IllegalStateException, and a missing body yields an empty string.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            check(response.isSuccessful) { "Geo service answered ${response.code}" }
            response.body?.string().orEmpty()
        }
    }
}
