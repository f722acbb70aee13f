/*
 * Declares the Koin module that wires the app's presenters, use cases, stores and flow providers
 * into one dependency graph. The module first merges several other modules through includes, then
 * registers each type with factory. Every get<T>() call, whether made here or by a screen,
 * therefore builds a new instance and resolves that constructor's arguments from the combined
 * graph at that moment. A request for a presenter fans out through chains such as StartShowUseCase
 * to BillingRepository to BillingClient to DataStore. None of these definitions is a single, so
 * these bindings share no instances, and nothing is built until it is requested.
 */
package app.di2

import android.content.Context
import android.os.Bundle
import net.galvivik.helper.browser.browser.BrowserPresenter
import net.galvivik.helper.browser.browser.notice.ribbon.YtFeedNoticePresenter
import net.galvivik.helper.browser.browser.notice.video.YtVideoNoticePresenter
import net.galvivik.helper.browser.chooser.ChooserPresenter
import net.galvivik.helper.browser.editorssurvey.EditorsSurveyPresenter
import net.galvivik.helper.browser.home.HomePresenter
import net.galvivik.helper.browser.quality.QualityPresenter
import net.galvivik.helper.browser.settings.SettingsPresenter
import net.galvivik.helper.browser.settings.download_path.ChangeDownloadPathPresenter
import net.galvivik.helper.browser.settings.support.SupportPresenter
import net.galvivik.helper.browser.settings.theme.ChoiceThemePresenter
import net.galvivik.helper.browser.tutorial.TutorialPresenter
import net.galvivik.helper.files.FilesPresenter
import net.galvivik.helper.files.children.allfiles.AllFilesPresenter
import net.galvivik.helper.files.children.allfiles.createfolder.CreateNewFolderPresenter
import net.galvivik.helper.files.children.allfiles.moveto.MoveToPresenter
import net.galvivik.helper.files.children.audio.AudioPresenter
import net.galvivik.helper.files.children.documents.DocumentsPresenter
import net.galvivik.helper.files.children.downloads.FilesDownloadsPresenter
import net.galvivik.helper.files.children.images.ImagesPresenter
import net.galvivik.helper.files.children.video.VideoPresenter
import net.galvivik.helper.files.dialogs.info.FileInfoPresenter
import net.galvivik.helper.files.dialogs.menu.FilesMenuPresenter
import net.galvivik.helper.files.downloads.menu.DownloadMenuPresenter
import net.galvivik.helper.files.search.SearchPresenter
import net.galvivik.helper.files.search.menu.SearchMenuPresenter
import net.galvivik.helper.main.MainPresenter
import net.galvivik.helper.onboarding.OnBoardingPresenter
import net.galvivik.helper.splash.SplashPresenter
import net.galvivik.helper.subscription.SubscriptionPricesPresenter
import net.galvivik.helper.subscription.auth.another.SignInEmailPresenter
import net.galvivik.helper.subscription.auth.google.SignInPresenter
import net.galvivik.helper.subscription.disableads.DisableAdsPresenter
import net.galvivik.helper.subscription.interview.SurveyPresenter
import net.galvivik.helper.subscription.payment.PaymentPresenter
import net.galvivik.helper.subscription.brirebex.PayInRuPresenter
import net.galvivik.helper.subscription.usecases.GetBluesnapOrderInfoUseCase
import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase
import net.galvivik.helper.subscription.usecases.GetRobokassaSubscriptionInfoUseCase
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase
import org.koin.dsl.module
import pelbetia.PelbeTia
import sharing.SharingModule
import app.player.AppModules
import app.tooltip.TooltipsModule
import app.delete.ui.DeleteFileModule
import app.imageviewer.ImageViewerModule
import app.di.DuplicatesModule
import app.convert.di.ConvertProgressUseCase
import app.files.subscription.FileItemsWithDownloadsUseCase
import app.layout.LayoutFlowProvider
import app.layout.GridFlowProvider
import app.main.usecases.StartShowUseCase
import app.ui.settings.StringSettingFlow
import downloads.cleanup.DeleteSuccessDownloadUseCase
import subscription.geo.GetAndSaveGeoUseCase
import subscription.geo.IsGeoRuUseCase
import subscription.geo.IsGeoTierOneUseCase
import app.subscription2.SubscriptionInfoFlowFactory
import app.subscription2.TrialAvailabilityUseCase
import app.subscription2.SaveInvoiceParamsUseCase
import app.subscription2.FirestoreTrialUseCase
import app.subscription2.UserContactSource
import app.subscription2.ActiveStatusFlowProvider
import app.subscription2.InvoiceIdFlowProvider
import app.subscription2.ParamsFlowProvider
import app.main.usecases.GetUpdateUrlAndSaveConfigsUseCase
import app.main.usecases.DarkThemeUseCase
import app.main.usecases.ThemeStore
import app.main.usecases.ProductRepository
import brirebex.IsNeedShowPayInRuPopupUseCase
import brirebex.IsNeedShowPayInRuPopupUseCaseFlows
import app.files.subscription.DownloadItemsUseCase
import app.files.subscription.LayoutAndSortFlowUseCase
import app.ui.settings.SurveyRepository
import app.ui.settings.AnswerStorage
import app.ui.settings.Unit
import app.ui.settings.DataStore
import app.ui.settings.BillingClient
import app.ui.settings.BillingRepository
import app.ui.settings.LinkParser
import app.ui.settings.ChatStore
import app.ui.settings.HistoryStore
import app.ui.settings.Analytics
import app.ui.settings.ConverterFactory
import app.ui.settings.FileMover
import usecases.FilesByPathUseCase
import usecases.FilesByConstraintsUseCase

/**
 * The module block runs once, when this object is first touched, and only records definitions. The
 * factory lambdas inside it run later, once per request, so the order in which definitions appear
 * below has no effect on resolution.
 */
object AppModule {
	val module = module {
		// Merges the definitions of the listed modules into this one, so starting Koin with
		// AppModule.module also loads them. Any get<T>() below may resolve a type that is bound
		// only in one of these modules.
		includes(
			PelbeTia.module,
			SharingModule.module,
			AppModules.module,
			TooltipsModule.module,
			CoreModule.module,
			DeleteFileModule.module,
			ToolsModule.module,
			VeldeTorModule.module,
			ImageViewerModule.module,
			DuplicatesModule.module,
		)
		
		// Each request yields a new SplashPresenter. Its DarkThemeUseCase comes from the
		// definition further down, built from AppThemeFactory and DarkThemeFlowProvider.
		factory<SplashPresenter> {
			
				// Arguments are positional. Because every get names its type, passing them in the
				// wrong order fails to compile, unless two parameters happen to share a type.
				SplashPresenter(
					get<MainNavigator>(),
					get<DarkThemeUseCase>(),
					get<FontSizeModel>(),
					get<NightModeUseCase>(),
				)
			
		}
		
		// GridFlowProvider is defined further down as a wrapper over DataStore. MainPresenter
		// receives its own instance, separate from the ones built for LayoutAndSortFlowUseCase or
		// ImagesPresenter.
		factory<MainPresenter> {
			
				MainPresenter(
					get<MainNavigator>(),
					get<GridFlowProvider>(),
					get<AdsConfigUseCase>(),
					get<AdsFlowUseCase>(),
					get<UpdateStatusUseCase>(),
					get<SubscriptionInfoFlowProvider>(),
					get<InitOnMainActivityUseCase>(),
				)
			
		}
		
		// Requested by ThemeStore and by IsNeedShowPayInRuPopupUseCaseFlows, and each of them
		// receives a distinct instance.
		factory<GetUpdateUrlAndSaveConfigsUseCase> {
			
				GetUpdateUrlAndSaveConfigsUseCase(
					get<IsGeoRuUseCase>(),
					get<UpdateSourceInfo>(),
					get<BuildContainer>(),
					get<UpdateGuardStore>(),
					get<SessionStore>(),
				)
			
		}
		
		factory<DarkThemeUseCase> {
			
				DarkThemeUseCase(get<AppThemeFactory>(), get<DarkThemeFlowProvider>())
			
		}
		
		// ThemeStore triggers the deepest chain in this module. It gets one BillingRepository
		// directly, another inside StartShowUseCase and a third inside ProductRepository, so it
		// ends up holding three separate BillingRepository objects. FirestoreTrialUseCase is
		// likewise built three times.
		factory<ThemeStore> {
			
				ThemeStore(
					get<ThemeInteractor>(),
					get<GetUpdateUrlAndSaveConfigsUseCase>(),
					get<DarkThemeUseCase>(),
					get<BillingRepository>(),
					get<FirestoreTrialUseCase>(),
					get<StartShowUseCase>(),
					get<ProductRepository>(),
				)
			
		}
		
		factory<ProductRepository> {
			
				// The first argument is scope, passed as is rather than looked up with get like
				// every other dependency of ProductRepository.
				ProductRepository(
					scope,
					get<FirestoreTrialUseCase>(),
					get<Prefs>(),
					get<ApplicationConfig>(),
					get<IsGeoRuUseCase>(),
					get<IsGeoTierOneUseCase>(),
					get<ProductProvider>(),
					get<BillingRepository>(),
				)
			
		}
		
		// StartShowUseCase is the most widely requested binding here. Each presenter that lists it
		// gets a fresh copy, and each copy carries its own BillingRepository and
		// FirestoreTrialUseCase.
		factory<StartShowUseCase> {
			
				StartShowUseCase(
					get<IsNeedShowUseCase>(),
					get<BillingRepository>(),
					get<FirestoreTrialUseCase>(),
					get<ProductProvider>(),
				)
			
		}
		
		factory<OnBoardingPresenter> {
			
				// Named arguments, so these lines stay correct if OnBoardingPresenter's parameters
				// are reordered.
				OnBoardingPresenter(
					analytics = get<Analytics>(),
					tooltips = get<Tooltips>(),
				)
			
		}
		
		factory<BillingRepository> {
			
				// Resolving BillingRepository also resolves BillingClient, which in turn needs a
				// DataStore binding. All three are rebuilt on every request.
				BillingRepository(
					get<BillingClient>(),
					get<Prefs>(),
					get<Clock>(),
				)
			
		}
		
		factory<BillingClient> {
			
				BillingClient(get<DataStore>())
			
		}
		
		factory<SettingsPresenter> {
			
				// Fifteen positional arguments. ParamsFlowProvider alone pulls in a whole
				// subscription subtree of its own: TrialAvailabilityUseCase,
				// SubscriptionInfoFlowFactory and GetSubscriptionStatusUseCase.
				SettingsPresenter(
					get<MainNavigator>(),
					get<FileInfoNavigator>(),
					get<SettingsNavigator>(),
					get<SettingsRepository>(),
					get<StringSettingFlow>(),
					get<BooleanSettingFlow>(),
					get<SubscriptionInfoFlowProvider>(),
					get<ParamsFlowProvider>(),
					get<FontSizeModel>(),
					get<IsGeoRuUseCase>(),
					get<Analytics>(),
					get<ProductRepository>(),
					get<ClipboardHelper>(),
					get<StartShowUseCase>(),
					get<IsAtLeastAndroidOreoUseCase>(),
				)
			
		}
		
		factory<StringSettingFlow> {
			
				// Wraps DownloadPathStore. ChangeDownloadPathPresenter takes DownloadPathStore
				// directly instead of going through this flow.
				StringSettingFlow(get<DownloadPathStore>())
			
		}
		
		factory<SupportPresenter> {
			
				SupportPresenter(
					get<SettingsNavigator>(),
					get<ContactFlowProvider>(),
					get<SubscriptionInfoFlowProvider>(),
					get<PrefStringFlowProvider>(),
					get<Analytics>(),
					get<LocaleManager>(),
					get<ParamsFlowProvider>(),
				)
			
		}
		
		factory<ChoiceThemePresenter> {
			
				ChoiceThemePresenter(
					get<AppThemeFactory>(),
					get<UpdateStatusUseCase>(),
					get<StartShowUseCase>(),
				)
			
		}
		
		factory<ChangeDownloadPathPresenter> {
			
				ChangeDownloadPathPresenter(
					get<SettingsNavigator>(),
					get<DownloadPathStore>(),
					get<SubscriptionInfoFlowProvider>(),
					get<StartShowUseCase>(),
				)
			
		}
		
		factory<BrowserPresenter> {
			
				// Named arguments keep each of the many download helpers tied to its matching
				// parameter regardless of their order in the constructor.
				BrowserPresenter(
					mainNavigator = get<MainNavigator>(),
					accessibilityNavigator = get<AccessibilityNavigator>(),
					downloadTaskInfoInteractor = get<DownloadTaskInfoInteractor>(),
					videoDownloader = get<VideoDownloader>(),
					instagramDownloadHelper = get<InstagramDownloadHelper>(),
					tiktokDownloadHelper = get<TiktokDownloadHelper>(),
					appStateMonitor = get<AppStateMonitor>(),
					rewardedInterstitialAd = get<RewardedInterstitialAd>(),
					startShowUseCase = get<StartShowUseCase>(),
					facebookDownloadHelper = get<FacebookDownloadHelper>(),
					vkDownloadHelper = get<VkDownloadHelper>(),
					needToShowYtPipTooltipUseCase = get<NeedToShowYtPipTooltipUseCase>(),
				)
			
		}
		
		factory<LinkParser> {
			
				// LinkParser has no dependencies. YtFeedNoticePresenter, YtVideoNoticePresenter
				// and ChooserPresenter each receive their own instance.
				LinkParser()
			
		}
		
		factory<YtFeedNoticePresenter> {
			
				YtFeedNoticePresenter(get<AppStateMonitor>(), get<LinkParser>())
			
		}
		
		factory<YtVideoNoticePresenter> {
			
				// Shares LinkParser and AppStateMonitor types with YtFeedNoticePresenter, but also
				// takes StartShowUseCase, which brings the billing chain with it.
				YtVideoNoticePresenter(
					appStateMonitor = get<AppStateMonitor>(),
					linkParser = get<LinkParser>(),
					startShowUseCase = get<StartShowUseCase>()
				)
			
		}
		
		factory<HomePresenter> {
			
				HomePresenter(
					get<HomeInteractor>(),
					get<HomeNavigator>(),
					get<EditorsSurveyNavigator>(),
					get<EditorsSurveyModel>(),
					get<DarkThemeFlowProvider>(),
				)
			
		}
		
		factory<TutorialPresenter> {
			
				// No constructor arguments, so resolving this never touches other bindings.
				TutorialPresenter()
			
		}
		
		factory<ChooserPresenter> {
			
				ChooserPresenter(
					get<QualityNavigator>(),
					get<ChooserAdapter>(),
					get<LinkParser>(),
				)
			
		}
		
		factory<QualityPresenter> {
			
				// Both this and ChooserPresenter take QualityNavigator, resolved separately for
				// each.
				QualityPresenter(
					get<QualityNavigator>(),
					get<DownloadLinkInteractor>(),
					get<DownloadLinkModel>(),
					get<AppStateMonitor>(),
					get<YoutubeDownloadHelper>(),
					get<StartShowUseCase>(),
				)
			
		}
		
		factory<WifiModel> {
			
				// Built without dependencies. No other definition in this module requests it.
				WifiModel()
			
		}
		
		factory<FilesPresenter> {
			
				// FilesPresenter and SearchPresenter take the same first four dependency types.
				// SearchPresenter additionally takes FilesByConstraintsUseCase and uses named
				// arguments.
				FilesPresenter(
					get<FilesNavigator>(),
					get<PhotoHelper>(),
					get<DocumentHelper>(),
					get<TabStorage>(),
					get<CoroutineScope>(),
				)
			
		}
		
		factory<AllFilesPresenter> {
			
				// The sorting and layout state arrives bundled through LayoutAndSortFlowUseCase,
				// which combines three providers defined below.
				AllFilesPresenter(
					get<FilesMenuNavigator>(),
					get<AllFilesInteractor>(),
					get<MediaInfoModel>(),
					get<LayoutAndSortFlowUseCase>(),
					get<CoroutineScope>(),
				)
			
		}
		
		// Positional. StartShowUseCase comes before SortType and LayoutType here, but after them
		// in DownloadMenuPresenter, so each block must follow its own constructor.
		factory<FilesMenuPresenter> {
			
				// FilesMenuPresenter takes the same navigators, converters and models that the
				// download and search menus use, minus FileMover, BrareZaNavigator, MediaInfoModel
				// and the two extra navigators that DownloadMenuPresenter adds.
				FilesMenuPresenter(
					get<FilesMenuNavigator>(),
					get<FileMoveNavigator>(),
					get<CreateNewFolderNavigator>(),
					get<FileInfoNavigator>(),
					get<FileInfoModel>(),
					get<DeleteNavigator>(),
					get<Downloader>(),
					get<AudioConverter>(),
					get<VideoConverter>(),
					get<StartShowUseCase>(),
					get<SortType>(),
					get<LayoutType>(),
					get<ConvertProgressUseCase>(),
				)
			
		}
		
		factory<MoveToPresenter> {
			
				// MoveToPresenter gets BrareZaNavigator and FileMover. These two types are also
				// injected into DownloadMenuPresenter and SearchMenuPresenter.
				MoveToPresenter(
					get<FileMoveNavigator>(),
					get<BrareZaNavigator>(),
					get<CreateNewFolderNavigator>(),
					get<FileMover>(),
				)
			
		}
		
		factory<CreateNewFolderPresenter> {
			
				CreateNewFolderPresenter(
					get<CreateNewFolderNavigator>(),
					get<FileInfoNavigator>(),
					get<CoroutineScope>(),
				)
			
		}
		
		factory<FilesByPathUseCase> {
			
				// rootDir is whatever File binding the graph provides. This use case is the base
				// that FilesByConstraintsUseCase wraps.
				FilesByPathUseCase(
					rootDir = get<File>(),
					downloaderIdStringToDownloaderUseCase = get<DownloaderIdStringToDownloaderUseCase>(),
				)
			
		}
		
		factory<FilesByConstraintsUseCase> {
			
				// Every media presenter and SearchPresenter that asks for this type gets a new
				// FilesByConstraintsUseCase, and each one carries a new FilesByPathUseCase.
				FilesByConstraintsUseCase(
					filesByPath = get<FilesByPathUseCase>(),
				)
			
		}
		
		factory<FileInfoPresenter> {
			
				// Converters is also injected into ConverterFactory, and each consumer resolves it
				// on its own.
				FileInfoPresenter(
					get<FileInfoNavigator>(),
					get<CreateNewFolderNavigator>(),
					get<MediaInfoModel>(),
					get<SizeFormatter>(),
					get<DateFormatter>(),
					get<UpdateMediaByFileUseCase>(),
					get<Converters>(),
					get<GetMediaInfoByFiles>(),
				)
			
		}
		
		factory<LayoutFlowProvider> {
			
				// LayoutFlowProvider and GridFlowProvider below both take the same DataStore type,
				// resolved once per provider.
				LayoutFlowProvider(get<DataStore>())
			
		}
		
		factory<GridFlowProvider> {
			
				GridFlowProvider(get<DataStore>())
			
		}
		
		factory<LayoutAndSortFlowUseCase> {
			
				// Combines SortFlowProvider with the two DataStore-backed providers above.
				// AllFiles, Audio, Documents and FilesDownloads presenters each get their own
				// combination.
				LayoutAndSortFlowUseCase(
					get<SortFlowProvider>(),
					get<LayoutFlowProvider>(),
					get<GridFlowProvider>(),
				)
			
		}
		
		factory<DownloadMenuPresenter> {
			
				// Eighteen positional arguments. The set matches SearchMenuPresenter's plus
				// BravaRenNavigator and FilesNavigator, but unlike that block the arguments here
				// are not named.
				DownloadMenuPresenter(
					get<BravaRenNavigator>(),
					get<FilesMenuNavigator>(),
					get<FilesNavigator>(),
					get<BrareZaNavigator>(),
					get<FileMoveNavigator>(),
					get<CreateNewFolderNavigator>(),
					get<FileInfoNavigator>(),
					get<DeleteNavigator>(),
					get<FileInfoModel>(),
					get<FileMover>(),
					get<Downloader>(),
					get<AudioConverter>(),
					get<VideoConverter>(),
					get<MediaInfoModel>(),
					get<SortType>(),
					get<LayoutType>(),
					get<StartShowUseCase>(),
					get<ConvertProgressUseCase>(),
				)
			
		}
		
		factory<FileItemsWithDownloadsUseCase> {
			
				// The inProgressDownloadsUseCase parameter is filled by DownloadItemsUseCase,
				// defined next.
				FileItemsWithDownloadsUseCase(
					fileItemsUseCase = get<FileItemsUseCase>(),
					inProgressDownloadsUseCase = get<DownloadItemsUseCase>(),
				)
			
		}
		
		factory<DownloadItemsUseCase> {
			
				// DownloadItemsUseCase and DeleteSuccessDownloadUseCase both take
				// HistoryRepository. FilesDownloadsPresenter requests both, so HistoryRepository
				// is resolved twice for it.
				DownloadItemsUseCase(get<HistoryRepository>())
			
		}
		
		factory<DeleteSuccessDownloadUseCase> {
			
				DeleteSuccessDownloadUseCase(get<HistoryRepository>())
			
		}
		
		factory<VideoPresenter> {
			
				// Unlike the other media presenters, VideoPresenter also takes ProKeyDialog,
				// StartShowUseCase and OrientationChangedProvider.
				VideoPresenter(
					get<ProKeyDialog>(),
					get<StartShowUseCase>(),
					get<OrientationChangedProvider>(),
					get<FilesByConstraintsUseCase>(),
				)
			
		}
		
		// ConvertProgressUseCase is built anew for FilesMenuPresenter, DownloadMenuPresenter and
		// SearchMenuPresenter. Progress state is therefore not shared through this binding.
		factory<ConvertProgressUseCase> {
			
				// OutFfmpegParser is requested here and by ConverterFactory, each resolving it
				// separately.
				ConvertProgressUseCase(
					context = get<Context>(),
					convertMessagesFragmentFlow = get<ConvertMessagesFragmentFlow>(),
					parser = get<OutFfmpegParser>(),
				)
			
		}
		
		factory<AudioPresenter> {
			
				// Audio and Documents presenters share the FilesByConstraintsUseCase plus
				// LayoutAndSortFlowUseCase pairing.
				AudioPresenter(
					get<FilesByConstraintsUseCase>(),
					get<LayoutAndSortFlowUseCase>(),
				)
			
		}
		
		factory<ImagesPresenter> {
			
				// ImagesPresenter bypasses LayoutAndSortFlowUseCase and takes GridFlowProvider and
				// LayoutFlowProvider directly, with no sort provider.
				ImagesPresenter(
					get<FilesByConstraintsUseCase>(),
					get<GridFlowProvider>(),
					get<LayoutFlowProvider>(),
				)
			
		}
		
		factory<DocumentsPresenter> {
			
				// Receives SortFlowProvider twice over: once inside LayoutAndSortFlowUseCase and
				// once as a separate argument, as two distinct instances.
				DocumentsPresenter(
					get<FilesByConstraintsUseCase>(),
					get<LayoutAndSortFlowUseCase>(),
					get<SortFlowProvider>(),
				)
			
		}
		
		factory<FilesDownloadsPresenter> {
			
				// Takes DownloaderIdToDownloaderUseCase, a different type from the
				// DownloaderIdStringToDownloaderUseCase that FilesByPathUseCase receives.
				FilesDownloadsPresenter(
					get<LayoutAndSortFlowUseCase>(),
					get<DownloadItemsUseCase>(),
					get<FileItemsUseCase>(),
					get<DeleteSuccessDownloadUseCase>(),
					get<DownloaderIdToDownloaderUseCase>()
				)
			
		}
		
		factory<ConverterFactory> {
			
				// Named arguments tie Converters and OutFfmpegParser to their parameters.
				ConverterFactory(
					converters = get<Converters>(),
					parser = get<OutFfmpegParser>(),
				)
			
		}
		
		factory<SearchMenuPresenter> {
			
				// The parameter moveToNavigator is filled from the BrareZaNavigator binding, while
				// fileMoveNavigator gets FileMoveNavigator.
				SearchMenuPresenter(
					menuNavigator = get<FilesMenuNavigator>(),
					moveToNavigator = get<BrareZaNavigator>(),
					fileMoveNavigator = get<FileMoveNavigator>(),
					createNewFolderNavigator = get<CreateNewFolderNavigator>(),
					fileInfoNavigator = get<FileInfoNavigator>(),
					deleteNavigator = get<DeleteNavigator>(),
					fileInfoModel = get<FileInfoModel>(),
					fileMover = get<FileMover>(),
					downloader = get<Downloader>(),
					audioConverter = get<AudioConverter>(),
					videoConverter = get<VideoConverter>(),
					mediaInfoModel = get<MediaInfoModel>(),
					sortType = get<SortType>(),
					layoutType = get<LayoutType>(),
					startShowUseCase = get<StartShowUseCase>(),
					convertProgressUseCase = get<ConvertProgressUseCase>(),
				)
			
		}
		
		factory<SearchPresenter> {
			
				SearchPresenter(
					filesNavigator = get<FilesNavigator>(),
					photoHelper = get<PhotoHelper>(),
					documentHelper = get<DocumentHelper>(),
					tabStorage = get<TabStorage>(),
					filesByConstraintsUseCase = get<FilesByConstraintsUseCase>(),
					coroutineScope = get<CoroutineScope>(),
				)
			
		}
		
		factory<EditorsSurveyPresenter> {
			
				// No dependencies. HomePresenter gets the separate EditorsSurveyNavigator and
				// EditorsSurveyModel types instead.
				EditorsSurveyPresenter()
			
		}
		
		factory<ChatStore> {
			
				// ChatStore and HistoryStore take the same six message use cases but in different
				// positional orders. ChatStore also receives scope first.
				ChatStore(
					scope,
					get<FreeMessageIsEmptyUseCase>(),
					get<SaveMessageUseCase>(),
					get<EmptyFreeChatUseCase>(),
					get<SaveMessageListUseCase>(),
					get<IncreaseFreeChatCounterUseCase>(),
					get<LoadMessagesUseCase>(),
				)
			
		}
		
		factory<HistoryStore> {
			
				// The order here starts with SaveMessageUseCase and LoadMessagesUseCase, unlike
				// ChatStore. Each argument must match this constructor, not ChatStore's.
				HistoryStore(
					get<SaveMessageUseCase>(),
					get<LoadMessagesUseCase>(),
					get<FreeMessageIsEmptyUseCase>(),
					get<EmptyFreeChatUseCase>(),
					get<SaveMessageListUseCase>(),
					get<IncreaseFreeChatCounterUseCase>(),
				)
			
		}
		
		factory<SignInPresenter> {
			
				// GoogleSignIn is named by its full package path because this file does not import
				// it.
				SignInPresenter(
					get<SubscriptionNavigator>(),
					get<SettingsNavigator>(),
					get<GetAndSaveGeoUseCase>(),
					get<StartShowUseCase>(),
					get<ProductRepository>(),
					get<ProductProvider>(),
					get<google.subscription.GoogleSignIn>(),
					get<InitSubscriptionUseCase>(),
				)
			
		}
		
		factory<InvoiceIdFlowProvider> {
			
				// InvoiceIdFlowProvider and UserContactSource both read the same
				// stores.UserDataStore type.
				InvoiceIdFlowProvider(get<stores.UserDataStore>())
			
		}
		
		factory<GetSubscriptionStatusUseCase> {
			
				// Consumed both by SubscriptionInfoFlowFactory and directly by ParamsFlowProvider.
				GetSubscriptionStatusUseCase(
					bluesnapCheckoutService = get<BluesnapCheckoutService>(),
					fomagnaSubscriptionService = get<FomagnaSubscriptionService>(),
				)
			
		}
		
		factory<FirestoreTrialUseCase> {
			
				// Requested by ThemeStore, ProductRepository, StartShowUseCase and
				// PaymentPresenter, and each of them gets its own copy over ProfileDataSource.
				FirestoreTrialUseCase(get<ProfileDataSource>())
			
		}
		
		factory<SaveInvoiceParamsUseCase> {
			
				// Both SaveInvoiceParamsUseCase and SignInEmailPresenter take
				// SaveInvoiceParamsByEmailUseCase.
				SaveInvoiceParamsUseCase(
					get<SaveInvoiceParamsByEmailUseCase>(),
					get<InvoiceIdReader>(),
				)
			
		}
		
		factory<DisableAdsPresenter> {
			
				// Positional. IsGeoRuUseCase and IsGeoTierOneUseCase are distinct types, so the
				// compiler catches a swap between them.
				DisableAdsPresenter(
					get<SubscriptionNavigator>(),
					get<SettingsNavigator>(),
					get<PaymentNavigator>(),
					get<IsGeoRuUseCase>(),
					get<IsGeoTierOneUseCase>(),
					get<GetAndSaveGeoUseCase>(),
					get<ProductRepository>(),
				)
			
		}
		
		factory<PaymentPresenter> {
			
				// Named arguments. Both Context and Bundle are resolved from the graph like the
				// other dependencies.
				PaymentPresenter(
					context = get<Context>(),
					analytics = get<Analytics>(),
					saveInvoiceParamsUseCase = get<SaveInvoiceParamsUseCase>(),
					firestoreTrialUseCase = get<FirestoreTrialUseCase>(),
					trialAvailabilityUseCase = get<TrialAvailabilityUseCase>(),
					getRobokassaOrderInfoUseCase = get<GetRobokassaOrderInfoUseCase>(),
					isGeoRuUseCase = get<IsGeoRuUseCase>(),
					bundle = get<Bundle>(),
				)
			
		}
		
		factory<GetBluesnapOrderInfoUseCase> {
			
				GetBluesnapOrderInfoUseCase(
					bluesnapCheckoutService = get<BluesnapCheckoutService>(),
				)
			
		}
		
		factory<UserContactSource> {
			
				UserContactSource(get<stores.UserDataStore>())
			
		}
		
		factory<SubscriptionInfoFlowFactory> {
			
				// Gathers the Robokassa and Bluesnap use cases, the subscription status check and
				// UserContactSource into one factory object, each freshly built.
				SubscriptionInfoFlowFactory(
					robokassaSubscriptionInfoUseCase = get<GetRobokassaSubscriptionInfoUseCase>(),
					getSubscriptionStatusUseCase = get<GetSubscriptionStatusUseCase>(),
					userContactSource = get<UserContactSource>(),
					getBluesnapOrderInfoUseCase = get<GetBluesnapOrderInfoUseCase>(),
					scope = get<CoroutineScope>(),
				)
			
		}
		
		factory<ActiveStatusFlowProvider> {
			
				// Reads from stores.PurchaseStore. ParamsFlowProvider is the only consumer in this
				// module.
				ActiveStatusFlowProvider(get<stores.PurchaseStore>())
			
		}
		
		factory<GetRobokassaOrderInfoUseCase> {
			
				GetRobokassaOrderInfoUseCase(
					robokassaCheckoutService = get<RobokassaCheckoutService>(),
				)
			
		}
		
		factory<GetRobokassaSubscriptionInfoUseCase> {
			
				GetRobokassaSubscriptionInfoUseCase(
					robokassaSubscriptionOptionsService = get<RobokassaSubscriptionOptionsService>(),
				)
			
		}
		
		factory<TrialAvailabilityUseCase> {
			
				// TrialAvailabilityUseCase is requested by PaymentPresenter and by
				// ParamsFlowProvider.
				TrialAvailabilityUseCase(
					robokassaOptionsService = get<RobokassaOptionsService>(),
				)
			
		}
		
		factory<ParamsFlowProvider> {
			
				// Each ParamsFlowProvider holds two GetSubscriptionStatusUseCase instances: one
				// passed directly and one inside its SubscriptionInfoFlowFactory.
				ParamsFlowProvider(
					get<TrialAvailabilityUseCase>(),
					get<IsGeoTierOneUseCase>(),
					get<GetSubscriptionStatusUseCase>(),
					get<SubscriptionInfoFlowFactory>(),
					get<ActiveStatusFlowProvider>(),
					get<InitSubscriptionUseCase>(),
					get<CoroutineScope>(),
				)
			
		}
		
		factory<SignInEmailPresenter> {
			
				SignInEmailPresenter(
					get<SettingsNavigator>(),
					get<SubscriptionNavigator>(),
					get<GetAndSaveGeoUseCase>(),
					get<StartShowUseCase>(),
					get<SaveInvoiceParamsByEmailUseCase>(),
					get<ProductRepository>(),
					get<ProductProvider>(),
				)
			
		}
		
		factory<SubscriptionPricesPresenter> {
			
				// Ten positional arguments. GetPayInRuUrlUseCase is also taken by
				// PayInRuPresenter.
				SubscriptionPricesPresenter(
					get<GetAndSaveGeoUseCase>(),
					get<IsGeoTierOneUseCase>(),
					get<IsGeoRuUseCase>(),
					get<SubscriptionNavigator>(),
					get<SubscriptionNavigatorWithResult>(),
					get<StartShowUseCase>(),
					get<AccountExistenceUseCase>(),
					get<IsNeedShowPayInRuPopupUseCaseFlows>(),
					get<GetPayInRuUrlUseCase>(),
					get<ProductRepository>(),
				)
			
		}
		
		factory<PayInRuPresenter> {
			
				PayInRuPresenter(
					get<SubscriptionNavigator>(),
					get<GetPayInRuUrlUseCase>(),
				)
			
		}
		
		factory<IsNeedShowPayInRuPopupUseCase> {
			
				// Combines the IsGeoRuUseCase check with PayInRuService.
				IsNeedShowPayInRuPopupUseCase(
					get<IsGeoRuUseCase>(),
					get<PayInRuService>(),
				)
			
		}
		
		factory<IsNeedShowPayInRuPopupUseCaseFlows> {
			
				// Wraps the popup check together with GetUpdateUrlAndSaveConfigsUseCase and a
				// CoroutineScope. SubscriptionPricesPresenter is its consumer here.
				IsNeedShowPayInRuPopupUseCaseFlows(
					isNeedShowPayInRuPopupUseCase = get<IsNeedShowPayInRuPopupUseCase>(),
					getUpdateUrlAndSaveConfigsUseCase = get<GetUpdateUrlAndSaveConfigsUseCase>(),
					scope = get<CoroutineScope>(),
				)
			
		}
		
		factory<GetAndSaveGeoUseCase> {
			
				// Requested by SignIn, SignInEmail, DisableAds and SubscriptionPrices presenters.
				GetAndSaveGeoUseCase(
					get<GetGeoUseCase>(),
					get<CoroutineScope>(),
				)
			
		}
		
		factory<IsGeoRuUseCase> {
			
				// IsGeoRuUseCase and IsGeoTierOneUseCase each take only Prefs.
				IsGeoRuUseCase(
					get<Prefs>(),
				)
			
		}
		
		factory<IsGeoTierOneUseCase> {
			
				IsGeoTierOneUseCase(
					get<Prefs>(),
				)
			
		}
		
		factory<SurveyPresenter> {
			
				SurveyPresenter(
					subscriptionNavigator = get<SubscriptionNavigator>(),
					surveyRepository = get<SurveyRepository>(),
				)
			
		}
		
		factory<SurveyRepository> {
			
				// SurveyRepository needs AnswerStorage, which is defined next.
				SurveyRepository(get<AnswerStorage>())
			
		}
		
		factory<AnswerStorage> {
			
				// Unit here is app.ui.settings.Unit, because the explicit import shadows
				// kotlin.Unit throughout this file.
				AnswerStorage(get<Unit>())
			
		}
		
	}
}
