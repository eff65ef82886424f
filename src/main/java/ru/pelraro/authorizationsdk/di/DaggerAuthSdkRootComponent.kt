package ru.pelraro.authorizationsdk.di

import accountmode.AccountModeProvider
import accountmode.ActiveAccountModeProvider
import accounts3.LoginChecker
import analytics.ImapAnalytics
import analytics.TrackingImapAnalytics
import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.work.NetworkType
import androidx.work.WorkManager
import app.auth6.CookieStore
import app.billing.inventory.InventoryUseCase
import app.callbacks2.ParamsCallback
import app.credentials.ClientCredentials
import app.credentials.holder.CredentialsHolder
import app.device.ContextLabelProvider
import app.di.factory.OidcDiscoveryModule
import app.di.factory.OidcDiscoveryModule2
import app.di.factory.TokenExchangerModule
import app.session.SessionRestoreListener
import app.session.TrackingSessionRestoreListener
import app.vkid.store.VkidResultStore
import auth.callbacks2.DoneListener
import auth.config2.AuthConfig
import auth.config2.ForceVkIdSecret
import auth.vkid4.TokenExchangeRepository
import auth.vkid4.UnreachableTokenExchangeRepository
import authanalytics.AnalyticsTracker
import clientsecrets.ClientSecretsProvider
import clientsecrets.ConfigClientSecrets
import common.urls.ServerEndpoints
import common.urls.UrlsResolver
import converter.asConverterFactory
import darktheme.DarkThemeResolver
import device.info.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import mailauth.flow.MailAuthFacade
import notification.NotificationHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import platform.ExternalPlatformData
import restorenotification.RestoreSessionNotificationProvider
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pelraro.android_utils.serialization.SerializationUtils
import ru.pelraro.android_utils.wrapper.ContextResources
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.modules.feature.ImapFeatureModule
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserResolver
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.RoomAuthSdkDB
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsProcessorAuthSdk
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcDiscoverRemoteUseCase
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalRepository
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalSettings
import ru.pelraro.authorizationsdk.feature.registration.RegistrationAnalytics
import ru.pelraro.authorizationsdk.feature.registration.TrackingRegistrationAnalytics
import ru.pelraro.authorizationsdk.feature.registration.data.SignupSession
import ru.pelraro.authorizationsdk.feature.registration.presentation.RegistrationMainViewModel
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection.ParentSelectionViewModel
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.data.ExchangeResultStore
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.ReturnParamsStore
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.ReturnWorker
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreHelper
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.VKMailAuthTokenExchangerUseCase
import ru.pelraro.march.internal.work.WorkRequestScheduler
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangeUseCase
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchanger
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangerProvider
import ru.pelraro.util.log.InternalLogger
import ru.pelraro.util.log.LogFilter
import ru.pelraro.util.log.Logger
import socialrepository.SocialAuthRepository
import strings.StringIds
import token.update.AccessTokenApi
import token.update.UpdateAccessTokenRemoteSource
import token.update.UpdateAccessTokenRepositoryImpl
import ui.systembars.SystemBarsHelper
import vkid.ExchangeVkidRepository
import vkid.exchange.ExchangeResultHolder
import vkmailauthstore.VkMailAuthStore
import work.params.WorkScheduler

/**
 * The process-wide auth SDK graph: the builder takes what AuthorizationSdk.initialize() hands
 * over, the graph keeps one instance of each object it builds from the modules.
 */
internal class DaggerAuthSdkRootComponent private constructor(
    private val inputs: Builder,
) : AuthSdkRootComponent {

    private val application: Application = inputs.application!!

    private val tokenExchangerModule = TokenExchangerModule()

    private val tokenExchangeRepository: TokenExchangeRepository by lazy { UnreachableTokenExchangeRepository() }

    private val internalLogger: InternalLogger by lazy {
        InternalLogger.createLogger(baseLogger = inputs.logger!!, logFilter = LogFilter())
    }

    private val resources: Resources by lazy { ContextResources(application) }

    private val basePreferences by lazy {
        application.getSharedPreferences(BASE_PREFS_NAME, Context.MODE_PRIVATE)
    }

    private val returnParamsPreferences by lazy {
        application.getSharedPreferences(RETURN_PARAMS_PREFS_NAME, Context.MODE_PRIVATE)
    }

    private val json: Json by lazy {
        Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
            explicitNulls = false
        }
    }

    private val jsonConverter: Converter.Factory by lazy {
        Json { ignoreUnknownKeys = true }.asConverterFactory(JSON_MEDIA_TYPE.toMediaType())
    }

    private val oidcLocalRepository: OidcLocalRepository by lazy {
        val module = OidcDiscoveryModule()
        module.provideOidcDiscoveryLocalRepository(
            module.provideOidcDiscoveryLocalSource(basePreferences, resources)
        )
    }

    private val urlsResolver: UrlsResolver by lazy {
        ServerEndpoints(resources, inputs.isMiniMail || inputs.isTest, OidcLocalSettings(oidcLocalRepository))
    }

    private val credentialsHolder: CredentialsHolder by lazy {
        val authRetrofit = Retrofit.Builder()
            .client(inputs.okHttpClient!!)
            .baseUrl(urlsResolver.authUrl)
            .addConverterFactory(jsonConverter)
            .build()
        CredentialsHolder(
            UpdateAccessTokenRepositoryImpl(
                UpdateAccessTokenRemoteSource(authRetrofit.create(AccessTokenApi::class.java))
            )
        )
    }

    private val clientSecretsProvider: ClientSecretsProvider by lazy {
        ConfigClientSecrets(
            yahoo = inputs.yahooSecrets!!,
            yandex = inputs.yandexSecrets!!,
            outlook = inputs.outlookSecrets!!,
            google = inputs.googleSecrets!!,
            forceVkId = inputs.forceVkIdSecret!!,
        )
    }

    private val autologinTokenExchanger: ExternalTokenExchangeUseCase by lazy {
        tokenExchangerModule.autologinTokenExchanger(tokenExchangeRepository, inputs.autologinDataStore!!)
    }

    private val vkIdTokenExchanger: ExternalTokenExchangeUseCase by lazy {
        tokenExchangerModule.vkIdTokenExchanger(tokenExchangeRepository, inputs.vkIdFullComposeDataStore!!)
    }

    private val restoreVkTokenExchanger: ExternalTokenExchangeUseCase by lazy {
        tokenExchangerModule.restoreVkTokenExchanger(tokenExchangeRepository, inputs.restoreDataStore!!)
    }

    private val vkMailAuthTokenExchanger: ExternalTokenExchangeUseCase by lazy {
        VKMailAuthTokenExchangerUseCase(tokenExchangeRepository, inputs.vkMailAuthDataStore!!)
    }

    override fun builder(): AuthSdkComponent.Builder =
        AuthSdkComponent.Builder { sdkConfig -> ConfigComponent(sdkConfig) }

    override fun credentialsHolder(): CredentialsHolder = credentialsHolder

    override fun clientSecretsProvider(): ClientSecretsProvider = clientSecretsProvider

    override fun primaryTokenExchanger(): ExternalTokenExchangeUseCase = autologinTokenExchanger

    override fun secondaryTokenExchanger(): ExternalTokenExchangeUseCase = vkIdTokenExchanger

    override fun tertiaryTokenExchanger(): ExternalTokenExchangeUseCase = restoreVkTokenExchanger

    override fun fallbackTokenExchanger(): ExternalTokenExchangeUseCase = vkMailAuthTokenExchanger

    override fun primaryProvider(): ExternalTokenExchangerProvider =
        ExternalTokenExchangerProvider { ExternalTokenExchanger(primaryTokenExchanger()) }

    override fun secondaryProvider(): ExternalTokenExchangerProvider =
        ExternalTokenExchangerProvider { ExternalTokenExchanger(secondaryTokenExchanger()) }

    override fun tertiaryProvider(): ExternalTokenExchangerProvider =
        ExternalTokenExchangerProvider { ExternalTokenExchanger(tertiaryTokenExchanger()) }

    /** The graph of one SDK config; its objects live as long as the config's component. */
    private inner class ConfigComponent(private val sdkConfig: AuthConfig) : AuthSdkComponent {

        private val imapFeatureModule = ImapFeatureModule()

        private val imapAnalytics: ImapAnalytics by lazy { TrackingImapAnalytics(inputs.analyticsTracker!!) }

        private val registrationAnalytics: RegistrationAnalytics by lazy {
            TrackingRegistrationAnalytics(inputs.analyticsTracker!!)
        }

        private val providerParser: ProviderParserAuthSdk by lazy {
            imapFeatureModule.createProviderParser(ProviderParserResolver, internalLogger, sdkConfig.imapConfig, json)
        }

        private val imapSettingsProcessor: ImapSettingsProcessorAuthSdk by lazy {
            val repository = imapFeatureModule.createImapSettingsRepository(
                db = RoomAuthSdkDB.getDatabase(application),
                providerParserResolver = ProviderParserResolver,
                context = application,
                providerParserAuthSdk = providerParser,
                tempPath = application.filesDir.absolutePath,
                prefs = basePreferences,
                baseLogger = internalLogger,
            )
            imapFeatureModule.createImapSettingsProcessor(providerParser, repository, internalLogger, imapAnalytics)
        }

        private val oidcDiscoverRemoteUseCase: OidcDiscoverRemoteUseCase by lazy {
            val module = OidcDiscoveryModule2()
            val issuerConfig = sdkConfig.commonConfig.oidcIssuerConfig
            val retrofit = module.provideOidcRetrofit(jsonConverter, inputs.okHttpClient!!, issuerConfig)
            val remoteRepository = module.provideOidcDiscoveryRemoteRepository(
                module.provideOidcDiscoveryRemoteSource(module.provideOidcDiscoveryApi(retrofit), internalLogger)
            )
            module.provideOidcDiscoverRemoteUseCase(remoteRepository, oidcLocalRepository, issuerConfig, internalLogger)
        }

        private val sessionRestoreListener: SessionRestoreListener by lazy {
            TrackingSessionRestoreListener(inputs.analyticsTracker!!)
        }

        private val returnParamsStore: ReturnParamsStore by lazy {
            ReturnParamsStore(returnParamsPreferences, SerializationUtils)
        }

        private val sessionRestoreHelper: SessionRestoreHelper by lazy {
            val workManager = WorkManager.getInstance(application)
            val workScheduler: WorkScheduler = inputs.networkType
                ?.let { networkType -> WorkRequestScheduler(workManager) { networkType } }
                ?: WorkRequestScheduler(workManager)
            SessionRestoreHelper(
                sdkConfig.sessionRestoreConfig,
                returnParamsPreferences,
                sessionRestoreListener,
                workScheduler,
                returnParamsStore,
                internalLogger,
            )
        }

        private val notificationHelper: NotificationHelper by lazy {
            NotificationHelper(sessionRestoreListener, sessionRestoreHelper, inputs.restoreSessionNotificationProvider)
        }

        override fun inject(instance: AuthActivity) {
            throw UnsupportedOperationException("the sign-in screens' graph is not part of this build")
        }

        override fun inject(instance: ReturnWorker) {
            instance.sessionConfig = sdkConfig.sessionRestoreConfig
            instance.returnParamsStore = returnParamsStore
            instance.notificationHelper = notificationHelper
        }

        override fun imapSettingsProcessor(): ImapSettingsProcessorAuthSdk = imapSettingsProcessor

        override fun oidcDiscoverRemoteUseCase(): OidcDiscoverRemoteUseCase = oidcDiscoverRemoteUseCase

        override fun registrationViewModelFactory(): RegistrationMainViewModel.RegistrationMainViewModelFactory =
            object : RegistrationMainViewModel.RegistrationMainViewModelFactory {
                override fun create(savedStateHandle: SavedStateHandle): RegistrationMainViewModel =
                    RegistrationMainViewModel(
                        savedStateHandle,
                        Dispatchers.Default,
                        internalLogger,
                        SystemBarsHelper(),
                        registrationAnalytics,
                    )
            }

        override fun parentSelectionViewModelFactory(): ParentSelectionViewModel.ParentSelectionArgs =
            object : ParentSelectionViewModel.ParentSelectionArgs {
                override fun create(savedStateHandle: SavedStateHandle): ParentSelectionViewModel =
                    ParentSelectionViewModel(
                        savedStateHandle,
                        Dispatchers.Default,
                        inputs.isTest,
                        inputs.childRegHelper!!,
                        internalLogger,
                    )
            }
    }

    /** Takes each input once; build() checks that the required ones were given. */
    class Builder internal constructor() {
        internal var application: Application? = null
        internal var isTest: Boolean = false
        internal var isMiniMail: Boolean = false
        internal var cookieStore: CookieStore? = null
        internal var activeAccountModeProvider: ActiveAccountModeProvider? = null
        internal var okHttpClient: OkHttpClient? = null
        internal var analyticsTracker: AnalyticsTracker? = null
        internal var logger: Logger? = null
        internal var csrfHeader: String? = null
        internal var deviceInfo: DeviceInfo? = null
        internal var accountManager: AccountManager? = null
        internal var yahooSecrets: ClientCredentials? = null
        internal var yandexSecrets: ClientCredentials? = null
        internal var outlookSecrets: ClientCredentials? = null
        internal var googleSecrets: ClientCredentials? = null
        internal var forceVkIdSecret: ForceVkIdSecret? = null
        internal var hiddenServices: List<String>? = null
        internal var externalPlatformData: ExternalPlatformData? = null
        internal var advertisingIdProvider: ContextLabelProvider? = null
        internal var appReporter: DoneListener? = null
        internal var networkType: NetworkType? = null
        internal var socialLoginInfoHolderProvider: AccountModeProvider? = null
        internal var restoreSessionNotificationProvider: RestoreSessionNotificationProvider? = null
        internal var darkThemeResolver: DarkThemeResolver? = null
        internal var socialAuthRepository: SocialAuthRepository? = null
        internal var childRegHelper: SignupSession? = null
        internal var vkAppId: String? = null
        internal var clientId: String? = null
        internal var cloudWriteToSupportHelper: ParamsCallback? = null
        internal var authFeatureFactory: ((InventoryUseCase) -> MailAuthFacade)? = null
        internal var autologinDataStore: VkidResultStore? = null
        internal var vkIdFullComposeDataStore: ExchangeVkidRepository? = null
        internal var restoreDataStore: ExchangeResultHolder? = null
        internal var esiaDataStore: ExchangeResultStore? = null
        internal var vkMailAuthDataStore: VkMailAuthStore? = null
        internal var accountLoginChecker: LoginChecker? = null

        fun application(application: Application) = apply { this.application = application }
        fun isTest(isTest: Boolean) = apply { this.isTest = isTest }
        fun isMiniMail(isMiniMail: Boolean) = apply { this.isMiniMail = isMiniMail }
        fun cookieStore(cookieStore: CookieStore?) = apply { this.cookieStore = cookieStore }
        fun activeAccountModeProvider(provider: ActiveAccountModeProvider) = apply { activeAccountModeProvider = provider }
        fun okHttpClient(okHttpClient: OkHttpClient) = apply { this.okHttpClient = okHttpClient }
        fun analyticsTracker(analyticsTracker: AnalyticsTracker) = apply { this.analyticsTracker = analyticsTracker }
        fun logger(logger: Logger) = apply { this.logger = logger }
        fun csrfHeader(csrfHeader: String) = apply { this.csrfHeader = csrfHeader }
        fun deviceInfo(deviceInfo: DeviceInfo) = apply { this.deviceInfo = deviceInfo }
        fun accountManager(accountManager: AccountManager) = apply { this.accountManager = accountManager }
        fun yahooSecrets(secrets: ClientCredentials) = apply { yahooSecrets = secrets }
        fun yandexSecrets(secrets: ClientCredentials) = apply { yandexSecrets = secrets }
        fun outlookSecrets(secrets: ClientCredentials) = apply { outlookSecrets = secrets }
        fun googleSecrets(secrets: ClientCredentials) = apply { googleSecrets = secrets }
        fun forceVkIdSecret(secret: ForceVkIdSecret) = apply { forceVkIdSecret = secret }
        fun hiddenServices(services: List<String>) = apply { hiddenServices = services }
        fun externalPlatformData(data: ExternalPlatformData) = apply { externalPlatformData = data }
        fun advertisingIdProvider(provider: ContextLabelProvider) = apply { advertisingIdProvider = provider }
        fun appReporter(reporter: DoneListener?) = apply { appReporter = reporter }
        fun networkType(networkType: NetworkType?) = apply { this.networkType = networkType }
        fun socialLoginInfoHolderProvider(provider: AccountModeProvider) = apply { socialLoginInfoHolderProvider = provider }
        fun restoreSessionNotificationProvider(provider: RestoreSessionNotificationProvider?) =
            apply { restoreSessionNotificationProvider = provider }
        fun darkThemeResolver(resolver: DarkThemeResolver) = apply { darkThemeResolver = resolver }
        fun socialAuthRepository(repository: SocialAuthRepository) = apply { socialAuthRepository = repository }
        fun childRegHelper(session: SignupSession) = apply { childRegHelper = session }
        fun vkAppId(vkAppId: String?) = apply { this.vkAppId = vkAppId }
        fun clientId(clientId: String?) = apply { this.clientId = clientId }
        fun cloudWriteToSupportHelper(helper: ParamsCallback?) = apply { cloudWriteToSupportHelper = helper }
        fun authFeatureFactory(factory: (InventoryUseCase) -> MailAuthFacade) = apply { authFeatureFactory = factory }
        fun autologinDataStore(store: VkidResultStore) = apply { autologinDataStore = store }
        fun vkIdFullComposeDataStore(store: ExchangeVkidRepository) = apply { vkIdFullComposeDataStore = store }
        fun restoreDataStore(store: ExchangeResultHolder) = apply { restoreDataStore = store }
        fun esiaDataStore(store: ExchangeResultStore) = apply { esiaDataStore = store }
        fun vkMailAuthDataStore(store: VkMailAuthStore) = apply { vkMailAuthDataStore = store }
        fun accountLoginChecker(checker: LoginChecker) = apply { accountLoginChecker = checker }

        fun build(): AuthSdkRootComponent {
            requireSet(application, "application")
            requireSet(activeAccountModeProvider, "activeAccountModeProvider")
            requireSet(okHttpClient, "okHttpClient")
            requireSet(analyticsTracker, "analyticsTracker")
            requireSet(logger, "logger")
            requireSet(csrfHeader, "csrfHeader")
            requireSet(deviceInfo, "deviceInfo")
            requireSet(accountManager, "accountManager")
            requireSet(yahooSecrets, "yahooSecrets")
            requireSet(yandexSecrets, "yandexSecrets")
            requireSet(outlookSecrets, "outlookSecrets")
            requireSet(googleSecrets, "googleSecrets")
            requireSet(forceVkIdSecret, "forceVkIdSecret")
            requireSet(hiddenServices, "hiddenServices")
            requireSet(externalPlatformData, "externalPlatformData")
            requireSet(advertisingIdProvider, "advertisingIdProvider")
            requireSet(socialLoginInfoHolderProvider, "socialLoginInfoHolderProvider")
            requireSet(darkThemeResolver, "darkThemeResolver")
            requireSet(socialAuthRepository, "socialAuthRepository")
            requireSet(childRegHelper, "childRegHelper")
            requireSet(authFeatureFactory, "authFeatureFactory")
            requireSet(autologinDataStore, "autologinDataStore")
            requireSet(vkIdFullComposeDataStore, "vkIdFullComposeDataStore")
            requireSet(restoreDataStore, "restoreDataStore")
            requireSet(esiaDataStore, "esiaDataStore")
            requireSet(vkMailAuthDataStore, "vkMailAuthDataStore")
            requireSet(accountLoginChecker, "accountLoginChecker")
            return DaggerAuthSdkRootComponent(this)
        }

        private fun requireSet(value: Any?, name: String) {
            checkNotNull(value) { "$name must be set" }
        }
    }

    companion object {
        private const val BASE_PREFS_NAME = "auth_sdk_base_prefs_name"
        private const val RETURN_PARAMS_PREFS_NAME = "auth_sdk_return_params_prefs_name"
        private const val JSON_MEDIA_TYPE = "application/json; charset=UTF8"

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
