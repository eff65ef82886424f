package ru.pelraro.authorizationsdk.di

import accountmode.AccountModeProvider
import accountmode.ActiveAccountModeProvider
import accounts2.GoogleAccountProvider
import accounts3.AccountManagerDelegate
import accounts3.LoginChecker
import analytics.ImapAnalytics
import analytics.TrackingImapAnalytics
import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.work.NetworkType
import androidx.work.WorkManager
import api.signup.RegistrationApi
import app.auth6.CookieStore
import app.billing.inventory.InventoryUseCase
import app.callbacks2.ParamsCallback
import app.credentials.ClientCredentials
import app.credentials.holder.CredentialsHolder
import app.device.ContextLabelProvider
import app.di.factory.AuthInteractorModule
import app.di.factory.AuthSdkBaseModule
import app.di.factory.OidcDiscoveryModule
import app.di.factory.OidcDiscoveryModule2
import app.di.factory.TokenExchangerModule
import app.session.SessionRestoreListener
import app.session.TrackingSessionRestoreListener
import app.vkid.store.VkidResultStore
import auth.callbacks2.DoneListener
import auth.callbacks2.TrackingGroupActionListener
import auth.callbacks2.TrackingGroupResultListener
import auth.callbacks2.TrackingLoginEventListener
import auth.config2.AuthConfig
import auth.config2.ForceVkIdSecret
import auth.cookie.TsaCookieRepository
import auth.signup.SignupDataMapper
import auth.vkid4.TokenExchangeRepository
import auth.vkid4.UnreachableTokenExchangeRepository
import authanalytics.AnalyticsTracker
import clientsecrets.ClientSecretsProvider
import clientsecrets.ConfigClientSecrets
import common.urls.ServerEndpoints
import common.urls.UrlsResolver
import component.holder.ComponentsProvider
import converter.asConverterFactory
import darktheme.DarkThemeResolver
import device.info.DeviceInfo
import deviceid.DeviceIdProviderImpl
import errors.ErrorMediator
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import mailauth.flow.MailAuthFacade
import metrics.Analytics
import metrics.TrackingAnalytics
import modelistener.TrackingModeResultListener
import net.torbeto.RetryInterceptorFactory
import network.interceptor.AppVersionProvider
import network.interceptor.AuthRequestInterceptor
import notification.NotificationHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import platform.ExternalPlatformData
import request.DeviceParamsBuilder
import restorenotification.RestoreSessionNotificationProvider
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pelraro.android_utils.serialization.SerializationUtils
import ru.pelraro.android_utils.webview.SystemUserAgentProvider
import ru.pelraro.android_utils.wrapper.ContextResources
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.data.client.calladapter.SuccessBodyAdapterFactory
import ru.pelraro.authorizationsdk.data.common.AuthService2
import ru.pelraro.authorizationsdk.data.common.CommonAuthorizationRepository
import ru.pelraro.authorizationsdk.data.externalaccount.AuthRequestParams
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi
import ru.pelraro.authorizationsdk.data.externalaccount.ExternalAccMailAuthorizationRepository
import ru.pelraro.authorizationsdk.di.modules.feature.ImapFeatureModule
import ru.pelraro.authorizationsdk.di.modules.feature.ImapLoginFeatureModule
import ru.pelraro.authorizationsdk.di.modules.feature.OkAuthModule
import ru.pelraro.authorizationsdk.di.modules.feature.PhoneAuthFeatureModule
import ru.pelraro.authorizationsdk.di.modules.feature.SessionRestoreModule
import ru.pelraro.authorizationsdk.di.modules.feature.VkIdModule
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityAnalytics
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback
import ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModel
import ru.pelraro.authorizationsdk.feature.authactivity.TrackingAuthActivityCallback
import ru.pelraro.authorizationsdk.feature.authactivity.data.external.ExternalAuthAllowanceApi
import ru.pelraro.authorizationsdk.feature.authactivity.data.external.ExternalAuthAllowanceRepositoryImpl
import ru.pelraro.authorizationsdk.feature.authactivity.domain.external.ExternalAuthInteractor
import ru.pelraro.authorizationsdk.feature.authactivity.domain.external.ExternalAuthInteractorImpl
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthInteractor
import ru.pelraro.authorizationsdk.feature.authactivity.vk.TrackingVkAuthListener
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish.FinishAutologinUseCaseImpl
import ru.pelraro.authorizationsdk.feature.login.domain.vkid.FinishVkIdUseCaseImpl
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserResolver
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.RoomAuthSdkDB
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsProcessorAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsRepository
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.interactor.LocalImapInteractor
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcDiscoverRemoteUseCase
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalRepository
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalSettings
import ru.pelraro.authorizationsdk.feature.ok.presentation.OKZensaBex
import ru.pelraro.authorizationsdk.feature.registration.RegistrationAnalytics
import ru.pelraro.authorizationsdk.feature.registration.TrackingRegistrationAnalytics
import ru.pelraro.authorizationsdk.feature.registration.data.SignupDataRepositoryImpl
import ru.pelraro.authorizationsdk.feature.registration.data.SignupSession
import ru.pelraro.authorizationsdk.feature.registration.presentation.RegistrationMainViewModel
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection.ParentSelectionViewModel
import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper.FinishRestoreUseCaseImpl
import ru.pelraro.authorizationsdk.feature.socialauth.analytics.SocialAuthAnalytics
import ru.pelraro.authorizationsdk.feature.socialauth.analytics.TrackingSocialAuthAnalytics
import ru.pelraro.authorizationsdk.feature.socialauth.domain.RegEventProvider
import ru.pelraro.authorizationsdk.feature.socialauth.domain.SocialAuthFacade
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.SocialAuthViewModel
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.data.ExchangeResultStore
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.ReturnParamsStore
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.ReturnWorker
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreDelegate
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreHelper
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.VKMailAuthTokenExchangerUseCase
import ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.VkIdFragmentSupportViewModel
import ru.pelraro.march.internal.work.WorkRequestScheduler
import ru.pelraro.network.utils.device.DeviceInfoProvider
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangeUseCase
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchanger
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangerProvider
import ru.pelraro.util.log.InternalLogger
import ru.pelraro.util.log.LogFilter
import ru.pelraro.util.log.Logger
import signupdata.SignupDataFacade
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
import zensabex.AuthAnalyticsSdk
import zensabex.ZensaBex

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

    private val authSdkBaseModule = AuthSdkBaseModule()

    private val accountManagerDelegate: AccountManagerDelegate by lazy {
        authSdkBaseModule.provideAccountLoginChecker(
            application,
            inputs.accountManager!!,
            inputs.accountType!!,
            inputs.accountLoginChecker!!,
        )
    }

    // The platform params as DeviceInfoModule builds them (device id provider, device info, advertising id).
    private val deviceParamsBuilder: DeviceParamsBuilder by lazy {
        val platformData = inputs.externalPlatformData!!
        val deviceInfo = inputs.deviceInfo!!
        DeviceParamsBuilder(
            authExtendId = platformData.authExtendId,
            authFirstDistributor = platformData.authFirstDistributor,
            authCurrentDistributor = platformData.authCurrentDistributor,
            deviceIdProvider = DeviceIdProviderImpl(
                application,
                inputs.logger!!,
                GoogleAccountProvider(inputs.logger!!, inputs.accountManager!!),
            ),
            advertisingIdProvider = inputs.advertisingIdProvider!!,
            deviceInfo = DeviceInfoProvider(
                appVersion = deviceInfo.appVersion,
                versionCode = deviceInfo.versionCode,
                playServicesVersion = deviceInfo.playServicesVersion,
                deviceId = deviceInfo.deviceId,
                language = deviceInfo.language,
                country = deviceInfo.country,
                timeZone = deviceInfo.timeZone,
                type = deviceInfo.type,
                userAgentProvider = { SystemUserAgentProvider.get(application) },
                simOperator = deviceInfo.simOperator,
            ),
            firebaseIdProvider = platformData.firebaseIdProvider,
        )
    }

    // The auth client: logging, retry, platform params and signing. No request analytics: request times aren't reported.
    private val authOkHttpClient: OkHttpClient by lazy {
        val authLogger = internalLogger.createLogger("AuthNetwork")
        authSdkBaseModule.provideAuthOkHttpClient(
            internalLogger,
            inputs.okHttpClient!!,
            HttpLoggingInterceptor { message -> authLogger.d(message) }.setLevel(HttpLoggingInterceptor.Level.BASIC),
            AuthRequestInterceptor(
                application,
                deviceParamsBuilder,
                inputs.csrfHeader!!,
                AppVersionProvider.getAppVersion(application, internalLogger.logger),
            ),
            RetryInterceptorFactory.create(internalLogger.createLogger("RetryInterceptor"), null),
        )
    }

    // For the APIs that return network3.ApiResult (and the registration API, whose bodies come unwrapped).
    private fun apiResultRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .client(authOkHttpClient)
        .baseUrl(baseUrl)
        .addConverterFactory(jsonConverter)
        .addCallAdapterFactory(SuccessBodyAdapterFactory(internalLogger.createLogger("NetworkResponseAdapterFactory")))
        .build()

    private val authRetrofit: Retrofit by lazy {
        authSdkBaseModule.provideAuthRetrofit(jsonConverter, authOkHttpClient, urlsResolver)
    }

    private val zensaBex: ZensaBex by lazy { ZensaBex(AuthAnalyticsSdk, resources, internalLogger) }

    private val commonAuthorizationRepository: CommonAuthorizationRepository by lazy {
        CommonAuthorizationRepository(
            Dispatchers.IO,
            apiResultRetrofit(urlsResolver.getCommonAuthBaseUrl()).create(AuthService2::class.java),
            AuthRequestParams(),
            zensaBex,
            urlsResolver,
            inputs.clientId,
        )
    }

    private val externalAccMailAuthorizationRepository: ExternalAccMailAuthorizationRepository by lazy {
        ExternalAccMailAuthorizationRepository(
            Dispatchers.IO,
            apiResultRetrofit(urlsResolver.getExternalAccountBaseUrl()).create(CommonExternalAccMailApi::class.java),
            zensaBex,
            inputs.clientId,
        )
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

        private val imapSettingsRepository: ImapSettingsRepository by lazy {
            imapFeatureModule.createImapSettingsRepository(
                db = RoomAuthSdkDB.getDatabase(application),
                providerParserResolver = ProviderParserResolver,
                context = application,
                providerParserAuthSdk = providerParser,
                tempPath = application.filesDir.absolutePath,
                prefs = basePreferences,
                baseLogger = internalLogger,
            )
        }

        private val imapSettingsProcessor: ImapSettingsProcessorAuthSdk by lazy {
            imapFeatureModule.createImapSettingsProcessor(providerParser, imapSettingsRepository, internalLogger, imapAnalytics)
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

        private val analytics: Analytics by lazy { TrackingAnalytics(inputs.analyticsTracker!!) }

        private val socialAuthAnalytics: SocialAuthAnalytics by lazy {
            TrackingSocialAuthAnalytics(inputs.analyticsTracker!!)
        }

        // One callback for AuthActivityAnalytics, AuthRequest and LocalImapInteractor.
        private val authActivityCallback: AuthActivityCallback by lazy {
            TrackingAuthActivityCallback(inputs.analyticsTracker!!)
        }

        private val sessionRestoreDelegate: SessionRestoreDelegate by lazy {
            val module = SessionRestoreModule()
            module.provideSessionRestoreController(
                accountManagerDelegate,
                sessionRestoreHelper,
                module.provideSessionRestoreScheduler(sessionRestoreHelper, sdkConfig),
                internalLogger,
            )
        }

        // Each of these backs two interfaces: the finish state and the social auth action.
        private val finishVkId: FinishVkIdUseCaseImpl by lazy {
            authSdkBaseModule.createFinishVkIdUseCaseImpl(internalLogger, inputs.vkIdFullComposeDataStore!!)
        }

        private val finishAutologin: FinishAutologinUseCaseImpl by lazy {
            authSdkBaseModule.createFinishAutologinUseCaseImpl(internalLogger, inputs.autologinDataStore!!)
        }

        private val finishRestore: FinishRestoreUseCaseImpl by lazy {
            authSdkBaseModule.createFinishRestoreUseCaseImpl(internalLogger, inputs.restoreDataStore!!)
        }

        private val socialAuthFacade: SocialAuthFacade by lazy {
            val commonConfig = sdkConfig.commonConfig
            SocialAuthFacade(
                application,
                Dispatchers.Default,
                Dispatchers.IO,
                inputs.socialAuthRepository!!,
                sdkConfig.socialAuthConfig,
                finishAutologin.takeIf { commonConfig.isNewAutologinLogicEnabled },
                finishRestore.takeIf { commonConfig.isNewRestoreLogicEnabled },
                finishVkId.takeIf { commonConfig.isVkIdComposeLogicEnabled },
            )
        }

        // Shared: the screens set the delegate, AuthViewModel shows the errors.
        private val errorMediator: ErrorMediator by lazy { authSdkBaseModule.createErrorMediator(internalLogger) }

        private val regEventProvider: RegEventProvider by lazy { RegEventProvider(internalLogger) }

        private val stepHolder: StepHolder by lazy { PhoneAuthFeatureModule().createCloudFlavor() }

        private val localImapInteractor: LocalImapInteractor by lazy {
            val loginModule = ImapLoginFeatureModule()
            imapFeatureModule.createLocalImapInteractor(
                Dispatchers.Default,
                providerParser,
                imapSettingsProcessor,
                loginModule.createImapOAuthStateUseCase(loginModule.createResourcesRepository(resources)),
                imapFeatureModule.createProviderInfoUseCase(providerParser, imapSettingsRepository, internalLogger),
                loginModule.createCheckCredentialsRepository(internalLogger),
                loginModule.createImapLoginRepository(internalLogger, resources),
                authActivityCallback,
                imapAnalytics,
                internalLogger,
            )
        }

        // No cloud Google repository: AuthInteractor takes its other Google branch.
        private val authInteractor: AuthInteractor by lazy {
            AuthInteractorModule().authInteractor(
                dagger.Lazy<LocalImapInteractor> { localImapInteractor },
                authSdkBaseModule.provideSecondStepRepository(
                    TsaCookieRepository(Provider<Context> { application }, inputs.cookieStore)
                ),
                commonAuthorizationRepository,
                externalAccMailAuthorizationRepository,
                null,
                internalLogger,
                sdkConfig.imapConfig,
            )
        }

        private val externalAuthInteractor: ExternalAuthInteractor by lazy {
            ExternalAuthInteractorImpl(
                isNewExternalAuthEnabled = sdkConfig.commonConfig.isNewExternalAuthEnabled,
                repository = ExternalAuthAllowanceRepositoryImpl(
                    apiResultRetrofit(urlsResolver.getAuthActivityUrl()).create(ExternalAuthAllowanceApi::class.java)
                ),
            )
        }

        private val mailAuthFacade: MailAuthFacade by lazy {
            val module = VkIdModule()
            module.provideMailAuthProvider(
                module.provideVkIdStateAgTokenUseCase(
                    module.provideVkIdStateAgTokenRepository(
                        internalLogger,
                        module.provideVkIdStateAgRemoteSource(module.provideVkIdStateAgApi(authRetrofit)),
                    )
                ),
                inputs.authFeatureFactory!!,
            )
        }

        // A host without an appReporter gets NoDoneListener: finishing an authorization reports to nobody.
        private val authViewModelFactory = AuthViewModel.Factory { stateHandle ->
            AuthViewModel(
                stateHandle,
                Dispatchers.IO,
                Dispatchers.Main.immediate,
                internalLogger,
                VkIdModule().provideJaldeVanUseCase(tokenExchangeRepository),
                finishVkId,
                authSdkBaseModule.provideAccountLoginRepository(accountManagerDelegate),
                TrackingVkAuthListener(inputs.analyticsTracker!!),
                inputs.appReporter ?: NoDoneListener,
                sdkConfig,
                TrackingLoginEventListener(inputs.analyticsTracker!!),
                AuthActivityAnalytics(authActivityCallback),
                TrackingGroupActionListener(inputs.analyticsTracker!!),
                TrackingGroupResultListener(inputs.analyticsTracker!!),
                authInteractor,
                AuthInteractorModule().authRequest(sdkConfig.imapConfig, authActivityCallback),
                resources,
                errorMediator,
                inputs.socialLoginInfoHolderProvider!!,
                externalAuthInteractor,
                ComponentsProvider,
                regEventProvider,
                dagger.Lazy<MailAuthFacade> { mailAuthFacade },
                stepHolder,
            )
        }

        private val vkIdFragmentSupportViewModelFactory =
            object : VkIdFragmentSupportViewModel.VkIdFragmentSupportViewModelFactory {
                override fun create(savedStateHandle: SavedStateHandle): VkIdFragmentSupportViewModel =
                    VkIdFragmentSupportViewModel(
                        savedStateHandle,
                        internalLogger,
                        SystemBarsHelper(),
                        socialAuthAnalytics,
                        Dispatchers.Default,
                        TrackingModeResultListener(inputs.analyticsTracker!!),
                    )
            }

        private val okAuthModule = OkAuthModule()

        private val okZensaBex: OKZensaBex by lazy {
            val config = sdkConfig.cloudAuthConfig
            okAuthModule.provideOKZensaBex(
                okAuthModule.provideOKAuthSdk(application, config, internalLogger),
                inputs.logger!!,
                config,
            )
        }

        private val signupDataFacade: SignupDataFacade by lazy {
            SignupDataFacade(
                SignupDataRepositoryImpl(
                    apiResultRetrofit(urlsResolver.registrationUrl()).create(RegistrationApi::class.java),
                    SignupDataMapper(),
                    internalLogger,
                )
            )
        }

        private val socialAuthFactory = object : SocialAuthViewModel.ViewModelFactory2 {
            override fun create(savedStateHandle: SavedStateHandle): SocialAuthViewModel =
                SocialAuthViewModel(
                    savedStateHandle,
                    Dispatchers.Default,
                    Dispatchers.Main.immediate,
                    inputs.logger!!,
                    SystemBarsHelper(),
                    socialAuthFacade,
                    socialAuthAnalytics,
                    signupDataFacade,
                    sdkConfig.regConfig,
                    sdkConfig.socialAuthConfig,
                    sdkConfig,
                )
        }

        override fun inject(instance: AuthActivity) {
            instance.baseLogger = internalLogger
            instance.authViewModelFactory = authViewModelFactory
            instance.socialAuthFactory = socialAuthFactory
            instance.vkIdFragmentSupportViewModelFactory = vkIdFragmentSupportViewModelFactory
            instance.analytics = analytics
            instance.sessionRestoreDelegate = sessionRestoreDelegate
            instance.okOZensaBex = dagger.Lazy<OKZensaBex> { okZensaBex }
            instance.darkThemeResolver = inputs.darkThemeResolver!!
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
        internal var accountType: String? = null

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
        fun accountType(accountType: String) = apply { this.accountType = accountType }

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
            requireSet(accountType, "accountType")
            return DaggerAuthSdkRootComponent(this)
        }

        private fun requireSet(value: Any?, name: String) {
            checkNotNull(value) { "$name must be set" }
        }
    }

    /** Used when the host passes no appReporter: finishing an authorization reports to nobody. */
    private object NoDoneListener : DoneListener {
        override fun onDone() = Unit
    }

    companion object {
        private const val BASE_PREFS_NAME = "auth_sdk_base_prefs_name"
        private const val RETURN_PARAMS_PREFS_NAME = "auth_sdk_return_params_prefs_name"
        private const val JSON_MEDIA_TYPE = "application/json; charset=UTF8"

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
