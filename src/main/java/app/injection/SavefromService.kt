/*
 * Declares the HTTP calls that the YouTube and Instagram info use cases and the page parser rely
 * on, for Retrofit to implement. Only the form post uses a fixed path; the other three calls take
 * their full URL from the caller.
 */
package app.injection

import net.galvivik.helper.lib.content.usecases.GetInfoFromInstagramUseCase
import net.galvivik.helper.lib.content.usecases.GetInfoFromYoutubeUseCase
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import okhttp3.RequestBody

/**
 * Retrofit interface with only suspend calls, so callers must run them inside a coroutine.
 * Relative paths resolve against the injected Retrofit's base URL.
 */
interface SavefromService {
	/**
	 * Sends every argument as a form field and returns the raw response body as text, which the
	 * scalars converter registered in the module supplies.
	 */
	@FormUrlEncoded
	@POST("savefrom.php")
	suspend fun fetchSavefromPage(
		@Field("sf_url")
		sfUrl: String,
		@Field("pagebody")
		pageBody: String,
		@Field("sf_submit")
		sfSubmit: String,
		@Field("new")
		new: Int,
		@Field("lang")
		lang: String,
		@Field("app")
		app: String,
		@Field("version")
		version: String,
	): String

	/**
	 * The cookie is sent as the Cookie header, and the response is decoded into InstagramContent.
	 */
	@GET
	suspend fun getInstagramContent(
		@Url
		url: String,
		@Header("Cookie")
		cookie: String,
	): GetInfoFromInstagramUseCase.InstagramContent

	/**
	 * The key is appended as a query parameter, and the body is sent as given.
	 */
	@POST
	suspend fun getInfoFromYoutube(
		@Url url: String,
		@Query("key")
		key: String,
		@Body
		body: RequestBody,
	): GetInfoFromYoutubeUseCase.YoutubeInfo

	/**
	 * The sig and expires values are appended as query parameters.
	 */
	@GET
	suspend fun getYoutubeSignature(
		@Url
		url: String,
		@Query("sig")
		sig: String,
		@Query("expires")
		expires: String,
	): GetInfoFromYoutubeUseCase.Signature
}
