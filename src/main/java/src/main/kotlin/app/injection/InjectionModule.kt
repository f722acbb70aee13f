package app.injection

import app.di2.BrowserPresenterFactory
import app.di2.ChangeDownloadPathPresenterFactory
import app.di2.SettingsPresenterFactory
import app.di2.SupportPresenterFactory
import app.di2.ChoiceThemePresenterFactory
import app.di2.ChooserPresenterFactory
import app.di2.ClipboardHelperFactory
import app.di2.ThemeStoreFactory
import app.di2.UserSessionFactory
import app.di2.WifiModelFactory
import app.di2.JsonProvider
import app.di2.LinkParserFactory
import app.di2.QualityPresenterFactory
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
	// Download options: the chooser (several items) and the quality dialog (formats).
	factory(definition = ChooserPresenterFactory())
	factory(definition = QualityPresenterFactory())
	factory(definition = WifiModelFactory())
	// Settings: the theme store, its setter, the theme chooser, the settings screen and the
	// download-path options.
	factory(definition = ThemeStoreFactory())
	factory(definition = UserSessionFactory())
	factory(definition = ChoiceThemePresenterFactory())
	factory(definition = SettingsPresenterFactory())
	factory(definition = ChangeDownloadPathPresenterFactory())
	// Support: the enabled features as text, and the support screen.
	factory(definition = ClipboardHelperFactory())
	factory(definition = SupportPresenterFactory())
}
