/*
 * Sets up the VK SuperappKit and the CredentialsExchanger for social sign-in, and answers the
 * kit's silent-token requests. Callers save GeneralConfigs through initConfigs, then call
 * initSuperAppKit. That call configures CredentialsExchanger, fills a SuperappKitConfig.Builder
 * through setupVkConnect and configureSuperappCommon, and starts the kit. Process-wide state lives
 * in the companion: the saved configs, the analytics sender, the last exchanged token, and one
 * shared init delegate that counts as ready only when both the configs and the kit are. When the
 * kit asks for a silent-token exchange, the listener picks an external exchanger, the listener
 * path or the default exchange.
 */
package ru.pelraro.social_auth.presentation

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import app.auth3.AuthResultMerger
import app.credentials.exchange.ClientHolder
import com.vk.api.sdk.utils.log.Logger
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.main.VkFastLoginModifiedUser
import com.vk.auth.main.VkClientUiInfo
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.JalsaVelProvider as VkJalsaVelProvider
import com.vk.auth.main.JalsaVelProvider.JalsaVelResult
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.SuperappKit
import com.vk.superapp.SuperappKitCommon
import com.vk.superapp.SuperappKitConfig
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.DefaultSuperappUiBridge
import com.vk.superapp.bridges.WebViewBridge
import com.vk.superapp.core.SuperappConfig
import com.vk.superapp.core.f_2
import com.vk.usersstore.h_2
import social.auth.events.EventSender
import social.auth.events.SuperAppKitEvent
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.logging.LogCallbackHolder
import mappers.VkIdAuthSourceMapper
import okhttp3.OkHttpClient
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.credentialsexchanger.core.VkAuthResult
import ru.pelraro.credentialsexchanger.data.entity.JaldeVanSource
import ru.pelraro.credentialsexchanger.domain.Client
import ru.pelraro.social.auth.presentation.SocialAuthPresentation
import ru.pelraro.social.auth.presentation.applyUiConfig
import ru.pelraro.social_auth.domain.App
import ru.pelraro.social_auth.domain.AppInfo
import ru.pelraro.social_auth.domain.EsiaInitConfig
import ru.pelraro.social_auth.domain.AuthHostsConfig
import ru.pelraro.social_auth.domain.StringProvider
import ru.pelraro.social_auth.domain.SuspendInitializedDelegate
import ru.pelraro.social_auth.domain.VkInitConfig
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangerProvider
import ru.pelraro.social_auth.utils.ContextDrawableFetcher
import ru.pelraro.social_auth.utils.DrawableFetcher
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.LogImpl
import app.analytics.AnalyticsTracker
import views.ViewIds
import app.vkauth.JalsaVelProvider

/**
 * The two exchanger providers are read only by the silent-token listener. Their exchanger fields
 * are checked for null on every request, so setting or clearing them later changes routing without
 * re-initialising.
 */
class SocialAuthSdk(
    private val externalAutologinTokenExchanger: ExternalTokenExchangerProvider,
    private val externalVkIdExchangeTokenExecutor: ExternalTokenExchangerProvider
) {
    /**
     * Класс с общими конфигурациями для модулей
     */
    data class GeneralConfigs(
        val appIcon: Int?,
        val clientId: String,
        val o2clientId: String,
        val isOauthTokensEventEnabled: Boolean,
        val isSocialAccountEnabled: Boolean,
        val isSimpleChoiceFragment: Boolean,
        val isSoftVkidAutologinDisabled: Boolean,
        val isResetSoftVkIdEnabled: Boolean,
        val isEsiaWebViewEnabled: Boolean = false,
        val isCloudNewNavComponent: Boolean = false
    )

    /**
     * Readiness here needs both saved general configs and an initialised SuperappKit. The
     * companion's isInitialized checks only the configs.
     */
    private class VkSdkInitDelegate :
        SuspendInitializedDelegate(LogImpl("SuspendVkSdkInitializedStatusDelegate")) {
        override fun isInitialized(): Boolean =
            SocialAuthSdk.isInitialized() && SuperappKit.isInitialized()
    }

    /**
     * The theme lambda is called on every isDarkTheme query, so a theme switch after init is seen.
     * Debug mode and enabled are fixed to false.
     */
    private class DarkThemeBridge(private val isDarkThemeActive: () -> Boolean) : WebViewBridge {
        override fun isDarkTheme(): Boolean = isDarkThemeActive()

        override fun isDebugMode(): Boolean = false

        override fun isEnabled(): Boolean = false
    }

    /**
     * The callback given to runIfAppIdChanged is deferred again until the SDK is ready, so the anonymous
     * token store exists when it is cleared.
     */
    private fun registerClearAnonymousToken(context: Context, appId: String) {
        // Drops the cached anonymous token once the SDK is ready
        LastAppIdStorage(context).runIfAppIdChanged(appId) {
            runWhenInitialized("clear_anonymous_token") {
                SuperappApiCore.k()?.clear()
            }
        }
    }

    /**
     * Fills the builder with auth, user store, API, UI, link and provider settings. It must run
     * before builder.build().
     */
    private fun setupVkConnect(
        builder: SuperappKitConfig.Builder,
        context: Context,
        app: AppInfo,
        vkInit: VkInitConfig,
        drawableFetcher: DrawableFetcher
    ) {
        // The libverify flag is passed as a lambda, so it is read from vkInit each time it is
        // asked for. The prefix is a string resource id resolved here.
        val libverifyInfo = VkClientLibverifyInfo(
            { vkInit.isSuperAppkitLibverifyEnabled },
            context.getString(vkInit.libverifyServicePrefix),
            false
        )

        val authClientInfo = VkClientAuthLibConfig.AuthModelData(vkInit.clientSecret, libverifyInfo)
        builder.setAuthModel(
            AuthResultMerger(
                context,
                authClientInfo
            )
        )

        builder.setUsersStore(h_2.b)

        // Starts from the library's default API config and overrides three fields. clientId must
        // parse as an Int, or toInt throws NumberFormatException, e.g. "51234" works but "abc"
        // aborts setup.
        val apiConfig = VkClientAuthLib.createApiConfig(context).run {
            copy(
                appId = app.clientId.toInt(),
                logger = com.vk.api.sdk.utils.log.a_2(lazy { Logger.LogLevel.NONE }, "VKSdkApi"),
                clientSecret = vkInit.clientSecret
            )
        }

        val iconSmall = drawableFetcher.getDrawable(app.icon48)
        val iconLarge = drawableFetcher.getDrawable(app.icon56)
        // UI info is applied only when both icons resolve. If either is null, the whole UI config,
        // custom VK ID icons included, is skipped with a warning.
        if (iconSmall != null && iconLarge != null) {
            builder.applyUiConfig(
                VkClientUiInfo(iconSmall, iconLarge, app.appName),
                app.customVkIdLightIcon,
                app.customVkIdDarkIcon
            )
        } else {
            log.w("setupVkConnect: app icons are not available, skip setUiInfo")
        }

        builder.setApiConfig(apiConfig)

        builder.setServiceLinks(vkInit.serviceUserAgreement, vkInit.servicePrivacyPolicy)

        builder.C(
            JalsaVelProvider(context)
        )
        builder.u(false)
    }

    private fun configureSuperappCommon(
        builder: SuperappKitConfig.Builder,
        context: Context,
        app: AppInfo,
        @StringRes adman: Int,
        debug: Boolean
    ) {
        // The kit's external files go under a superapp folder inside the app's external cache
        // directory.
        builder.setExternalDir(File(context.externalCacheDir, "/superapp/"))
        builder.setVersion(
            SuperappConfig.DiskCacheSettings(
                appName = app.appName,
                appId = app.clientId,
                appVersion = app.appVersion
            )
        )

        // Apart from the debug flag, every argument here is fixed. The debug flag comes from the
        // caller's isTest, not isDebug.
        builder.v(
            f_2.h_2(
                false, null, null, null, null, null, debug, null, 0L, 0, false,
                false, false, null, false, null, null
            )
        )

        // adman is a string resource id, and its text becomes the tracker id.
        val trackerId = context.getString(adman)
        builder.setTrackerId(trackerId)
        builder.B(false)
    }

    /**
     * Runs at most once while configs exist. A second call with different values is ignored. Only
     * updateGeneralConfigs(null) lets this run again.
     */
    fun initConfigs(appInfo: AppInfo, vkInitConfig: VkInitConfig, esiaInitConfig: EsiaInitConfig) {
        if (isInitialized()) {
            log.d("Configs already initialized")
            return
        }
        log.d("Initializing configs...")
        saveGeneralConfigs(
            GeneralConfigs(
                appIcon = appInfo.appIcon,
                clientId = appInfo.clientId,
                o2clientId = appInfo.o2clientId,
                isOauthTokensEventEnabled = vkInitConfig.isOauthTokensEventEnabled,
                isSocialAccountEnabled = vkInitConfig.isSocialAccountEnabled,
                isSimpleChoiceFragment = vkInitConfig.isSimpleChoiceFragment,
                isSoftVkidAutologinDisabled = vkInitConfig.isSoftVkidAutologinDisabled,
                isResetSoftVkIdEnabled = vkInitConfig.isResetSoftVkIdEnabled,
                isEsiaWebViewEnabled = esiaInitConfig.isWebviewFlow,
                isCloudNewNavComponent = vkInitConfig.isCloudNewNavComponent
            )
        )
    }

    /**
     * Repeated calls still re-apply the logger, analytics, HTTP client, provider and client below.
     * Only the kit setup is skipped once SuperappKit reports initialised.
     */
    suspend fun initSuperAppKit(
        context: Context,
        appInfo: AppInfo,
        vkInitConfig: VkInitConfig,
        urls: AuthHostsConfig,
        isTest: Boolean,
        isDebug: Boolean = false,
        analytics: EventSender? = null,
        gaidProvider: StringProvider,
        httpClient: OkHttpClient? = null,
        logger: (String) -> Unit = {},
        drawableFetcher: DrawableFetcher = ContextDrawableFetcher(context),
    ) {
        if (isDebug) {
            // The debug logger is installed only when isDebug is true. Otherwise the callback
            // holder is left as it was.
            LogCallbackHolder.callback = logger
            LogCallbackHolder.callback.invoke("Set debug logger...")
        }

        if (analytics != null) {
            // The sender is kept in the companion for later events and also wrapped so
            // CredentialsExchanger events reach it. Passing null keeps any earlier sender.
            Companion.analytics = analytics
            CredentialsExchanger.setAnalytics(
                object : AnalyticsTracker() {
                    override fun trackEvent(eventName: String, params: Map<String, String>?) {
                        analytics.dispatch(eventName, params)
                    }
                }
            )
        }

        CredentialsExchanger.setHttpClient(httpClient)
        CredentialsExchanger.setProvider(urls.provider)

        // Each App value selects the matching CredentialsExchanger Client.
        when (appInfo.clientApp) {
            App.MAIL -> CredentialsExchanger.setClient(Client.MAIL)
            App.CLOUD -> CredentialsExchanger.setClient(Client.CLOUD)
            App.VK -> CredentialsExchanger.setClient(Client.VK)
        }

        // The kit is already running, so waiting listeners are notified and none of the builder
        // setup below is repeated.
        if (SuperappKit.isInitialized()) {
            initializedDelegate.notifyListeners()
            return
        }

        val ids = setOf(
            ViewIds.V1,
            ViewIds.W1,
            ViewIds.X1,
            ViewIds.Y1,
            ViewIds.T1
        )

        val builder = SuperappKitConfig.Builder(context.applicationContext as Application)

        builder.g(appInfo.clientApp == App.VK)
        builder.F(vkInitConfig.isSSlEnabled)
        builder.setSilentTokenExchanger(getSilentTokenListener(vkInitConfig))
        builder.t(
            f_2.d_2(ids)
        )
        // The map is a copy of vkSegments plus fixed keys, and those keys overwrite equal segment
        // keys. For example, segments {"a":"1"} with group name "x" become a, name, device_id and
        // deviceID. "name" is added only when the group name is non-null.
        val map = ConcurrentHashMap(vkInitConfig.vkSegments.toMutableMap())
        vkInitConfig.vkIdServiceGroupName?.let { map["name"] = it }
        map["device_id"] = appInfo.deviceId
        map["deviceID"] = appInfo.mailDeviceId

        // The GAID is fetched off the caller's thread and not awaited, so init continues at once.
        // Because the provider below hands out this same concurrent map, the gaid entry shows up
        // only after provide returns.
        CoroutineScope(Dispatchers.IO).launch {
            map["gaid"] = gaidProvider.provide()
        }

        builder.setServiceGroupMapProvider(
            object : f_2.k_2 {
                override fun a(): ConcurrentHashMap<String, String> = map
            }
        )
        // Set before the builder is filled so the presentation layer sees the flag as soon as the
        // kit starts.
        SocialAuthPresentation.isVkRegDesignedFlowEnabled = vkInitConfig.isVkRegDesignedFlowEnabled
        setupVkConnect(
            builder = builder,
            context = context,
            app = appInfo,
            vkInit = vkInitConfig,
            drawableFetcher = drawableFetcher
        )
        configureSuperappCommon(
            builder = builder,
            context = context,
            app = appInfo,
            adman = vkInitConfig.admanInstallTrackerAppId,
            debug = isTest
        )

        // Built only after both helper steps have written their settings into the builder.
        val superappConfig = builder.build()
        val darkThemeActive = vkInitConfig.isDarkThemeActive
        val bridgesCore = SuperappKitCommon.BridgesCore(
            com.vk.superapp.browser.ui.router.f_2(),
            DarkThemeBridge(darkThemeActive),
            DefaultSuperappUiBridge
        )

        // Registered before the kit starts. Its callback is queued through runWhenInitialized, so
        // it runs only once readiness is reached.
        registerClearAnonymousToken(context, appInfo.clientId)

        // Only IllegalStateException is caught. Any other exception from the kit escapes this
        // suspend function without notifying listeners.
        try {
            SuperappKit.initWithDefaultBridges(superappConfig, bridgesCore)
            Companion.analytics?.send(SuperAppKitEvent.SuperAppKitInitSuccess)
            // Success path waits up to 3 (unit set by the delegate) for the SDK to report ready;
            // checkInitialized needs both saved general configs and SuperappKit.isInitialized(), so configs
            // must be saved through initConfigs before this point.
            initializedDelegate.notifyListeners(3)
            log.d("initSuperappKit inited")
        } catch (error: IllegalStateException) {
            Companion.analytics?.send(SuperAppKitEvent.InitErrorEvent(error.message))
            // Listeners are notified on failure too, without the wait argument used on success.
            initializedDelegate.notifyListeners()
            log.e("initSuperappKit failed", error)
        }
    }

    companion object {
        private val log = Log.getLog("SocialAuthSdk")

        /**
         * One delegate shared by every SocialAuthSdk instance. Both initSuperAppKit and
         * runWhenInitialized go through it.
         */
        private val initializedDelegate = VkSdkInitDelegate()

        @Volatile
        private var generalConfigs: GeneralConfigs? = null

        /**
         * Set only by a successful default silent-token exchange, and cleared by reset.
         */
        private var exchangedToken: String? = null

        /**
         * [EventSender] для отправки данных для аналитики с момента [initSuperAppKit]
         */
        private var analytics: EventSender? = null

        /**
         * Locks the companion for the read, while peekGeneralConfigs reads the volatile field
         * without locking.
         */
        @Synchronized
        fun getGeneralConfigs(): GeneralConfigs? {
            return peekGeneralConfigs()
        }

        fun getExchangedToken(): String? {
            return exchangedToken
        }

        /** Forgets the token of the last silent-token exchange, so a new sign-in starts clean. */
        fun reset() {
            exchangedToken = null
        }

        fun peekGeneralConfigs(): GeneralConfigs? {
            return generalConfigs
        }

        fun getAnalytics(): EventSender? {
            return analytics
        }

        /**
         * True as soon as initConfigs has saved configs, even before SuperappKit is started.
         */
        @Synchronized
        fun isInitialized(): Boolean = peekGeneralConfigs() != null

        fun runWhenInitialized(key: String? = null, onInitialized: () -> Unit) {
            initializedDelegate.runWhenInitialized(key, onInitialized)
        }

        @Synchronized
        private fun saveGeneralConfigs(generalConfigs: GeneralConfigs) {
            updateGeneralConfigs(generalConfigs)
        }

        /**
         * Public and unsynchronised. Passing null makes isInitialized false again, which
         * re-enables initConfigs.
         */
        fun updateGeneralConfigs(value: GeneralConfigs?) {
            generalConfigs = value
        }

        /**
         * Pushes the saved clientId into CredentialsExchanger. It returns null and does nothing
         * when no configs were saved.
         */
        fun logoutVkTokens() = getGeneralConfigs()?.let { configs ->
            CredentialsExchanger.setClientId(configs.clientId)
        }
    }

    /**
     * Routes each request in turn. An external autologin exchanger handles AUTOLOGIN requests when
     * set. An external VK ID executor handles requests while ClientHolder is uninitialised.
     * Otherwise the listener exchange is tried, and the default exchange runs if that returns
     * null.
     */
    private fun getSilentTokenListener(vkInitConfig: VkInitConfig) =
        object : VkJalsaVelProvider {
            override fun authenticate(
                user: JalsaVelInfo,
                modifiedUser: VkFastLoginModifiedUser?,
                source: JalsaVelSource
            ): JalsaVelResult {
                LogCallbackHolder.callback.invoke("exchangeSilentToken...")
                return if (externalAutologinTokenExchanger.exchanger != null && source == JalsaVelSource.AUTOLOGIN) {
                    LogCallbackHolder.callback.invoke("externalAutologinTokenExchanger work...")
                    // runBlocking holds the kit's calling thread until the external exchange on
                    // the IO dispatcher finishes, because authenticate must return a result
                    // synchronously.
                    runBlocking(Dispatchers.IO) {
                        externalAutologinTokenExchanger.exchanger!!.exchangeToken( user.token, user.uuid )
                    }
                } else if (externalVkIdExchangeTokenExecutor.exchanger != null) {
                    // With a VK ID executor present, it answers only while ClientHolder is not
                    // initialised. After that, control reaches the same path as the final branch.
                    if (!ClientHolder.initialized) {
                        return runBlocking(Dispatchers.IO) {
                            externalVkIdExchangeTokenExecutor.exchanger!!.exchangeToken( user.token, user.uuid )
                        }
                    }

                    prepareAuthFromListener(user) ?: this@SocialAuthSdk.exchangeSilentToken(user, VkIdAuthSourceMapper.map(source), vkInitConfig.shouldAddRestoreParamToAuthRequest)
                } else {
                    prepareAuthFromListener(user) ?: this@SocialAuthSdk.exchangeSilentToken(user, VkIdAuthSourceMapper.map(source), vkInitConfig.shouldAddRestoreParamToAuthRequest)
                }
            }
        }

    /**
     * Sets the client id first, then runs a fresh exchanger. On success it saves the VK token, and
     * on failure it reports an error result.
     */
    private fun exchangeSilentToken(
        user: JalsaVelInfo,
        source: JaldeVanSource,
        shouldAddRestoreParam: Boolean
    ): JalsaVelResult {
        // Makes the exchanger use the saved clientId. Without saved configs this does nothing.
        logoutVkTokens()

        val exchanger = CredentialsExchanger.Builder().build()
        LogCallbackHolder.callback.invoke("default auth... $user, $source")
        return when (
            val response =
                exchanger.authWithSilentToken(
                    login = user.token,
                    token = user.uuid,
                    source = source,
                    shouldAddRestoreParamToAuthRequest = shouldAddRestoreParam
                )
        ) {
            is VkAuthResult.Success -> {
                log.d("exchangeSilentToken() success")
                exchangedToken = response.vkToken
                // Success returns the VK token and the numeric VK id to the kit.
                JalsaVelResult.JalsaVelSuccess(response.vkToken, response.vkId.toLong())
            }
            is VkAuthResult.Fail -> {
                log.w("exchangeSilentToken() error = ${response.error}")
                // The failure reason is only logged. The returned error carries null in place of
                // the exception and the error.
                JalsaVelResult.JalsaVelError(null, null, true)
            }
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun prepareAuthFromListener(user: JalsaVelInfo): JalsaVelResult? {
        // Null here means the listener path did not handle the request, so the caller falls back
        // to exchangeSilentToken.
        val response = CredentialsExchanger.exchangeToken(user.token, user.uuid) ?: return null
        LogCallbackHolder.callback.invoke("prepareAuthFromListener response: $response")
        return when (response) {
            is CredentialsExchanger.TokenExchanger.VkTokensListenerResponse.Success -> {
                LogCallbackHolder.callback.invoke("prepareAuthFromListener VkTokensListenerResponse.Success")
                JalsaVelResult.JalsaVelSuccess(
                        response.vkAccessToken,
                        response.vkId.toLong()
                    )
            }
            is CredentialsExchanger.TokenExchanger.VkTokensListenerResponse.Fail -> {
                LogCallbackHolder.callback.invoke("prepareAuthFromListener VkTokensListenerResponse.Fail")
                // Unlike exchangeSilentToken, the error from the response is forwarded in the
                // result.
                JalsaVelResult.JalsaVelError(null, response.error, true)
            }
        }
    }
}
