package app.injection

import app.di2.BrowserPresenterFactory
import app.di2.ChangeDownloadPathPresenterFactory
import app.di2.SettingsPresenterFactory
import app.di2.SupportPresenterFactory
import app.di2.ChoiceThemePresenterFactory
import app.di2.ChooserPresenterFactory
import app.di2.ClipboardHelperFactory
import app.di2.ThemeStoreFactory
import app.di2.DarkThemeUseCaseFactory
import app.di2.WifiModelFactory
import app.di2.YtDownloadingFlagFactory
import app.di2.QualityPresenterFactory
import app.di2.EditorsSurveyOfferFactory
import app.di2.EditorsSurveyPresenterFactory
import app.di2.HomePresenterFactory
import app.di2.TutorialPresenterFactory
import app.di2.YtFeedNoticePresenterFactory
import app.di2.YtVideoNoticePresenterFactory
import app.di.DuplicatesModule
import app.di2.PurchaseFactory
import app.subscription2.SubscribeIsSubscriptionActiveUseCase
import brirebex.IsNeedShowPayInRuPopupUseCase
import brirebex.IsNeedShowPayInRuPopupUseCaseFlows
import com.example.savefromNew.R
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

val InjectionModule = module {
	includes(DuplicatesModule.module)
	// Home: its presenter, the editors-survey offer, the tutorial, the survey and the notices.
	factory(definition = HomePresenterFactory())
	factory(definition = EditorsSurveyOfferFactory())
	factory(definition = TutorialPresenterFactory())
	factory(definition = EditorsSurveyPresenterFactory())
	factory(definition = YtFeedNoticePresenterFactory())
	factory(definition = YtVideoNoticePresenterFactory())
	// The pay-in-RU popup rule that home's presenter reads.
	factory { SubscribeIsSubscriptionActiveUseCase(get()) }
	factory(definition = PurchaseFactory())
	factory { IsNeedShowPayInRuPopupUseCaseFlows(get(), get(), get(), get()) }
	factory { IsNeedShowPayInRuPopupUseCase(get()) }
	// Singles keep one server on the port and one shared service. Factories rebuild the use cases
	// on every get.
	single(createdAtStart = false, definition = WebSessionDefinition)
	single(createdAtStart = false, definition = SavefromServiceDefinition)
	factory(definition = YoutubeInfoDefinition)
	factory(definition = InstagramInfoDefinition)
	factory(definition = SavefromParserDefinition)
	// The parse service's base URL is a setting (a string resource), pointed at its stand-in.
	single<Retrofit> {
		Retrofit.Builder()
			.baseUrl(androidContext().getString(R.string.parse_service_base_url))
			.addConverterFactory(ScalarsConverterFactory.create())
			.addConverterFactory(get<Json>().asConverterFactory("application/json".toMediaType()))
			.build()
	}
	factory(definition = YtDownloadingFlagFactory())
	factory(definition = BrowserPresenterFactory())
	// Download options: the chooser (several items) and the quality dialog (formats).
	factory(definition = ChooserPresenterFactory())
	factory(definition = QualityPresenterFactory())
	factory(definition = WifiModelFactory())
	// Settings: the theme store, its setter, the theme chooser, the settings screen and the
	// download-path options.
	factory(definition = ThemeStoreFactory())
	factory(definition = DarkThemeUseCaseFactory())
	factory(definition = ChoiceThemePresenterFactory())
	factory(definition = SettingsPresenterFactory())
	factory(definition = ChangeDownloadPathPresenterFactory())
	// Support: the enabled features as text, and the support screen.
	factory(definition = ClipboardHelperFactory())
	factory(definition = SupportPresenterFactory())
}
