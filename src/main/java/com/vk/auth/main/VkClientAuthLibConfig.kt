/*
 * Gathers the auth library's settings through the chained setters of Builder and assembles them in
 * build into a VkClientAuthLibConfig; the constructor is private, so build is how a config is
 * made. Setters only store values and check nothing. build reads the device id first. It then
 * resolves each setting: the auth model, UI manager and legal links are required and throw
 * IllegalStateException when missing, and so is the silent token exchanger except on the web path.
 * Other settings fall back to defaults. The final VKApiConfig comes from the given or a freshly
 * created config and is applied to the JalsaVel client before the config is returned. vkUiHost is
 * the only config property that asks its source again on each read.
 */
package com.vk.auth.main

import android.content.Context
import androidx.annotation.CheckResult
import captcha.CaptchaHandler
import com.vk.api.sdk.VKApiConfig
import com.vk.auth.main.ProfileInfoHolder as ClientStorage
import com.vk.auth.main.SharedPrefsProfileStorage as BaseBottomSheetDialog
import com.vk.api.sdk.H_2
import com.vk.auth.api.AuthApiConfigFactory
import com.vk.auth.external.ExternalAuthHelper
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.internal.WebSilentTokenExchanger
import com.vk.auth.oauth.DefaultOAuthTestConfig
import com.vk.auth.oauth.OAuthRouter
import com.vk.auth.oauth.OAuthTestConfig
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.verification.libverify.LibverifyController
import deviceid.DeviceIdProvider
import com.vk.oauth.ok.OkAppKeyProvider
import com.vk.jalsavel.client.DefaultJalsaVelClient
import com.vk.jalsavel.client.JalsaVelClient
import com.vk.jalsavel.client.JalsaVelConfigurator
import com.vk.jalsavel.client.JalsaVelInfoProvider
import com.vk.jalsavel.client.OneTimeCacheJalsaVelInfoProvider
import com.vk.superapp.core.SuperappConfig
import com.vk.superapp.core.utils.VkBaseExecutorProvider
import functions.RxConsumer
import social.auth.events.EventSender

/**
 * Конфигурация библиотеки авторизации. Создаётся через [Builder].
 */
class VkClientAuthLibConfig private constructor(
    val appContext: Context,
    val authModel: AuthFlowController,
    val authUiManager: CustomAuthUiDelegate,
    val apiConfig: VKApiConfig,
    val rxErrorHandler: RxConsumer<Throwable>?,
    val clientStorage: ClientStorage,
    val usersStore: UsersStore?,
    val libverifyControllerProvider: VerificationScreenFactory?,
    private val vkUiHostProvider: () -> String?,
    val clientLegalInfo: VkClientLegalInfo,
    val jalsaVelInfoProvider: JalsaVelInfoProvider,
    val jalsaVelClient: JalsaVelClient,
    val signUpScreensOrder: List<SignUpRouter.DataScreen>,
    val oauthManager: OAuthRouter,
    val isNeedCookiesForService: Boolean,
    val externalServiceAuthMethod: VkExternalServiceAuthMethod,
    val addDebugCountry: Boolean,
    val fastLoginUsersModifier: FastLoginUsersModifier?,
    val silentTokenExchanger: SilentTokenExchanger,
    val okAppKeyProvider: OkAppKeyProvider?,
    val enableLogs: Boolean,
    val isVkMailApp: Boolean,
    val enableQuaneTra: Boolean,
    private val superappTokenManager: SuperappTokenManager,
    val statInstantSend: Boolean,
    val statEventConfig: StatEventConfig,
    val credentialsManagerEnabled: Boolean,
    val isPasskeyConfigured: Boolean,
    private val appId: Int,
    internal val oAuthTestConfig: OAuthTestConfig,
    val isSessionManagerEnabled: Boolean,
    val isMultiAccountEnabled: Boolean,
    /** Debug mode of the auth library (e.g. stat logging); off unless the host turns it on. */
    val isDebugMode: Boolean = false,
    /** Whether the alternative sign-in is offered; off unless the host turns it on. */
    val useAlternativeAuth: Boolean = false,
    /** Whether the e-mail ads consent is set up at start; off unless the host turns it on. */
    val isEmailAdsConsentEnabled: Boolean = false,
    val extraSettings: VkExtraAuthSettings = VkExtraAuthSettings(),
    val clientOptions: VkClientOptions = VkClientOptions(),
    /** Whether sign-in through related sessions is supported; off unless the host turns it on. */
    val isRelatedSessionsSupported: Boolean = false,
    /** Whether the silent sign-in is on; on unless the host turns it off. */
    val isAuthEnabled: Boolean = true,
    val authRouterFactory: AuthRouterFactory? = null,
    val validationSettings: ValidationSettings? = null,
    val oAuthSettings: OAuthSettings? = null,
    val logoutHandler: H_2? = null,
    val externalAuthHandlers: List<ExternalAuthHandler> = emptyList(),
    val clientAnalytics: ClientAnalytics? = null,
    /** Makes the stat event sender of a product by its name; none: the default sender. */
    val eventSenderFactory: ((String) -> EventSender)? = null,
    /** The auth library's feature flags by name; none set. */
    val featureFlags: Map<String, Boolean> = emptyMap(),
    /** The host's store of the users signed in on the device; none unless set. */
    val userEntryProvider: UserEntryProvider? = null,
    /** The host application's version, from its app info. */
    val appVersion: String = "",
) {
    /** Read from the host's provider on every call. */
    val vkUiHost: String? get() = vkUiHostProvider()

    /**
     * Класс для хранения и передачи данных об авторизации клиента.
     * Передаются в конфиг при помощи [VkClientAuthLibConfig.Builder.setAuthModelData].
     */
    class AuthModelData @JvmOverloads constructor(
        val clientSecret: String,
        val libverifyInfo: VkClientLibverifyInfo,
        val ignoreSuccessAuth: Boolean = false,
        val isAvatarUploadBlocking: Boolean = false,
        val isRelatedSessionsAuthSupported: Boolean = false
    )

    /**
     * <p>Позволяет настроить следующие параметры сервиса:</p>
     *
     * * [setLegalInfoLinks2]
     * * [setStatInstantSend]
     * * [setAuthModelData]
     *
     * По умолчанию:
     *
     * * **Client Storage** - [BaseBottomSheetDialog]
     * * **External Auth Service** = [VkExternalServiceAuthMethod.NONE]
     */
    class Builder(context: Context) {

        // Only the application context is kept, so every object build creates (device id storage,
        // auth controller, client storage, JalsaVel client, external auth helper) receives it
        // instead of the context passed in.
        private val appContext: Context = context.applicationContext
        // lateinit with no default: build reads appId and appVersion from it, so calling build
        // before setSuperappVersion or setAppInfo throws UninitializedPropertyAccessException;
        // whichever of the two setters runs last wins.
        private lateinit var appInfo: SuperappConfig.AppInfo
        // Takes precedence over authModelData: build makes an AuthFlowController from
        // authModelData only when this is null, and throws when both are null.
        private var authModel: AuthFlowController? = null
        private var authModelData: AuthModelData? = null
        // Required; written by both setAuthUiManager and setClientUiInfo, so the later call
        // replaces the earlier one.
        private var authUiManager: CustomAuthUiDelegate? = null
        private var apiConfig: VKApiConfig? = null
        // Honoured only when an apiConfig was also set; otherwise build takes the full path that
        // extends or creates the config.
        private var disableApiConfigCopy = false
        // Both flags are copied to the config as isSessionManagerEnabled and isMultiAccountEnabled
        // after build checks the pair.
        private var sessionManagerEnabled = false
        private var multiAccountEnabled = false
        private var rxErrorHandler: RxConsumer<Throwable>? = null
        private var clientStorage: ClientStorage? = null
        private var usersStore: UsersStore? = null
        private var userEntryProvider: UserEntryProvider? = null
        private var libverifyControllerProvider: VerificationScreenFactory? = null
        // Read only when no apiConfig is set, inside the host lambda of the freshly created
        // config; the lambda reads this field each time it is invoked, and a null falls back to
        // VKApiConfig.N.a() then.
        private var apiHost: String? = null
        // The default yields null, which is what the config's vkUiHost returns until a setVkUiHost
        // overload replaces it.
        private var vkUiHostProvider: () -> String? = { null }
        // true overrides a set libverifyControllerProvider: build then passes null regardless.
        private var disableLibverify = false
        private var relatedSessionsSupported = false
        private var enableAuth = true
        // Required; build throws IllegalStateException when setLegalInfoLinks2 was never called.
        private var legalInfo: VkClientLegalInfo? = null
        // Holds the JalsaVelClient from setJalsaVelInfoProvider; when null, build creates a
        // DefaultJalsaVelClient, which becomes the config's jalsaVelClient.
        private var jalsaVelInfoProvider: JalsaVelClient? = null
        // When set, handed out unchanged as the config's jalsaVelInfoProvider; when null, build
        // wraps the client in a OneTimeCacheJalsaVelInfoProvider instead.
        private var jalsaVelProvider: JalsaVelInfoProvider? = null
        // null selects SignUpScreensOrder.Default.screens() in build; a set list is used as given.
        private var signUpScreensOrder: List<SignUpRouter.DataScreen>? = null
        private var isNeedCookiesForService = false
        private var addDebugCountry = false
        // Required on every path except useWebExternalAuth together with externalServiceAuthMethod
        // WEB; on that path build uses a new WebSilentTokenExchanger and ignores this value.
        private var silentTokenExchanger: SilentTokenExchanger? = null
        private var okAppKeyProvider: OkAppKeyProvider? = null
        private var enableLogs = true
        private var isVkMailApp = false
        // Passed to AuthApiConfigFactory only on the path that extends or creates the API config,
        // and stored on the config in every case.
        private var enableQuaneTra = true
        // Each Builder creates its own token manager when constructed; build hands that same
        // instance to the config.
        private var superappTokenManager: SuperappTokenManager = SuperappTokenManager.create()
        // Given to AuthApiConfigFactory when build extends or creates the API config.
        private var captchaHandler: CaptchaHandler = CaptchaHandler.create()
        private var statEventConfig: StatEventConfig = StatEventConfig.DEFAULT
        private var credentialsManagerEnabled = true
        private var statInstantSend: Boolean = false
        // Has effect only together with externalServiceAuthMethod WEB, where it switches the token
        // exchanger choice in build.
        private var useWebExternalAuth = false
        private var passkeyConfigured = false
        // null is replaced with a new DefaultOAuthTestConfig in build.
        private var oAuthTestConfig: OAuthTestConfig? = null

        // Only its apiExecutor() is used, passed to AuthApiConfigFactory when build extends or
        // creates the API config; the provider itself is not stored on the config.
        private var executorProvider: SuperappConfig.ExecutorProvider = VkBaseExecutorProvider()
        // Defaults to FAKE_VK alone; passed with the OAuth activity class to the OAuthRouter that
        // build creates.
        private var allowedOAuthServices: Collection<VkOAuthService> = setOf(VkOAuthService.FAKE_VK)

        // NONE leaves the JalsaVel configurator without an ExternalAuthHelper; WEB, combined with
        // useWebExternalAuth, switches build to WebSilentTokenExchanger.
        private var externalServiceAuthMethod: VkExternalServiceAuthMethod = VkExternalServiceAuthMethod.NONE

        @CheckResult
        fun setAddDebugCountry(addDebugCountry: Boolean) = apply {
            this.addDebugCountry = addDebugCountry
        }

        @CheckResult
        fun setDisableApiConfigCopy(disable: Boolean) = apply {
            disableApiConfigCopy = disable
        }

        @CheckResult
        fun setEnableQuaneTra(enable: Boolean) = apply {
            enableQuaneTra = enable
        }

        @CheckResult
        fun setVkMailApp(isVkMailApp: Boolean) = apply {
            this.isVkMailApp = isVkMailApp
        }

        @CheckResult
        fun setApiConfig(apiConfig: VKApiConfig) = apply {
            this.apiConfig = apiConfig
        }

        @CheckResult
        fun setApiHost(apiHost: String) = apply {
            this.apiHost = apiHost
        }

        /**
         * Информация о приложении; из неё берётся идентификатор приложения.
         */
        @CheckResult
        fun setSuperappVersion(version: SuperappConfig.AppInfo) = apply {
            appInfo = version
        }

        /** The same information as [setSuperappVersion], as the superapp config's version holds it. */
        @CheckResult
        fun setAppInfo(version: SuperappConfig.DiskCacheSettings) = apply {
            // Copies appName, appVersion and appId into a new AppInfo; a later setSuperappVersion
            // call replaces it, and the reverse holds too.
            appInfo = SuperappConfig.AppInfo(version.appName, version.appVersion, version.appId)
        }

        /** true: no libverify controller is used. */
        @CheckResult
        fun setDisableLibverify(disable: Boolean) = apply {
            disableLibverify = disable
        }

        @CheckResult
        fun setRelatedSessionsSupported(supported: Boolean) = apply {
            // Becomes the config's isRelatedSessionsSupported; the similarly named flag in
            // AuthModelData is separate and travels inside authModelData.
            relatedSessionsSupported = supported
        }

        @CheckResult
        fun setEnableAuth(enable: Boolean) = apply {
            // Stored on the config as isAuthEnabled, whose constructor default is also true.
            enableAuth = enable
        }

        /**
         * Позволяет задать данные о `VK ID Client` необходимые для сервиса
         */
        @CheckResult
        fun setAuthModelData(authModelData: AuthModelData) = apply {
            this.authModelData = authModelData
        }

        @CheckResult
        fun setAuthModel(authModel: AuthFlowController) = apply {
            this.authModel = authModel
        }

        /**
         * Позволяет задать модель `AuthUiManager` - отвечает за параметры экрана авторизации.
         */
        @CheckResult
        fun setAuthUiManager(authUiManager: CustomAuthUiDelegate) = apply {
            this.authUiManager = authUiManager
        }

        /**
         * Позволяет задать информацию об отображении авторизации при вызове VKID
         *
         * Parameters:
         *
         * • [enablePhoneSelector] - включить возможность выбора телефона в окне авторизации.
         *
         * @see [AuthUiManager]
         */
        @CheckResult
        fun setClientUiInfo(
            clientUiInfo: VkClientUiInfo,
            enablePhoneSelector: Boolean
        ) = apply {
            // Builds the delegate here, replacing any instance given to setAuthUiManager earlier.
            this.authUiManager = CustomAuthUiDelegate(clientUiInfo, enablePhoneSelector)
        }

        /**
         * Позволяет задать провайдер исполнителей для запросов API
         */
        @CheckResult
        fun setExecutorProvider(executorProvider: SuperappConfig.ExecutorProvider) = apply {
            // build uses the provider once, to obtain the API executor for AuthApiConfigFactory.
            this.executorProvider = executorProvider
        }

        @CheckResult
        fun setExternalServiceAuthMethod(method: VkExternalServiceAuthMethod) = apply {
            this.externalServiceAuthMethod = method
        }

        @CheckResult
        fun setLegalInfoLinks2(
            serviceUserAgreement: String,
            servicePrivacyPolicy: String,
            serviceSupport: String?
        ) = apply {
            // Each call replaces the previous legal info; serviceSupport may be null.
            this.legalInfo = VkClientLegalInfo(serviceUserAgreement, servicePrivacyPolicy, serviceSupport)
        }

        fun setEnableLogs(enableLogs: Boolean): Builder {
            this.enableLogs = enableLogs
            return this
        }

        @CheckResult
        fun setJalsaVelInfoProvider(provider: JalsaVelClient): Builder {
            // The client stored here is configured in build and becomes the config's
            // jalsaVelClient; unless setJalsaVelProvider was called, it is also wrapped in a
            // one-time cache provider.
            this.jalsaVelInfoProvider = provider
            return this
        }

        /** The provider the config hands out as its jalsaVelInfoProvider, in place of the cached one over the client. */
        @CheckResult
        fun setJalsaVelProvider(provider: JalsaVelInfoProvider) = apply {
            this.jalsaVelProvider = provider
        }

        /** The host's store of the users signed in on the device. */
        fun setUsersStore(usersStore: UserEntryProvider?) = apply {
            this.userEntryProvider = usersStore
        }

        fun setSilentTokenExchanger(silentTokenExchanger: SilentTokenExchanger) = apply {
            this.silentTokenExchanger = silentTokenExchanger
        }

        @CheckResult
        fun setStatInstantSend(enable: Boolean) {
            this.statInstantSend = enable
        }

        fun setVkUiHost(vkUiHost: String) = apply {
            // Wraps the fixed host in a lambda, so both overloads share one field and the last
            // call wins.
            this.vkUiHostProvider = { vkUiHost }
        }

        /** The host is asked for on every read of the config's vkUiHost. */
        fun setVkUiHost(vkUiHostProvider: () -> String?) = apply {
            this.vkUiHostProvider = vkUiHostProvider
        }

        fun build(): VkClientAuthLibConfig {
            // PrefsDeviceIdStorage is registered with DeviceIdProvider before getDeviceId reads
            // the id on the next line, so the read happens with that storage in place.
            DeviceIdProvider.setDeviceIdStorage(PrefsDeviceIdStorage(appContext)) {}
            val deviceId = DeviceIdProvider.getDeviceId(appContext)
            // Both secrets are null when no apiConfig was set.
            var oauthClientSecret: String? = apiConfig?.q()?.value
            val vkSdkApiSecret = apiConfig?.s()?.value
            // Throws if appInfo was never set; the converted id goes into the API config on both
            // paths and into the config's appId.
            val appId = appInfo.appId.toInt()
            // For example, if q() yields the same string as the device id, oauthClientSecret
            // becomes the s() value, which may itself be null; any other secret is kept.
            if (oauthClientSecret == deviceId) {
                oauthClientSecret = vkSdkApiSecret
            }

            // For example, multiAccountEnabled true with sessionManagerEnabled false throws; true
            // with true, or false with either, passes. The check runs before the auth model or API
            // config is built.
            if (multiAccountEnabled && !sessionManagerEnabled) {
                throw IllegalStateException(
                    "MultiAccount doesn't work without SessionManager. Please enable SessionManager in SuperappKitConfig."
                )
            }

            // Resolved before the API config, because the extending path below needs this
            // controller's getAccessHash().
            val privateAuthModel =
                authModel ?: authModelData?.let {
                    AuthFlowController(appContext, it)
                }
            ?: throw IllegalStateException("AuthModel wasn't set. Call setAuthModel or setAuthModelData")

            // Copied into a local val so the null check in the condition below smart-casts it; the
            // var property itself cannot be smart-cast.
            val currentApiConfig = apiConfig

            // With copying disabled and a config present, only appId is passed while rebuilding
            // the given config. The device id, access hash, client secret and AuthApiConfigFactory
            // are not applied on this path.
            val modgetVKApiConfig = if (disableApiConfigCopy && currentApiConfig != null) {
                currentApiConfig.a()
                    .c(appId)
                    .a()
            } else {
                // Starts from the given config or, when none is set, from
                // VkClientAuthLib.createApiConfig with the host lambda that prefers apiHost.
                val builder = apiConfig?.a()
                    ?: VkClientAuthLib
                        .createApiConfig(context = appContext)
                        .a()
                        .b { apiHost ?: VKApiConfig.N.a() }

                // Applies, in this order, the auth model's access hash, the device id, a new
                // AuthApiConfigFactory, the resolved client secret and appId, then builds.
                // groupsInfo comes from the given config and is null without one.
                builder
                    .d(privateAuthModel.getAccessHash())
                    .e(deviceId)
                    .g(
                        AuthApiConfigFactory(
                            appContext = appContext,
                            enableQuaneTra = enableQuaneTra,
                            captchaHandler = captchaHandler,
                            chooseHostProvider = ChooseHostProvider,
                            groupsInfo = apiConfig?.G(),
                            apiExecutor = executorProvider.apiExecutor()
                        )
                    )
                    .f(oauthClientSecret)
                    .c(appId)
                    .a()
            }

            // Fails with IllegalStateException when neither setAuthUiManager nor setClientUiInfo
            // was called.
            val privateAuthUiManager = authUiManager ?: let {
                throw IllegalStateException("AuthUiManager wasn't set. Call setAuthUiManager or setAuthUiManagerData")
            }
            // A null clientStorage falls back to a new BaseBottomSheetDialog over the application
            // context.
            val privateClientStorage = clientStorage ?: BaseBottomSheetDialog(appContext)

            // Libverify may be unavailable; then no controller is used
            val privateLibverifyController = if (disableLibverify) null else this.libverifyControllerProvider ?: kotlin.runCatching {
                LibverifyController()
            }.getOrNull()

            val privateLegalInfo = this.legalInfo ?: let {
                throw IllegalStateException("Legal info links wasn't set. Call setLegalInfoLinks()")
            }

            // For the mail app, a new VkClientLegalInfo is built from the same three links and
            // given the original's linksProvider, so the config does not share the builder's legal
            // info instance. Other apps get that instance itself.
            val privateLegalInfoWithLinksProvider =
                if (isVkMailApp) {
                    VkClientLegalInfo(
                        clientUserAgreementLink = privateLegalInfo.clientUserAgreementLink,
                        clientPrivacyPolicyLink = privateLegalInfo.clientPrivacyPolicyLink,
                        clientSupportServiceLink = privateLegalInfo.clientSupportServiceLink
                    ).also {
                        it.linksProvider = privateLegalInfo.linksProvider
                    }
                } else {
                    privateLegalInfo
                }

            // Falls back to a DefaultJalsaVelClient over the application context when
            // setJalsaVelInfoProvider was not called.
            val privateJalsaVelProvider = this.jalsaVelInfoProvider
                ?: DefaultJalsaVelClient(appContext)
            // An ExternalAuthHelper is added to the configurator builder only when the external
            // service auth method is anything other than NONE.
            val jalsaVelConfigurator =
                if (externalServiceAuthMethod == VkExternalServiceAuthMethod.NONE) {
                    JalsaVelConfigurator.Builder(context = appContext)
                } else {
                    JalsaVelConfigurator.Builder(
                        context = appContext,
                        externalAuthHelper = ExternalAuthHelper(context = appContext)
                    )
                }.also {
                    // Runs inside also, so it applies to either branch's builder: the final API
                    // config's j() value reaches the client before configure receives the
                    // configurator builder.
                    privateJalsaVelProvider.applyApiConfig(modgetVKApiConfig.j())
                    privateJalsaVelProvider.configure(it)
                }

            val privateSignUpOrder = this.signUpScreensOrder ?: SignUpScreensOrder.Default.screens()

            val privateFastLoginModifier = null

            val oauthManager =
                OAuthRouter(VkClientAuthActivity.OauthActivity::class.java, allowedOAuthServices)

            // Both conditions must hold for the web exchanger; any other combination requires
            // setSilentTokenExchanger, or build throws.
            val tokenExchanger =
                if (useWebExternalAuth && externalServiceAuthMethod == VkExternalServiceAuthMethod.WEB) {
                    WebSilentTokenExchanger()
                } else {
                    silentTokenExchanger ?: throw IllegalStateException(
                        "VkSilentTokenExchanger wasn't set. Call setSilentTokenExchanger"
                    )
                }

            val safeOAuthTestConfig = oAuthTestConfig ?: DefaultOAuthTestConfig()

            // Parameters not named here, such as isDebugMode, useAlternativeAuth, featureFlags and
            // authRouterFactory, keep their constructor defaults in every config that build
            // returns.
            return VkClientAuthLibConfig(
                appContext = appContext,
                authModel = privateAuthModel,
                authUiManager = privateAuthUiManager,
                apiConfig = modgetVKApiConfig,
                rxErrorHandler = rxErrorHandler,
                clientStorage = privateClientStorage,
                usersStore = usersStore,
                userEntryProvider = userEntryProvider,
                appVersion = appInfo.appVersion,
                libverifyControllerProvider = privateLibverifyController,
                vkUiHostProvider = vkUiHostProvider,
                clientLegalInfo = privateLegalInfoWithLinksProvider,
                jalsaVelInfoProvider = jalsaVelProvider ?: OneTimeCacheJalsaVelInfoProvider(privateJalsaVelProvider),
                jalsaVelClient = privateJalsaVelProvider,
                signUpScreensOrder = privateSignUpOrder,
                oauthManager = oauthManager,
                isNeedCookiesForService = isNeedCookiesForService,
                externalServiceAuthMethod = externalServiceAuthMethod,
                addDebugCountry = addDebugCountry,
                fastLoginUsersModifier = privateFastLoginModifier,
                silentTokenExchanger = tokenExchanger,
                okAppKeyProvider = okAppKeyProvider,
                enableLogs = enableLogs,
                isVkMailApp = isVkMailApp,
                enableQuaneTra = enableQuaneTra,
                superappTokenManager = superappTokenManager,
                statInstantSend = statInstantSend,
                statEventConfig = statEventConfig,
                credentialsManagerEnabled = credentialsManagerEnabled,
                isPasskeyConfigured = passkeyConfigured,
                appId = appId,
                oAuthTestConfig = safeOAuthTestConfig,
                isSessionManagerEnabled = sessionManagerEnabled,
                isMultiAccountEnabled = multiAccountEnabled,
                isRelatedSessionsSupported = relatedSessionsSupported,
                isAuthEnabled = enableAuth,
            )
        }
    }
}
