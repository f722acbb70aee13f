package app.injection

import app.di2.BrowserPresenterFactory
import app.di2.JsonProvider
import app.di2.LinkParserFactory
import com.example.savefromNew.R
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

val InjectionModule = module {
	// Singles keep one server on the port and one shared service. Factories rebuild the use cases
	// on every get.
	single(createdAtStart = false, definition = WebSessionDefinition)
	single(createdAtStart = false, definition = SavefromServiceDefinition)
	factory(definition = YoutubeInfoDefinition)
	factory(definition = InstagramInfoDefinition)
	factory(definition = SavefromParserDefinition)
	single<Json>(definition = JsonProvider)
	// The parse service's base URL is a setting (a string resource), pointed at its stand-in.
	single<Retrofit> {
		Retrofit.Builder()
			.baseUrl(androidContext().getString(R.string.parse_service_base_url))
			.addConverterFactory(ScalarsConverterFactory.create())
			.addConverterFactory(get<Json>().asConverterFactory("application/json".toMediaType()))
			.build()
	}
	factory(definition = LinkParserFactory())
	factory(definition = BrowserPresenterFactory())
}
