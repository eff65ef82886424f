package ru.pelraro.cloud.ui.views

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.os.Build
import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import app.book.BookViewerRegistry
import app.sync.SyncScheduler
import app.update3.CallbackProvider
import app.hilt.entry.EarlyEntryPoint
import app.hilt.entry.EarlyEntryPoints
import app.settings.PreferencesAdapter
import auth3.ServiceRegistry
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import ru.pelraro.cloud.di.module.StoriesOkClient
import ru.pelraro.cloud.di.module.UploaderOkClient
import ru.pelraro.cloud.reporting.reportPacket
import ru.ok.tracer.TracerInitializer
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.analytics.MediaStatsCollector
import ru.pelraro.cloud.analytics.MyTrackerInitializer
import ru.pelraro.cloud.analytics.OfferAnalytics
import ru.pelraro.cloud.analytics.aggregators.NetworkAuthEventAggregator
import ru.pelraro.cloud.analytics.aggregators.UserBlockedEventAggregator
import ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.authorization.AuthProvidersHelper
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.buildresourcesprovider.ShakeDetector
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.core.AppVisibilityObserver
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.feature.stories.StoriesAutoUploadDependencies
import ru.pelraro.cloud.feature.stories.StoriesImageLoader
import ru.pelraro.cloud.feature.stories.StoryEventListener
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.EnableAutoUploadAugustIncUseCase
import ru.pelraro.cloud.feature.upload.uploadsdk.UpdateUploadSdkStateOnConditionsUpdateUseCase
import ru.pelraro.cloud.library.extensions.context.deviceId
import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker
import ru.pelraro.cloud.library.utils.locators.CloudLocator
import ru.pelraro.cloud.library.utils.preferences.PreferencesFacade
import ru.pelraro.cloud.promo.trial.TariffManagerV2
import ru.pelraro.cloud.promo.trial.usecase.UpdateUserInfoUseCase
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper
import ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdater
import ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater
import ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber
import ru.pelraro.cloud.reporting.collectors.radars.RadarService
import ru.pelraro.cloud.reporting.collectors.tracer.TracerCollectorExtrasProvider
import ru.pelraro.cloud.resources.CloudResourceWrapper
import ru.pelraro.cloud.service.CloudService
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.service.tasks.BillingInfoUpdateTask
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper
import ru.pelraro.cloud.ui.sidebar.SidebarDebugActivity
import ru.pelraro.cloud.uikit.config.ThemeEditor
import ru.pelraro.cloud.uploader.CloudUploader
import ru.pelraro.cloud.utils.AndroidIdProvider
import ru.pelraro.cloud.utils.OemLabelProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RemoteParamsLoader
import ru.pelraro.cloud.utils.SharingUtil
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.anr.exitreason.ReportAnrExitReasonsOnStart
import ru.pelraro.cloud.utils.anr.exitreason.initLoggers
import ru.pelraro.cloud.utils.anr.exitreason.reportAnrExitReasonsOnStart
import ru.pelraro.id.core.MailIdAuthManager
import ru.pelraro.id.core.config.analytics.AnalyticsListenerHolder
import ru.pelraro.id.core.config.analytics.NetworkErrorListener
import ru.pelraro.omicron.Omicron
import ru.pelraro.synolio.runtime.Synolio
import ru.pelraro.synolio.runtime.SynolioApplication
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.garrerel.api.CleanupPushScheduler
import team.vk.cloud.garrerel.api.GarreRelFeatureApi
import team.vk.cloud.initializer.ui.lifecycle.UiInitializerActivityLifecycleCallback
import team.vk.cloud.jalrotix.api.JalroTixFeatureApi
import team.vk.cloud.saas.billing.domain.usecases.RefreshSaasBillingInfoUseCase
import team.vk.cloud.synolio.api.SynolioApplicationDelegate
import team.vk.viewer.core.api.FileViewer
import team.vk.viewer.core.api.ViewerConfig
import team.vk.viewer.epub.EpubViewerFactory
import uploaderconfig.UploaderParameters
import vk.team.cloud.download.api.user.SetUserIdUseCase
import vk.team.cloud.logger.facade.SessionStableLogsDelegate
import java.io.File

/**
 * The application's own start-up: onCreate resolves the early entry point, then runs the start-up
 * steps (the legacy start-up block). Each step
 * member below hands on to the start-up step beside this file that does the work.
 */
abstract class CloudBaseApplication : CloudApplicationMailId(), SynolioApplication,
    CloudLocator.LocatorProvider {

    @EarlyEntryPoint
    @InstallIn(SingletonComponent::class)
    interface ApplicationEarlyEntryPoint {
        val dravoTecProvider: DravoTecProvider
        val firebaseMessagingWrapper: FirebaseMessagingWrapper
        val updateUserInfoUseCase: UpdateUserInfoUseCase
        fun executionTimeTracker(): ExecutionTimeTracker
        fun applicationCoroutineScope(): CoroutineScope
        fun remoteParamsProvider(): Provider<RemoteParams>
        fun preferencesProvider(): Provider<Preferences>
        fun themeEditor(): ThemeEditor
        fun androidIdProvider(): AndroidIdProvider
        fun appMetricsTracker(): AppMetricsTracker
        fun offerAnalytics(): OfferAnalytics
        fun automaticAlbumsRepository(): AutomaticAlbumsRepository
        fun openFileHelper(): OpenFileHelperWrapper
        fun authProvidersHelper(): AuthProvidersHelper
        fun authHelper(): AuthHelper
        fun authEventAggregatorV2(): AuthEventAggregator
        fun networkAuthEventAggregator(): NetworkAuthEventAggregator
        fun userBlockedEventAggregator(): UserBlockedEventAggregator
        fun rustoreBillingHelperProvider(): RustoreBillingHelper
        fun googleBillingHelperProvider(): GoogleBillingHelper
        fun huaweiBillingHelperProvider(): HuaweiBillingHelper
        fun cloudResourceWrapper(): CloudResourceWrapper
        fun newLoggerRadarService(): RadarService
        fun tracerCollectorExtrasProvider(): TracerCollectorExtrasProvider
        fun userAgentProvider(): UserAgentProvider
        fun evsaNixCloudHelper(): EvsaNixCloudHelper
        fun remoteParamsSubscriber(): RemoteParamsSubscriber
        fun oemLabelProvider(): OemLabelProvider
        fun ruStorePushInitializer(): RuStorePushInitializer
        fun pushTokenUpdater(): PushTokenUpdater
        fun ruStorePushTokenUpdater(): RuStorePushTokenUpdater
        fun pushTokenUpdatePlanner(): PushTokenUpdatePlanner
        fun autoUploadSettingsRepository(): AutoUploadSettingsRepository
        fun enableAutoUploadAugustIncUseCase(): EnableAutoUploadAugustIncUseCase
        fun updateUploadSdkStateOnConditionsUpdateUseCase(): UpdateUploadSdkStateOnConditionsUpdateUseCase
        fun storiesImageLoader(): StoriesImageLoader
        fun storyEventListener(): StoryEventListener
        @StoriesOkClient
        fun storyOkHttpClient(): OkHttpClient
        fun storySharingUtil(): SharingUtil
        fun storiesAutoUploadDependencies(): StoriesAutoUploadDependencies
        @UploaderOkClient
        fun uploaderOkHttpClient(): OkHttpClient
        fun sessionStableLogsDelegate(): SessionStableLogsDelegate
        fun getGarreRelFeatureApi(): GarreRelFeatureApi
        fun cleanupSyncScheduler(): GarreRelFeatureApi
        fun getGarreRelProvider(): CleanupPushScheduler
        fun cleanupPushScheduler(): CleanupPushScheduler
        fun jalroTixFeatureApi(): JalroTixFeatureApi
        fun getSetUserIdForDownloadUseCase(): SetUserIdUseCase
        fun reportAnrExitReasonsOnStart(): ReportAnrExitReasonsOnStart
        fun omicron(): Omicron
        fun gatRefreshSaasBillingInfoUseCase(): RefreshSaasBillingInfoUseCase
    }

    /** Needs the full singleton component, so it is read once Hilt has injected the app. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    internal interface AppEntryPoint {
        fun synolioApplicationDelegate(): SynolioApplicationDelegate
        fun uiInitializerActivityLifecycleCallback(): UiInitializerActivityLifecycleCallback
        fun appVisibilityObserver(): AppVisibilityObserver
        fun inAppUpdateCallbackProvider(): Provider<CallbackProvider>
    }

    lateinit var applicationScope: CoroutineScope
    lateinit var remoteParamsProvider: Provider<RemoteParams>
    lateinit var dravoTecProvider: DravoTecProvider
    lateinit var offerAnalytics: OfferAnalytics
    lateinit var appMetricsTracker: AppMetricsTracker
    lateinit var automaticAlbumsRepository: AutomaticAlbumsRepository
    lateinit var openFileHelper: OpenFileHelperWrapper
    public override lateinit var authProvidersHelper: AuthProvidersHelper
    lateinit var authHelper: AuthHelper
    lateinit var authEventAggregatorV2: AuthEventAggregator
    lateinit var networkAuthEventAggregator: NetworkAuthEventAggregator
    lateinit var userBlockedEventAggregator: UserBlockedEventAggregator
    lateinit var rustoreBillingHelper: RustoreBillingHelper
    lateinit var googleBillingHelper: GoogleBillingHelper
    lateinit var huaweiBillingHelper: HuaweiBillingHelper
    lateinit var userAgentProvider: UserAgentProvider

    /** Once set, every resource read of the application goes through the remote replacements. */
    internal var cloudResourceWrapper: CloudResourceWrapper? = null

    private val cloudLocator = CloudLocator()

    override val synolio: Deferred<Synolio> by lazy {
        EntryPoints.get(this, AppEntryPoint::class.java).synolioApplicationDelegate().getValue(this, ::synolio)
    }

    override fun getLocator(): CloudLocator = cloudLocator

    override fun getResources(): Resources = cloudResourceWrapper ?: super.getResources()

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = this
        val point = EarlyEntryPoints.get(this, ApplicationEarlyEntryPoint::class.java)
        applicationScope = point.applicationCoroutineScope()
        remoteParamsProvider = point.remoteParamsProvider()
        val themeEditor = point.themeEditor()
        applicationScope.launch { applyThemeAndLog(themeEditor, themeEditor.isDynamicThemeSupported) }
        ProcessLifecycleOwner.get().lifecycle.addObserver(CloudAppLifecycleObserver(this))
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            EntryPoints.get(this, AppEntryPoint::class.java).appVisibilityObserver()
        )
        registerActivityLifecycleCallbacks(
            EntryPoints.get(this, AppEntryPoint::class.java).uiInitializerActivityLifecycleCallback()
        )
        registerActivityLifecycleCallbacks(
            EntryPoints.get(this, AppEntryPoint::class.java).inAppUpdateCallbackProvider().get().callbacks
        )
        PreferencesFacade.setProxy(PreferencesAdapter())
        val packet = reportPacket("initAsynchronouslyLegacy", asyncStartTime = SystemClock.elapsedRealtime(), isSync = false)
        applicationScope.launch { initAsynchronouslyLegacyBlock(point, this@CloudBaseApplication, packet) }
    }

    /** Starts every tagged step at once in [scope], each timed under its tag. */
    fun runAll(
        tracker: ExecutionTimeTracker,
        scope: CoroutineScope,
        vararg tasks: Pair<String, suspend () -> Any?>
    ): List<Deferred<Any?>> = tasks.map { (tag, task) -> scope.async { tracker.trackSuspend(tag) { task() } } }

    // Steps of the legacy start-up block, in its order.
    suspend fun dblInit() = initLoggerAsync(this)
    fun initReportSendingFactory(point: ApplicationEarlyEntryPoint) = initRadarAndReporting(point)
    fun initTracer() {
        AppInitializer.getInstance(this).initializeComponent(TracerInitializer::class.java)
    }

    suspend fun postTracerInit(point: ApplicationEarlyEntryPoint) {
        initLegacyLaunchStep(this, point)
        initAsynchronouslyLegacyStep53(point)
    }

    suspend fun initEarlyEntryPoints(point: ApplicationEarlyEntryPoint) = initAsynchronouslyLegacyStep5(point, this)
    suspend fun postEarlyEntryInit(point: ApplicationEarlyEntryPoint) {
        initLoggers(this, point)
        reportAnrExitReasonsOnStart(point)
    }

    internal fun setRes(wrapper: CloudResourceWrapper) {
        cloudResourceWrapper = wrapper
    }

    fun baseHttpRequestSetContext() = attachAppContextLegacy(this)
    fun setRxErrorHandler() = UndeliverableErrorHandler.install()
    suspend fun firebaseAppInitialize() = initFirebaseAsync(this)
    suspend fun rustorePushInitialize(point: ApplicationEarlyEntryPoint) = initRuStorePushAsync(point, this)
    fun startCloudService() = runStartCloudService()
    fun runStartCloudService() = CloudService.enqueueCloudWork(this, Intent(this, CloudService::class.java))
    suspend fun eventManagerInit() = createEventManagerAsync(this)
    fun preferencesInit() = initPreferencesAndBilling()
    fun securityInfoInit() = syncSecuritySettingsAtStart()
    fun authProviderConfigInit(authConfig: MailIdAuthManager) = applyUrlsAndCollect(authConfig)

    /** Drops the Maps SDK zoom-table cache once, which a broken Maps update left unreadable. */
    fun googleMapsWorkaroundInit() {
        val prefs = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE)
        if (!prefs.contains("fixed")) {
            File(filesDir, "ZoomTables.data").delete()
            prefs.edit().putBoolean("fixed", true).apply()
        }
    }

    fun storiesInjectorInit(point: ApplicationEarlyEntryPoint) = StoriesStartup(this, point).execute()
    fun networkStateReceiverStart() = NetworkStateStartup(this).execute()
    fun promoManagerInit() = PromoStartup(this).execute()
    fun billingAnalyticsAndInjectionInit(point: ApplicationEarlyEntryPoint) = BillingStartup(this, point).execute()
    fun mailIdInit(authConfig: MailIdAuthManager, point: ApplicationEarlyEntryPoint) =
        MailIdStartup(authConfig, this, point).execute()

    suspend fun authorizationSdkInit(point: ApplicationEarlyEntryPoint) = initAsynchronouslyLegacyStep25(this, point)
    suspend fun analyticsAndAdsInit() = initAsynchronouslyLegacyStep26(this)
    suspend fun locatorInit(point: ApplicationEarlyEntryPoint) = initAsynchronouslyLegacyStep27(this, point)
    suspend fun uploaderInit(point: ApplicationEarlyEntryPoint) = initAsynchronouslyLegacyStep28(this, point)
    suspend fun cloudSdkInit() = initAsynchronouslyLegacyStep29(this)
    suspend fun gallerySnapshotInit() = initAsynchronouslyLegacyStep30(this)
    fun authLibsAndSyncAdapterInit() = SyncScheduler.ensureSyncScheduled(this)
    suspend fun screenFaceDownAndAuthConfigInit() = initAsynchronouslyLegacyStep32(this)
    suspend fun initEventbusListener(point: ApplicationEarlyEntryPoint) = initEventbusListenerStep(this, point)
    suspend fun initSyncBarProgressCenter(point: ApplicationEarlyEntryPoint) = initSyncBarProgressStep(this, point)
    suspend fun initMailRuAuthSdk() = initAnimationTrackStep(this)
    suspend fun loginAnalyticsInit() = initLoginAnalyticsStep(this)
    suspend fun radarEventsInit() = initRadarEventsDbStep(this)
    fun billingSetup() = billingProcessStep(this)
    suspend fun promoInit() = initTariffManagerStep(this)
    fun percent85Splash() = incrementLaunchCount()
    suspend fun systemGalleryAnalytics() = trackGalleryStep(this)
    fun notificationsCheck() = updateNotificationChannelsStep(this)
    fun billingInfoRequest() = BillingInfoUpdateTask.executeIfNeed(false)

    /** The loader reads the freshly loaded remote config into the billing and upload stores. */
    fun afterRemoteConfigInit() = cloudLocator.getService(RemoteParamsLoader::class.java).load()
    suspend fun debugShaker() = initDebugModeStep(this)
    suspend fun firebaseListenerRegistration(point: ApplicationEarlyEntryPoint) {
        initAsynchronouslyLegacyStep47(this, point)
        sendAppStartEventStep(point)
    }

    suspend fun fileViewer() = initAsynchronouslyLegacyStep49(this)
    suspend fun backgroundRefreshTokenUpdate() = initAsynchronouslyLegacyStep50(this)
    suspend fun initCreateNotificationChannels() = initAsynchronouslyLegacyStep52(this)

    // What the steps beside this file hand back to the application.
    fun authSdkConfig() = mailIdConfig
    fun authSdkEnabledCheck(): () -> Boolean = { mailIdConfig?.authorizationSdkConfigCloud?.isAuthorizationSdkEnabled == true }
    fun initAnalyticsAndMonitoring() = MyTrackerInitializer().init(this, Preferences.getInstance(), remoteParamsProvider())

    /** Also registers the token source and the host-symbol resolver that the Retrofit clients' interceptors use. */
    fun initServices(userAgentProvider: UserAgentProvider) {
        this.userAgentProvider = userAgentProvider
        ServiceRegistry.registerAuthService(AuthTokenProvider())
        ServiceRegistry.registerDispatcherService(HostNameResolver(userAgentProvider))
        initLocator()
    }

    /** Registers what screens look up through [CloudLocator.fromContext]. */
    fun initLocator() = cloudLocator.register(RemoteParamsLoader::class.java, RemoteParamsLoader())

    fun uploadWithUrls(provider: DravoTecProvider, uploaderOkHttpClient: OkHttpClient) =
        CloudUploader.initialize(UploaderParameters(client = uploaderOkHttpClient, baseUrl = provider.getDravoTec().uploaderUrl))

    fun initTariffManager() = TariffManagerV2.initialize(this)

    /** Counts starts for the storage-almost-full splash until it has been shown. */
    fun incrementLaunchCount() {
        val prefs = Preferences.getInstance()
        if (!prefs.isEightyFivePercentSplashShown) prefs.setEightyFivePercentSplashCounter(prefs.eightyFivePercentSplashCounter + 1)
    }

    fun trackGalleryAsync() = Monitoring.setGalleryImagesCount(this, MediaStatsCollector().collectMediaStats(this))

    /** In debuggable builds a shake opens the debug sidebar. */
    fun initDebugMode() {
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            ShakeDetector().start(this, { it !is SidebarDebugActivity }) { SidebarDebugActivity.start(it) }
        }
    }

    fun initFileViewer() = FileViewer.register(
        listOf(BookViewerRegistry(listOf(EpubViewerFactory()))),
        ViewerConfig(onErrorLog = { handleFileViewerError(it) }, isNewScreenEnabledLazy = { remoteParamsProvider().fileViewerConfigEnabled })
    )

    fun registerNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = getSystemService(NotificationManager::class.java)!!
        NotificationHelper.createMainChannel(this, manager)
        NotificationHelper.createUploadDownloadChannel(this, manager)
        NotificationHelper.createPlaybackChannel(this, manager)
        NotificationHelper.createPromoChannel(this, manager)
    }

    // Names CloudOptimizedInitializer uses for the same steps.
    fun initMailId(
        deviceId: String,
        webApiEndpoint: String,
        appMetricsTracker: AppMetricsTracker,
        authEventAggregator: AuthEventAggregator,
        localeRemoteConfig: Provider<RemoteParams>,
        networkLogger: NetworkErrorListener,
        userBlockedAggregator: AnalyticsListenerHolder.AnalyticsListener,
        userAgentProvider: UserAgentProvider,
        evsaNixHelper: EvsaNixCloudHelper,
        dnsCryptProvider: RemoteParamsSubscriber,
    ) = initialize(
        deviceId, webApiEndpoint, appMetricsTracker, authEventAggregator, localeRemoteConfig,
        networkLogger, userBlockedAggregator, userAgentProvider, evsaNixHelper, dnsCryptProvider
    )

    fun mailIdSettings() = mailIdConfig
    fun initMailIdWithConfig(config: MailIdAuthManager) = configureMailId(config)
    fun authorizationCheck() = authSdkEnabledCheck()
    fun applyAuthProvider(provider: String, config: MailIdAuthManager) = applyExternalAuthType(provider, config)
    fun setupAuthProviders(providers: List<String>?, config: MailIdAuthManager, clientId: String, isYandexAuthSdkEnabled: Boolean) =
        registerOAuthProviders(providers, config, clientId, isYandexAuthSdkEnabled)
    fun initAnalyticsAndAds() = initAnalyticsAndMonitoring()
    fun initUploader(provider: DravoTecProvider, uploaderOkHttpClient: OkHttpClient) = uploadWithUrls(provider, uploaderOkHttpClient)
    fun createNotificationChannels() = registerNotificationChannels()
    fun initDebugShaker() = initDebugMode()
    fun initGoogleMapsWorkaround() = googleMapsWorkaroundInit()
    fun initPromo() = initTariffManager()
    fun initEightyFivePercentSplash() = incrementLaunchCount()
    fun initSystemGalleryAnalytics() = trackGalleryAsync()

    companion object {
        @get:JvmName("instanceRef")
        lateinit var instance: CloudBaseApplication

        @get:JvmName("appContextRef")
        lateinit var appContext: Context

        @JvmStatic fun getInstance(): CloudBaseApplication = instance
        @JvmStatic fun get(): CloudBaseApplication = instance
        @JvmStatic fun appContext(): Context = appContext
        @JvmStatic fun getAppContext(): Context = appContext
        @JvmStatic fun getAppComponent(): Context = appContext
    }
}
