/*
 * Sets up the authorization SDK in two stages, with all state kept in one process-wide object.
 * First, initialize builds the analytics tracker and the root Dagger component and stores a config
 * listener. Then setConfig runs that listener with an AuthConfig. The listener pushes flags into
 * AuthSdkDependencies, keeps the config for the mail-auth settings, builds and registers a
 * per-config AuthSdkComponent, starts IMAP and OIDC background work, and wires token exchangers
 * and providers for social sign-in. Mail-auth settings are built on demand from the stored config
 * and fall back to defaults until a config arrives. initializedState becomes true once the first
 * config has been applied.
 */
package ru.pelraro.authorizationsdk.external.api

import auth.config.VkConfig
import authanalytics.AnalyticsConsumer
import authanalytics.AnalyticsTracker
import authanalytics.LoggingAnalyticsConsumer
import auth.config2.AuthConfig
import auth.config2.ForceVkIdSecret
import com.vk.core.util.createLazy
import app.credentials.holder.CredentialsHolder
import clientsecrets.ClientSecretsProvider
import socialinit.SocialAuthInitContainer
import di.registry.ComponentRegistry
import mail.auth.config.MailAuthConfigProvider
import mailauth.flow.MailAuthFacade
import accountmode.AccountModeProvider
import accountmode.ActiveAccountModeProvider
import app.auth6.CookieStore
import platform.ExternalPlatformData
import device.info.DeviceInfo
import app.device.ContextLabelProvider
import app.credentials.ClientCredentials
import auth.callbacks2.DoneListener
import restorenotification.RestoreSessionNotificationProvider
import app.auth.apps.AppAvailabilityChecker
import darktheme.DarkThemeResolver
import darktheme.DefaultAppAvailabilityChecker
import socialrepository.SocialAuthRepository
import app.vkid.store.InMemoryVkidResultStore
import app.vkid.store.VkidResultStore
import vkid.ExchangeVkidRepository
import vkid.InMemoryExchangeVkidRepository
import vkid.exchange.ExchangeResultHolder
import vkid.exchange.ExchangeResultHolderImpl
import vkmailauthstore.InMemoryVkMailAuthStore
import vkmailauthstore.VkMailAuthStore
import accounts3.LoginChecker as AccountLoginChecker
import app.callbacks2.ParamsCallback
import http.HttpClientHolder
import app.solbenex.SensitiveFormats
import app.billing.inventory.InventoryUseCase
import android.accounts.AccountManager
import android.app.Application
import android.content.res.Configuration
import androidx.work.NetworkType
import com.vk.mail.auth.api.config.model.MailAuthFlavor
import com.vk.mail.auth.api.config.model.MailAuthLoginConfig
import com.vk.mail.auth.api.config.model.MailAuthSuggestionsConfig
import com.vk.mail.auth.api.config.model.MailRestoreConfig
import com.vk.mail.auth.api.config.model.MailWhitePromoConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import java.util.concurrent.atomic.AtomicBoolean
import ru.pelraro.authorizationsdk.di.AuthSdkComponent
import ru.pelraro.authorizationsdk.di.AuthSdkDependencies
import ru.pelraro.authorizationsdk.di.AuthSdkRootComponent
import ru.pelraro.authorizationsdk.di.DaggerAuthSdkRootComponent
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSourceAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsProcessorAuthSdk
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcDiscoverRemoteUseCase
import ru.pelraro.authorizationsdk.feature.registration.data.SignupSession
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.data.ExchangeResultStore
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.data.InMemoryExchangeResultStore
import ru.pelraro.social.auth.presentation.SocialAuthStartup
import ru.pelraro.social_auth.domain.AuthHostsConfig
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchanger
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangerProvider
import ru.pelraro.social_auth.presentation.SocialAuthSdk
import ru.pelraro.social_auth.utils.ContextDrawableFetcher
import ru.pelraro.util.log.AndroidLogger
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.LogFilter
import ru.pelraro.util.log.Logger

/**
 * All fields below are shared by every caller, and setConfig does nothing until initialize has
 * stored its listener.
 */
internal object AuthorizationSdk {

    private val log: Log = Log.getLog("AuthorizationSdk")

    /**
     * Loads the built-in IMAP provider list first and then the JSON from the config, tagged as
     * ImapSourceAuthSdk.CONFIG. How the two sets combine is decided by the processor.
     */
    private fun applyImapProviders(
        providersData: String,
        imapSettingsProcessor: ImapSettingsProcessorAuthSdk,
    ) {
        imapSettingsProcessor.processPredefinedProviders()
        imapSettingsProcessor.processProvidersInfoJson(providersData, ImapSourceAuthSdk.CONFIG)
    }

    /**
     * Runs as the suspend block handed to SocialAuthStartup.enable. It builds a context whose
     * night mode follows the social init config's dark-theme callback, then starts the super app
     * kit with that context, the flow and VK configs, hosts from resources, an analytics adapter
     * and the shared HTTP client.
     */
    private suspend fun initSocialAuthSdk(
        socialAuthSdk: SocialAuthSdk,
        application: Application,
        socialInitConfig: SocialAuthInitContainer,
        externalOkHttpClient: OkHttpClient,
        isTest: Boolean,
        isMiniMail: Boolean,
        analytics: AnalyticsTracker,
    ) {
        val flowConfig = socialInitConfig.flowConfig
        // Social auth screens follow their own theme flag instead of the application's night mode
        val nightMode = if (socialInitConfig.vkInitConfig.isDarkThemeActive.invoke()) {
            Configuration.UI_MODE_NIGHT_YES
        } else {
            Configuration.UI_MODE_NIGHT_NO
        }
        // Copies the application configuration, so changing uiMode here leaves the application's
        // own resources untouched.
        val configuration = Configuration(application.resources.configuration)
        // Replaces only the night bits and keeps the rest of uiMode. With uiMode 0x11 (normal
        // type, night no) and dark theme on, 0x11 and not 0x30 gives 0x01, and or 0x20 gives 0x21.
        configuration.uiMode = nightMode or (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
        val themedContext = application.createConfigurationContext(configuration)
        val vkInitConfig = socialInitConfig.vkInitConfig
        // The sign-in hosts are read from the application's resources.
        val authHostsConfig = AuthHostsConfig(application.resources)
        val analyticsAdapter = createAnalyticsAdapter(analytics)
        // Drawables of the social sign-in screens are fetched through the themed context.
        val uiConfig = ContextDrawableFetcher(themedContext)
        // Log messages from the kit are forwarded to this object's debug log through the lambda.
        socialAuthSdk.initSuperAppKit(
            application,
            flowConfig,
            vkInitConfig,
            authHostsConfig,
            isTest,
            false,
            analyticsAdapter,
            socialInitConfig.extraParams,
            externalOkHttpClient,
            { log.d(it) },
            uiConfig
        )
    }

    /**
     * Set in initialize; each invocation asks the root component for the holder rather than
     * caching it in this object.
     */
    private var credentialsHolderProvider: (() -> CredentialsHolder)? = null

    /**
     * Same deferred lookup as above, for client secrets.
     */
    private var clientSecretsProvider: (() -> ClientSecretsProvider)? = null

    private var errorReporter: ((Throwable, Map<String, String>) -> Unit)? = null

    /**
     * The last AuthConfig applied through setConfig. It is null until then, which is why the
     * mail-auth config builders fall back to defaults.
     */
    private var currentConfig: AuthConfig? = null

    /**
     * Restore flags taken from the same config; while null, every restore option is reported as
     * enabled.
     */
    private var restoreFlags: VkConfig.RestoreVkidFlags? = null

    /**
     * Created in initialize and read with !! when the social kit starts, so initialize must run
     * before setConfig.
     */
    private var analytics: AnalyticsTracker? = null

    /**
     * Captures everything initialize received; setConfig is a no-op while this is null.
     */
    private var configListener: ((AuthConfig) -> Unit)? = null

    /**
     * False until the listener has finished setupSdk for the first config; later configs leave it
     * true.
     */
    private val initializedState = MutableStateFlow(false)

    /**
     * Read-only view of the flag, so callers can wait for the first setConfig to complete without
     * being able to change it.
     */
    fun getInitialized(): StateFlow<Boolean> = initializedState

    /**
     * Only logs uncaught failures. A crash in a coroutine on the default startup scope, or in OIDC
     * discovery, ends after logging.
     */
    private val exceptionHandler: CoroutineExceptionHandler by createLazy {
        CoroutineExceptionHandler { _, throwable ->
            log.e("Unhandled coroutine exception", throwable)
        }
    }

    /**
     * Builds the analytics tracker and the root component and stores a config listener, but
     * applies no config: nothing is registered and initializedState stays false until setConfig
     * runs. Missing data stores are replaced with in-memory implementations. Calling it again
     * replaces the component, the providers and the listener.
     */
    fun initialize(
        appStartupScope: CoroutineScope = CoroutineScope(Dispatchers.Default + exceptionHandler),
        application: Application,
        isTest: Boolean = false,
        isMiniMail: Boolean = false,
        accountManager: AccountManager,
        accountType: String,
        activeAccountModeProvider: ActiveAccountModeProvider,
        logger: Logger = AndroidLogger("AuthSdk"),
        tsaCookieStore: CookieStore? = null,
        analyticsConsumer: AnalyticsConsumer = LoggingAnalyticsConsumer(logger),
        externalOkHttpClient: OkHttpClient = HttpClientHolder.createClient(),
        authCsrfHeader: String = "",
        hiddenByConfigServices: List<String> = emptyList(),
        externalPlatformData: ExternalPlatformData = ExternalPlatformData(),
        deviceInfo: DeviceInfo = DeviceInfo(),
        socialLoginInfoHolderProvider: AccountModeProvider,
        advertisingIdProvider: ContextLabelProvider = ContextLabelProvider { null },
        yahooSecrets: ClientCredentials = ClientCredentials("", ""),
        yandexSecrets: ClientCredentials = ClientCredentials("", ""),
        outlookSecrets: ClientCredentials = ClientCredentials("", ""),
        googleSecrets: ClientCredentials = ClientCredentials("", ""),
        forceVkIdSecret: ForceVkIdSecret = ForceVkIdSecret("", ""),
        socialAuthInitContainer: (() -> SocialAuthInitContainer)? = null,
        appReporter: DoneListener? = null,
        networkType: NetworkType?,
        restoreSessionNotificationProvider: RestoreSessionNotificationProvider? = null,
        darkThemeResolver: DarkThemeResolver = DefaultAppAvailabilityChecker(),
        socialAuthRepository: SocialAuthRepository,
        childRegHelper: SignupSession,
        clientId: String? = null,

        //! DataStore
        autologinDataStoreRepository: VkidResultStore? = null,
        vkIdFullComposeDataStoreRepository: ExchangeVkidRepository? = null,
        restoreDataStoreRepository: ExchangeResultHolder? = null,
        esiaDataStoreRepository: ExchangeResultStore? = null,
        vkMailAuthDataStoreRepository: VkMailAuthStore? = null,
        accountLoginChecker: AccountLoginChecker,

        //! Mail Auth
        vkBindDomainsSuggestions: List<String> = emptyList(),

        cloudWriteToSupportHelper: ParamsCallback? = null,
    ) {
        // Invoked once here and captured by the listener. It is null when no factory is given, and
        // setupSdk then disables social startup.
        val socialInitContainer = socialAuthInitContainer?.invoke()

        // The log filter is lazy, so the sensitive token formats are added to it only when the
        // tracker first needs it.
        this.analytics = AnalyticsTracker(
            analyticsConsumer = analyticsConsumer,
            logFilter = lazy {
                LogFilter().apply {
                    addTokenConstraints(
                        *SensitiveFormats.formats.toTypedArray()
                    )
                }
            }
        )

        // analytics was assigned just above, so the !! cannot fail here. The mail-auth facade is
        // not built yet: authFeatureFactory gives the component a lambda that builds it with the
        // interactor the component supplies.
        val localSdkComponent = DaggerAuthSdkRootComponent.builder()
            .application(application)
            .isTest(isTest)
            .isMiniMail(isMiniMail)
            .cookieStore(tsaCookieStore)
            .activeAccountModeProvider(activeAccountModeProvider)
            .okHttpClient(externalOkHttpClient)
            .analyticsTracker(analytics!!)
            .logger(logger)
            .csrfHeader(authCsrfHeader)
            .deviceInfo(deviceInfo)
            .accountManager(accountManager)
            .accountType(accountType)
            .yahooSecrets(SecretsMapper.mapYahoo(yahooSecrets))
            .yandexSecrets(SecretsMapper.mapYandex(yandexSecrets))
            .outlookSecrets(SecretsMapper.mapOutlook(outlookSecrets))
            .googleSecrets(SecretsMapper.mapGoogle(googleSecrets))
            .forceVkIdSecret(forceVkIdSecret)
            .hiddenServices(hiddenByConfigServices)
            .externalPlatformData(externalPlatformData)
            .advertisingIdProvider(advertisingIdProvider)
            .appReporter(appReporter)
            .networkType(networkType)
            .socialLoginInfoHolderProvider(socialLoginInfoHolderProvider)
            .restoreSessionNotificationProvider(restoreSessionNotificationProvider)
            .darkThemeResolver(darkThemeResolver)
            .socialAuthRepository(socialAuthRepository)
            .childRegHelper(childRegHelper)
            .vkAppId(socialInitContainer?.flowConfig?.clientId)
            .clientId(clientId)
            .cloudWriteToSupportHelper(cloudWriteToSupportHelper)
            .authFeatureFactory { vkIdStateAgTokenInteractor ->
                createLoginFeature(
                    application = application,
                    scope = appStartupScope,
                    analyticsConsumer = analyticsConsumer,
                    vkIdStateAgTokenInteractor = vkIdStateAgTokenInteractor,
                    vkBindDomainsSuggestions = vkBindDomainsSuggestions,
                    accountLoginChecker = accountLoginChecker,
                )
            }
            .autologinDataStore(autologinDataStoreRepository ?: InMemoryVkidResultStore())
            .vkIdFullComposeDataStore(vkIdFullComposeDataStoreRepository ?: InMemoryExchangeVkidRepository())
            .restoreDataStore(restoreDataStoreRepository ?: ExchangeResultHolderImpl())
            .esiaDataStore(esiaDataStoreRepository ?: InMemoryExchangeResultStore())
            .vkMailAuthDataStore(vkMailAuthDataStoreRepository ?: InMemoryVkMailAuthStore())
            .accountLoginChecker(accountLoginChecker)
            .build()

        val credentialsHolderProvider = { localSdkComponent.credentialsHolder() }
        this.credentialsHolderProvider = credentialsHolderProvider
        val clientSecretsProvider = { localSdkComponent.clientSecretsProvider() }
        this.clientSecretsProvider = clientSecretsProvider

        // setupSdk and the initialized flag run only when setConfig calls this lambda. The flag is
        // set after setupSdk returns, so an exception inside setupSdk leaves the flag unchanged.
        this.configListener = { authConfig ->
            setupSdk(
                authConfig = authConfig,
                application = application,
                localSdkComponent = localSdkComponent,
                appStartupScope = appStartupScope,
                externalOkHttpClient = externalOkHttpClient,
                isTest = isTest,
                isMiniMail = isMiniMail,
                socialInitContainer = socialInitContainer,
            )
            initializedState.value = true
            log.d("initialize done")
        }
    }

    /**
     * If initialize has not run, this only logs; the config is dropped, not queued.
     */
    fun setConfig(sdkConfig: AuthConfig) {
        log.d("Start setting config")
        configListener?.invoke(sdkConfig)
    }

    /**
     * Returns the mutable flow itself, so callers can emit as well as collect. Because it has no
     * replay, an event emitted while nobody collects is dropped.
     */
    fun observeEvents(): MutableSharedFlow<AuthorizationEvent> = events

    internal fun getErrorHandler(): ((Throwable, Map<String, String>) -> Unit)? = errorReporter

    /**
     * Builds the mail-auth facade for the root component. Its config provider holds lambdas, so
     * the login, restore and promo settings are read from currentConfig and restoreFlags when the
     * provider calls them, not when the facade is built.
     */
    private fun createLoginFeature(
        application: Application,
        scope: CoroutineScope,
        analyticsConsumer: AnalyticsConsumer,
        vkIdStateAgTokenInteractor: InventoryUseCase,
        vkBindDomainsSuggestions: List<String>,
        accountLoginChecker: AccountLoginChecker,
    ): MailAuthFacade {
        val mailAuthLoginChecker = LoginCheckerAdapter(
            servicesAndVkBindingsChecker = accountLoginChecker,
            loginSdkChecker = application
        )

        val provider = MailAuthConfigProvider(
            loginConfigProvider = {
                suggestionsLoginConfig(
                    vkBindDomainsSuggestions = vkBindDomainsSuggestions,
                )
            },
            restoreConfig = {
                restoreConfig()
            },
            promoConfig = {
                whitePromoConfig()
            }
        )

        return MailAuthFacade(
            application = application,
            configProvider = provider,
            analyticsConsumer = AnalyticsConsumerAdapter(
                coreAnalyticsConsumer = analyticsConsumer
            ),
            mailValidateAccountDataProvider = MailAuthTokenExchange(
                vkIdStateAgTokenInteractor = vkIdStateAgTokenInteractor,
            ),
            scope = scope,
            mailAccountLoginChecker = mailAuthLoginChecker,
        )
    }

    /**
     * Each availability flag defaults to true, and the flavor defaults to Mail, when no config has
     * been set or the config has no mail-auth section.
     */
    private fun suggestionsLoginConfig(
        vkBindDomainsSuggestions: List<String>,
    ): MailAuthLoginConfig {
        val mailAuth = currentConfig?.mailAuthConfig

        val isGoogleEnabled = mailAuth?.isGoogleAvailable ?: true
        val isVkIdEnabled = mailAuth?.isVkIdAvailable ?: true
        val isYandexEnabled = mailAuth?.isYandexAvailable ?: true
        // ESIA availability comes from the social auth config rather than from the mail-auth
        // section.
        val isRostelecomEnabled = currentConfig?.socialAuthConfig?.esiaConfig?.isLoginEnabled ?: true
        val isEmailAuthAvailable = mailAuth?.isEmailAuthAvailable ?: true
        val mailAuthFlavor = mailAuth?.flavor ?: MailAuthFlavor.Mail

        return MailAuthLoginConfig(
            isGoogleAvailable = isGoogleEnabled,
            isVkIdAvailable = isVkIdEnabled,
            isYandexAvailable = isYandexEnabled,
            isEsiaAvailable = isRostelecomEnabled,
            flavor = mailAuthFlavor,
            isEmailAuthAvailable = isEmailAuthAvailable,
            suggestionsConfig = MailAuthSuggestionsConfig(vkBindDomainsSuggestions)
        )
    }

    /**
     * Example: before the first setConfig, restoreFlags is null, so all four options come out
     * true.
     */
    private fun restoreConfig(): MailRestoreConfig =
        MailRestoreConfig(
            enableAllEmailWithoutBlocked = restoreFlags?.allEmailWithoutBlockedEnabled ?: true,
            enableNpcUnblock = restoreFlags?.npcUnblockEnabled ?: true,
            enableMailVkIdRebind = restoreFlags?.mailVkidRebindEnabled ?: true,
            enableMrimUnblock = restoreFlags?.mrimUnblockEnabled ?: true
        )

    /**
     * The promo defaults the other way: showBothPromo is false until a config sets it.
     */
    private fun whitePromoConfig(): MailWhitePromoConfig =
        MailWhitePromoConfig(
            showBothPromo = currentConfig?.mailAuthConfig?.showBothPromo ?: false,
        )

    /**
     * Shared flow with no replay; see observeEvents.
     */
    private val events = MutableSharedFlow<AuthorizationEvent>()

    private fun createAnalyticsAdapter(
        analytics: AnalyticsTracker
    ) = AnalyticsAdapter(
        analyticsTracker = analytics
    )

    /**
     * Saves the values that the mail-auth lambdas read; setupSdk calls this before building the
     * auth component.
     */
    private fun applyConfig(sdkConfig: AuthConfig) {
        currentConfig = sdkConfig
        restoreFlags = sdkConfig.socialAuthConfig.vkConfig.restoreVkidFlags
    }

    /**
     * Runs on each setConfig call. It pushes config values into AuthSdkDependencies, records the
     * config, builds and registers a fresh AuthSdkComponent, starts IMAP and OIDC work, then
     * configures social sign-in or disables it. Repeated configs register a new component each
     * time, while OIDC discovery starts at most once per process.
     */
    private fun setupSdk(
        authConfig: AuthConfig,
        application: Application,
        localSdkComponent: AuthSdkRootComponent,
        appStartupScope: CoroutineScope,
        externalOkHttpClient: OkHttpClient,
        isTest: Boolean,
        isMiniMail: Boolean,
        socialInitContainer: SocialAuthInitContainer?,
    ) {
        val authSdkDependencies = AuthSdkDependencies

        // These values are pushed into AuthSdkDependencies before the auth component is built from
        // the same config.
        authSdkDependencies.setPrimaryClientId(authConfig.vkInitConfig.isSuperAppkitLibverifyEnabled)
        authSdkDependencies.setSecondaryClientId(authConfig.vkInitConfig.isSecondaryClientIdEnabled)
        authSdkDependencies.setTertiaryClientId(authConfig.generalConfig.clientId)
        authSdkDependencies.setDarkTheme(authConfig.vkInitConfig.isVkRegDesignedFlowEnabled)
        authSdkDependencies.setVkBindInLoginBackVisible(authConfig.vkBindInLoginConfig.isBackBtnVisible)

        applyConfig(sdkConfig = authConfig)

        // Built from the root component for this config only; a later setConfig builds another
        // one.
        val authComponent = localSdkComponent.builder().build(
            sdkConfig = authConfig,
        )

        // Registered under AuthSdkComponent for the application context before the background work
        // and the social setup below begin.
        ComponentRegistry.forContext(application).register(
            clazz = AuthSdkComponent::class,
            component = authComponent,
        )

        // IMAP processing runs in its own new scope, not in appStartupScope, so cancelling the
        // startup scope does not stop it, and its failures are only logged. It is launched again
        // for every config that has one-tap enabled.
        if (authConfig.autoLoginConfig.isOneTapEnabled) {
            CoroutineScope(
                Dispatchers.Default + CoroutineExceptionHandler { _, throwable ->
                    log.e("Unhandled coroutine exception", throwable)
                }
            ).launch {
                applyImapProviders(
                    providersData = authConfig.autoLoginConfig.imapProvidersData,
                    imapSettingsProcessor = authComponent.imapSettingsProcessor(),
                )
            }
        }

        // compareAndSet lets only the first config with discovery enabled start it. If config one
        // disables it and config two enables it, config two launches it and a third config does
        // not. The flag stays set even if the launched coroutine fails.
        if (authConfig.vkInitConfig.oidcDiscoveryConfig.isEnabled
            && discoveryStarted.compareAndSet(false, true)
        ) {
            val oidcDiscoverRemoteUseCase: OidcDiscoverRemoteUseCase = authComponent.oidcDiscoverRemoteUseCase()
            appStartupScope.launch(exceptionHandler) {
                oidcDiscoverRemoteUseCase.saveOidcRemoteConfig()
            }
        }

        // Without a social init container, the token exchangers and providers below are never set
        // on AuthSdkDependencies.
        if (socialInitContainer == null) {
            SocialAuthStartup.disable()
            return
        }

        val socialAuthSdk = when {
            else -> {
                // Each exchanger provider checks its flag when invoked and returns null when that
                // flag is off. It asks the root component for the use case only at that moment.
                // The flags come from the authConfig captured here, so later configs do not change
                // these providers.
                val externalTokenExchanger: ExternalTokenExchangerProvider =
                    ExternalTokenExchangerProvider {
                        when {
                            authConfig.vkInitConfig.isSSlEnabled -> {
                                ExternalTokenExchanger(externalTokenExchangerUseCase = localSdkComponent.primaryTokenExchanger())
                            }

                            else -> null
                        }
                    }

                val externalTokenSecondaryExchanger: ExternalTokenExchangerProvider =
                    ExternalTokenExchangerProvider {
                        when {
                            authConfig.vkInitConfig.isVkRegDesignedFlowEnabled -> {
                                ExternalTokenExchanger(externalTokenExchangerUseCase = localSdkComponent.secondaryTokenExchanger())
                            }

                            else -> null
                        }
                    }

                val externalTokenTertiaryExchanger: ExternalTokenExchangerProvider =
                    ExternalTokenExchangerProvider {
                        when {
                            authConfig.vkInitConfig.isSocialAccountEnabled -> {
                                ExternalTokenExchanger(externalTokenExchangerUseCase = localSdkComponent.tertiaryTokenExchanger())
                            }

                            else -> null
                        }
                    }

                // The fallback is offered when either the soft-reset flag or the dark-theme flag
                // of the VK init config is on.
                val externalTokenFallbackExchanger: ExternalTokenExchangerProvider =
                    ExternalTokenExchangerProvider {
                        when {
                            authConfig.vkInitConfig.isResetSoftVkIdEnabled
                                    || authConfig.vkInitConfig.isDarkThemeActive -> {
                                ExternalTokenExchanger(externalTokenExchangerUseCase = localSdkComponent.fallbackTokenExchanger())
                            }

                            else -> null
                        }
                    }

                // The provider gated by isSocialAccountEnabled fills the secondary slot, while the
                // one gated by isVkRegDesignedFlowEnabled is only passed to SocialAuthSdk below.
                authSdkDependencies.setPrimaryExchanger(externalTokenExchangerProvider = externalTokenExchanger)
                authSdkDependencies.setSecondaryExchanger(externalTokenExchangerProvider = externalTokenTertiaryExchanger)
                authSdkDependencies.setFallbackExchanger(externalTokenExchangerProvider = externalTokenFallbackExchanger)

                // Unlike the exchangers, providers are fetched from the component right away, and
                // null is stored when the flag is off. The gates are SSL for primary, social
                // account for secondary and the designed registration flow for tertiary.
                authSdkDependencies.setPrimaryProvider(
                    if (authConfig.vkInitConfig.isSSlEnabled) {
                        localSdkComponent.primaryProvider()
                    } else {
                        null
                    }
                )

                authSdkDependencies.setSecondaryProvider(
                    if (authConfig.vkInitConfig.isSocialAccountEnabled
                    ) {
                        localSdkComponent.secondaryProvider()
                    } else {
                        null
                    }
                )

                authSdkDependencies.setTertiaryProvider(
                    if (authConfig.vkInitConfig.isVkRegDesignedFlowEnabled
                    ) {
                        localSdkComponent.tertiaryProvider()
                    } else {
                        null
                    }
                )

                // SocialAuthSdk receives the primary exchanger and the one gated by the designed
                // registration flow.
                SocialAuthSdk(
                    externalAutologinTokenExchanger = externalTokenExchanger,
                    externalVkIdExchangeTokenExecutor = externalTokenSecondaryExchanger
                )
            }
        }

        // Configs are passed to the SDK before the startup block below is registered.
        socialAuthSdk.initConfigs(
            appInfo = socialInitContainer.flowConfig,
            vkInitConfig = socialInitContainer.vkInitConfig,
            esiaInitConfig = socialInitContainer.esiaInitConfig
        )

        // With the new init enabled, SocialAuthStartup gets a suspend block for the startup scope
        // that starts the kit; analytics was set in initialize, so its !! holds. Otherwise startup
        // is disabled, the same outcome as having no container.
        when (authConfig.socialAuthConfig.isNewVkInitEnabled) {
            true -> SocialAuthStartup.enable(appStartupScope) {
                initSocialAuthSdk(
                    socialAuthSdk = socialAuthSdk,
                    application = application,
                    socialInitConfig = socialInitContainer,
                    externalOkHttpClient = externalOkHttpClient,
                    isTest = isTest,
                    isMiniMail = isMiniMail,
                    analytics = analytics!!
                )
            }
            false -> {
                SocialAuthStartup.disable()
            }
        }
    }

    /**
     * Guards OIDC discovery and is never reset, so discovery starts at most once while the process
     * lives.
     */
    private val discoveryStarted = AtomicBoolean(false)
}
