/*
 * Holds the auth setup, which is assembled through Builder: chained setters collect collaborators
 * and flags, and build() resolves them. Creating a Builder schedules VkClientAuthLib.initSdk on
 * the executor that exists at that moment. build() registers prefs-backed device-id storage and
 * derives the api config. It fills defaults for unset parts and throws IllegalStateException when
 * the auth model, UI manager, legal links or silent token exchanger is missing. appInfo must also
 * be set before build().
 */
package com.vk.auth.main

import android.content.Context
import com.vk.api.sdk.VKApiConfig
import com.vk.auth.api.AuthApiDelegate
import com.vk.auth.oauth.OAuthConfig
import com.vk.auth.oauth.OAuthHandler
import com.vk.auth.oauth.OAuthHandlerDefault
import com.vk.auth.oauth.OAuthRouter
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.verification.libverify.LibverifyVerificationScreenFactory
import com.vk.core.util.DeviceIdUtils
import com.vk.jalsavel.client.CachingJalsaVelInfoSource
import com.vk.jalsavel.client.CounterHolder
import com.vk.jalsavel.client.OneTimeCacheJalsaVelInfoProvider
import com.vk.jalsavel.client.JalsaVelInfoProvider
import com.vk.jalsavel.client.JalsaVelInfoSource
import com.vk.superapp.core.SuperappConfig
import app.util.ThreadPools
import functions.ResultConsumer
import app.owner.OwnerConfig
import phonehint.PhoneHintProvider
import app.stat.pipeline.EventGenerator

/**
 * Only Builder.build() can create instances because the constructor is private, and no field can
 * be reassigned afterwards.
 */
class VkAuthConfig private constructor(
    val context: Context,
    val authModel: AuthFlowController,
    val authUiManager: CustomAuthUiDelegate,
    val apiConfig: VKApiConfig,
    val errorHandler: ResultConsumer<Throwable>?,
    val clientUiInfo: ProfileInfoHolder,
    val usersStore: UserEntryProvider?,
    val verificationScreenFactory: VerificationScreenFactory?,
    val vkUiHost: () -> String?,
    val legalInfoLinks: LegalInfoLinks,
    val jalsaVelProvider: JalsaVelInfoProvider,
    val signUpScreens: List<SignUpRouter.DataScreen>,
    val oAuthRouter: OAuthRouter,
    val isVkMailApp: Boolean,
    val isDebugCountry: Boolean,
    val authModelData: FastLoginLauncher?,
    val silentTokenExchanger: JalsaVelProvider,
    val phoneHintProvider: PhoneHintProvider?,
    val isLibverifyEnabled: Boolean,
    val isAuthLogsEnabled: Boolean,
    val isRelatedSessionsSupported: Boolean,
    private val jalsaVelConfig: AuthSettingsProvider,
    val isAvatarUploadBlocking: Boolean,
    val oAuthConfig: StatEventConfig,
    val isIgnoreSuccessAuth: Boolean,
    val isEnableLogs: Boolean,
    private val appId: Int,
    val oAuthServiceProvider: OAuthHandler,
    val isPhoneSelectorEnabled: Boolean,
    val isSilentTokenExchangeEnabled: Boolean,
    val oAuthUiConfig: OAuthConfig?,
    val isJalsaVelEnabled: Boolean,
    val oAuthServiceUrlProvider: ((String) -> EventGenerator?)?
) {

    class AuthClientInfo @JvmOverloads constructor(
        val clientSecret: String,
        val libverifyInfo: VkClientLibverifyInfo,
        val ignoreSuccessAuth: Boolean = false,
        val isAvatarUploadBlocking: Boolean = false,
        val isRelatedSessionsAuthSupported: Boolean = false
    )

    class Builder(context: Context) {

        /**
         * Only the application context is kept, so neither the builder nor the built config holds
         * on to an Activity.
         */
        private val appContext = context.applicationContext

        /**
         * Passed to the AuthApiDelegate, but only in the api-config branch of build() that creates
         * one.
         */
        private var enableAuth: Boolean = true
        private var disableLibverify: Boolean = false
        private var isDebugCountry: Boolean = false
        private var isVkMailApp: Boolean = false
        private var isLibverifyFlag: Boolean = false
        private var isPhoneSelectorEnabled: Boolean = true
        private var isEnableLogs: Boolean = true
        /**
         * This has no default, so calling build() without appInfo(...) throws
         * UninitializedPropertyAccessException when appInfo.appId is read, before any config is
         * built.
         */
        private lateinit var appInfo: SuperappConfig.AppInfo
        private var isAuthLogs: Boolean = false
        private var isIgnoreSuccess: Boolean = false
        private var isAvatarUploadBlocking: Boolean = false
        private var isRelatedSessions: Boolean = false
        private var isJalsaVelEnabledFlag: Boolean = false

        private var ownerConfig: OwnerConfig = OwnerConfig.disabled
        private var statConfig: StatEventConfig = StatEventConfig.DEFAULT

        // AuthFlowController
        private var authModelFromData: AuthClientInfo? = null
        private var authModel: AuthFlowController? = null

        // AuthUiManager
        private var authUiManager: CustomAuthUiDelegate? = null

        // VKApiConfig
        private var apiConfig: VKApiConfig? = null

        // Error handler
        private var errorHandler: ResultConsumer<Throwable>? = null

        private var clientUiInfo: ProfileInfoHolder? = null
        private var usersStore: UserEntryProvider? = null
        private var verificationScreenFactory: VerificationScreenFactory? = null
        private var legalInfoLinks: LegalInfoLinks? = null
        private var jalsaVelInfoSource: JalsaVelInfoSource? = null
        private var authSettings: AuthSettingsProvider = AuthSettingsProvider.getDefault()
        private var vkUiHost: () -> String? = { null }
        private var signUpScreens: List<SignUpRouter.DataScreen>? = null
        /**
         * If no services are set, the OAuthRouter is built with this empty set.
         */
        private var oAuthServices: Collection<VkOAuthService> = emptySet()
        private var oAuthConfigValue: OAuthConfig? = null

        /**
         * The init block below uses this value, and it works only because Kotlin runs initializers
         * in declaration order, so this field and appContext are set first.
         */
        private var executorProvider: SuperappConfig.ExecutorProvider = ThreadPools()

        private var fastLoginLauncher: FastLoginLauncher? = null
        private var silentTokenExchanger: JalsaVelProvider? = null
        private var phoneHintConfig: PhoneHintProvider? = null
        private var oAuthAuthHandler: OAuthHandler? = null
        private var legalLinksFormatter: ((String) -> EventGenerator?)? = null


        fun addDebugCountry(addDebugCountry: Boolean) = apply { this.isDebugCountry = addDebugCountry }

        /**
         * SDK initialisation is queued as soon as the builder exists, so it does not wait for
         * build().
         */
        init {
            executorProvider.getExecutor().execute {
                VkClientAuthLib.initSdk(appContext)
            }
        }

        fun build(): VkAuthConfig {
            DeviceIdUtils.observeDeviceId(PrefsDeviceIdStorage(appContext))
            val deviceId = DeviceIdUtils.getDeviceId(appContext)
            val apiDeviceId = apiConfig?.W()?.value
            val factualDeviceId = apiConfig?.X()?.value
            // The same app id is applied in both api config branches and is stored in the config.
            val appId = appInfo.appId.toInt()
            // the factual device id is used when the api config's device id equals the stored one
            val checkedFactualDeviceId = if (apiDeviceId == deviceId) factualDeviceId else apiDeviceId

            // A directly set controller wins over one built from AuthClientInfo. With neither,
            // build() fails here, after the device-id storage has already been registered.
            val authModel = authModel
                ?: authModelFromData?.let {
                    AuthFlowController(appContext, it)
                }
                ?: throw IllegalStateException("AuthModel wasn't set. Call setAuthModel or setAuthModelData")

            // If the disable flag is on but no api config was set, the second branch runs. That
            // branch starts from the given config, or from a new one made by
            // VkClientAuthLib.createApiConfig. It is given the auth model's api credentials, the
            // device id, an AuthApiDelegate and the checked factual device id.
            val config = if (disableLibverify && apiConfig != null) {
                // only the app id of the given api config is overridden
                apiConfig!!.E().d(appId).c()
            } else {
                val builder = apiConfig?.E() ?: VkClientAuthLib.createApiConfig(appContext).E()
                builder
                    .e(authModel.getApiCredentials())
                    .f(deviceId)
                    .j(
                        AuthApiDelegate(
                            appContext,
                            enableAuth,
                            ownerConfig,
                            apiConfig?.r0(),
                            executorProvider.getExecutor(),
                            apiConfig?.o0()
                        )
                    )
                    .h(checkedFactualDeviceId)
                    .d(appId)
                    .c()
            }

            val authUiManager = authUiManager
                ?: throw IllegalStateException("AuthUiManager wasn't set. Call setAuthUiManager or setAuthUiManagerData")
            // When no holder is set, a ProfileInfoHolderImpl is used.
            val clientUiInfo = clientUiInfo ?: ProfileInfoHolderImpl(appContext)
            // Any Throwable raised while constructing the default factory leaves the factory null
            // instead of failing build().
            val verificationScreenFactory = verificationScreenFactory ?: try {
                LibverifyVerificationScreenFactory()
            } catch (t: Throwable) {
                null
            }
            val legalInfoLinks = legalInfoLinks
                ?: throw IllegalStateException("Legal info links wasn't set. Call setLegalInfoLinks()")
            // For the mail app, the links are rebuilt as TransformedLegalInfoLinks so the user
            // agreement link gains ads-acceptance parameters. serviceLink is copied separately
            // because the constructor does not take it.
            val resultLegalInfoLinks = if (isVkMailApp) {
                TransformedLegalInfoLinks(
                    legalInfoLinks.userAgreementLink,
                    legalInfoLinks.privacyPolicyLink,
                    legalInfoLinks.supportLink
                ).apply {
                    serviceLink = legalInfoLinks.serviceLink
                }
            } else {
                legalInfoLinks
            }
            // The default source receives a lambda that reads the builder's executorProvider each
            // time it is invoked.
            val infoSource = jalsaVelInfoSource
                ?: CachingJalsaVelInfoSource(
                    appContext,
                    executorProvider = { executorProvider.getExecutor() }
                )
            // Both a supplied source and the default one receive the built config's N() value.
            infoSource.updateConfig(config.N())
            val signUpScreens = signUpScreens ?: SignUpConfig.defaultScreensOrder
            val oAuthRouter = OAuthRouter(VkClientAuthActivity.OauthActivity::class.java, oAuthServices)
            val silentTokenExchanger = silentTokenExchanger
                ?: throw IllegalStateException("VkSilentTokenExchanger wasn't set. Call setSilentTokenExchanger")
            // The config stores this wrapper around the info source, not the source itself.
            val jalsaVelProvider = OneTimeCacheJalsaVelInfoProvider(CounterHolder(infoSource), true)

            // Some fields take differently named builder values. authModelData gets
            // fastLoginLauncher, oAuthConfig gets statConfig, jalsaVelConfig gets authSettings,
            // and oAuthServiceProvider falls back to OAuthHandlerDefault when no handler was set.
            return VkAuthConfig(
                context = appContext,
                authModel = authModel,
                authUiManager = authUiManager,
                apiConfig = config,
                errorHandler = errorHandler,
                clientUiInfo = clientUiInfo,
                usersStore = usersStore,
                verificationScreenFactory = verificationScreenFactory,
                vkUiHost = vkUiHost,
                legalInfoLinks = resultLegalInfoLinks,
                jalsaVelProvider = jalsaVelProvider,
                signUpScreens = signUpScreens,
                oAuthRouter = oAuthRouter,
                isVkMailApp = isVkMailApp,
                isDebugCountry = isDebugCountry,
                authModelData = fastLoginLauncher,
                silentTokenExchanger = silentTokenExchanger,
                phoneHintProvider = phoneHintConfig,
                isLibverifyEnabled = isLibverifyFlag,
                isAuthLogsEnabled = isAuthLogs,
                isRelatedSessionsSupported = isRelatedSessions,
                jalsaVelConfig = authSettings,
                isAvatarUploadBlocking = isAvatarUploadBlocking,
                oAuthConfig = statConfig,
                isIgnoreSuccessAuth = isIgnoreSuccess,
                isEnableLogs = isEnableLogs,
                appId = appId,
                oAuthServiceProvider = oAuthAuthHandler ?: OAuthHandlerDefault(),
                isPhoneSelectorEnabled = isPhoneSelectorEnabled,
                isSilentTokenExchangeEnabled = isJalsaVelEnabledFlag,
                oAuthUiConfig = oAuthConfigValue,
                isJalsaVelEnabled = isJalsaVelEnabledFlag,
                oAuthServiceUrlProvider = legalLinksFormatter
            )
        }


        /**
         * This only matters in build() when an api config is also set, in which case only the app
         * id is applied to that config.
         */
        fun disable(disable: Boolean) = apply {
            this.disableLibverify = disable
        }

        /**
         * Ignored when the disable flag and an api config are both set, because no AuthApiDelegate
         * is created then.
         */
        fun enable(enable: Boolean) = apply {
            this.enableAuth = enable
        }

        /**
         * When true, build() wraps the legal links in TransformedLegalInfoLinks.
         */
        fun vkMailApp(isVkMailApp: Boolean) = apply {
            this.isVkMailApp = isVkMailApp
        }

        fun apiConfig(apiConfig: VKApiConfig) = apply {
            this.apiConfig = apiConfig
        }

        /**
         * Required: build() reads appId from this.
         */
        fun appInfo(version: SuperappConfig.AppInfo) = apply {
            this.appInfo = version
        }

        fun authModel(authModel: AuthFlowController) = apply {
            this.authModel = authModel
        }

        fun authUiManager(authUiManager: CustomAuthUiDelegate) = apply {
            this.authUiManager = authUiManager
        }

        /**
         * Its enablePhoneSelector goes into the delegate and is separate from
         * phoneSelectorEnabled(), which sets the config's isPhoneSelectorEnabled.
         */
        fun authUiManagerData(clientUiInfo: VkClientUiInfo, enablePhoneSelector: Boolean) = apply {
            this.authUiManager = CustomAuthUiDelegate(clientUiInfo, enablePhoneSelector)
        }

        fun phoneSelectorEnabled(enable: Boolean) = apply {
            this.isPhoneSelectorEnabled = enable
        }

        /**
         * Only build() and the default info source see this provider; initSdk was already queued
         * on the previous one when the builder was created.
         */
        fun executorProvider(executorProvider: SuperappConfig.ExecutorProvider) = apply {
            this.executorProvider = executorProvider
        }

        /**
         * A later call to this method replaces links set by an earlier one.
         */
        fun legalInfoLinks(serviceUserAgreement: String, servicePrivacyPolicy: String, serviceSupport: String?) = apply {
            this.legalInfoLinks = LegalInfoLinks(
                clientUserAgreementLink = serviceUserAgreement,
                clientPrivacyPolicyLink = servicePrivacyPolicy,
                clientSupportServiceLink = serviceSupport
            )
        }

        fun enableLogs(enableLogs: Boolean) = apply {
            this.isEnableLogs = enableLogs
        }

        /**
         * Replaces the default CachingJalsaVelInfoSource, but build() still updates it with the
         * config and wraps it.
         */
        fun jalsaVelProvider(provider: JalsaVelInfoSource) = apply {
            this.jalsaVelInfoSource = provider
        }

        /**
         * Required: build() throws if this was never called.
         */
        fun silentTokenExchanger(silentTokenExchanger: JalsaVelProvider) = apply {
            this.silentTokenExchanger = silentTokenExchanger
        }

        fun relatedSessionsSupported(enable: Boolean) {
            this.isRelatedSessions = enable
        }

        fun usersStore(usersStore: UserEntryProvider?) = apply {
            this.usersStore = usersStore
        }

        /**
         * The lambda is stored rather than invoked, so the host is looked up each time the config
         * calls it.
         */
        fun vkUiHost(vkUiHost: () -> String?) = apply {
            this.vkUiHost = vkUiHost
        }
    }
}
