/*
 * Assembles the superapp, auth-library, analytics and network-policy configurations through one
 * fluent builder. Most setters forward straight to the wrapped SuperappConfig or
 * VkClientAuthLibConfig builder, while setDebugConfig fans one debug config out to both. build()
 * decides whether a NetworkPolicyManager is needed and routes host lookups through a
 * NetworkPolicyHolder. It then picks an existing or lazily created API manager and configures
 * tracking before returning the four parts. Where two setters write the same field, as
 * setLoggingEnabled and setDebugConfig both set log enabling, the later call wins.
 */
package com.vk.superapp

import android.app.Application
import android.os.Bundle
import apimanager.LazyApiManagerFactory
import authlistener.DefaultAuthListener
import com.vk.api.sdk.H_2
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.VKApiConfig
import com.vk.auth.AuthLogoutHandler
import com.vk.auth.main.AuthFlowController
import com.vk.auth.main.CustomAuthUiDelegate
import com.vk.auth.main.JalsaVelProvider
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.SilentTokenExchanger
import com.vk.auth.main.UserEntryProvider
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientUiInfo
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.client.JalsaVelClient
import com.vk.jalsavel.client.JalsaVelInfoProvider
import com.vk.superapp.analytics.MyTrackerAnalyticsConfig
import com.vk.superapp.core.SuperappConfig
import com.vk.superapp.core.f_2
import com.vk.superapp.networkpolicy.NetworkPolicyHolder
import com.vk.superapp.networkpolicy.NetworkPolicyManager
import com.vk.superapp.networkpolicy.PolicyApplyController
import com.vk.superapp.networkpolicy.PolicyParser
import com.vk.superapp.networkpolicy.PolicyTlsApplier
import tracking.TrackerHelper
import java.io.File

/**
 * Only Builder.build() can create this, through the private constructor; networkPolicyConfig is
 * null whenever no network policy manager was created.
 */
class SuperappKitConfig private constructor(
    val superappConfig: SuperappConfig,
    val authLibConfig: VkClientAuthLibConfig,
    val analyticsConfig: MyTrackerAnalyticsConfig,
    val networkPolicyConfig: PolicyApplyController?
) {
    /**
     * Every setter returns this for chaining, and build() writes further values into both inner
     * builders before building them.
     */
    class Builder(private val app: Application) {
        private val superappConfigBuilder: SuperappConfig.Builder = SuperappConfig.Builder(app)
        private val authLibConfigBuilder: VkClientAuthLibConfig.Builder = VkClientAuthLibConfig.Builder(app)
        /**
         * Replaced through copy, so setTrackerId and setShouldInitTracker each keep the field the
         * other one set, in either order.
         */
        private var analyticsConfig: MyTrackerAnalyticsConfig = MyTrackerAnalyticsConfig()
        private var executorProvider: SuperappConfig.ExecutorProvider? = null
        private var initConfig: SuperappConfig.InitConfig? = null
        /**
         * When non-null at build(), no policy manager is created, its apiConfig is used, and the
         * API manager factory returns it instead of creating one.
         */
        private var apiManager: VKApiManager? = null
        /**
         * Defaults to DefaultDeviceIdSource, whose providers getter builds a new holder on each
         * read; build() reads it once.
         */
        private var deviceIdSource: DeviceIdSource = DefaultDeviceIdSource

        // When null, an [AuthLogoutHandler] is created for the API manager
        // once the lazy API manager factory builds it.
        private var httpClient: H_2? = null
        /**
         * When true, build() creates no NetworkPolicyManager, so no holder, host override or
         * policy controller is produced either.
         */
        private var networkPolicyDisabled: Boolean = false
        /**
         * Kept for build(), which reads its fallback hosts and customPolicyEnabled flag; when
         * null, build() uses a default DebugConfig's fallbacks and no fallback policy.
         */
        private var debugConfig: SuperappConfig.DebugConfig? = null

        fun setVkMailApp(isVkMailApp: Boolean): Builder {
            authLibConfigBuilder.setVkMailApp(isVkMailApp)
            return this
        }

        fun setApiConfig(apiConfig: VKApiConfig): Builder {
            authLibConfigBuilder.setApiConfig(apiConfig)
            return this
        }

        /**
         * One value feeds both builders: it becomes the superapp version and the auth library's
         * app info.
         */
        fun setVersion(version: SuperappConfig.DiskCacheSettings): Builder {
            superappConfigBuilder.setVersion(version)
            authLibConfigBuilder.setAppInfo(version)
            return this
        }

        fun setAuthModel(authModel: AuthFlowController): Builder {
            authLibConfigBuilder.setAuthModel(authModel)
            return this
        }

        fun setAuthUiManager(authUiManager: CustomAuthUiDelegate): Builder {
            authLibConfigBuilder.setAuthUiManager(authUiManager)
            return this
        }

        /**
         * enablePhoneSelector defaults to true, so callers passing only clientUiInfo keep the
         * phone selector on.
         */
        fun setClientUiInfo(
            clientUiInfo: VkClientUiInfo,
            enablePhoneSelector: Boolean = true
        ): Builder {
            authLibConfigBuilder.setClientUiInfo(clientUiInfo, enablePhoneSelector)
            return this
        }

        fun setBrowserConfig(browserConfig: SuperappConfig.MemoryCacheSettings): Builder {
            superappConfigBuilder.setBrowserConfig(browserConfig)
            return this
        }

        /**
         * Writes the same auth-library flag as setDebugConfig's enableLogs, so whichever of the
         * two runs last decides.
         */
        fun setLoggingEnabled(enable: Boolean): Builder {
            authLibConfigBuilder.setEnableLogs(enable)
            return this
        }

        fun setDebugConfig(debugConfig: SuperappConfig.DebugConfig): Builder {
            this.debugConfig = debugConfig
            superappConfigBuilder.setDebugConfig(debugConfig)
            authLibConfigBuilder.setAddDebugCountry(debugConfig.addDebugCountry)
            // Wrapped in a lambda so the provider is asked on each use rather than once here;
            // build() sets this host provider again when a policy holder exists.
            authLibConfigBuilder.setVkUiHost { debugConfig.vkUiHostProvider() }
            authLibConfigBuilder.setEnableLogs(debugConfig.enableLogs)
            authLibConfigBuilder.setRelatedSessionsSupported(debugConfig.relatedSessionsSupported)
            return this
        }

        fun setTrackerId(myTrackerId: String): Builder {
            this.analyticsConfig = analyticsConfig.copy(trackerId = myTrackerId)
            return this
        }

        fun setExternalDir(externalDir: File): Builder {
            superappConfigBuilder.setExternalDir(externalDir)
            return this
        }

        fun setShouldInitTracker(shouldInitTracker: Boolean): Builder {
            analyticsConfig = analyticsConfig.copy(shouldInitialize = shouldInitTracker)
            return this
        }

        fun setServiceGroupMapProvider(
            serviceGroupMapProvider: SuperappConfig.ServiceGroupMapProvider
        ): Builder {
            superappConfigBuilder.setServiceGroupMapProvider(serviceGroupMapProvider)
            return this
        }

        /**
         * serviceSupport is optional and passed through as null when omitted, while the agreement
         * and privacy links are required.
         */
        fun setServiceLinks(
            serviceUserAgreement: String,
            servicePrivacyPolicy: String,
            serviceSupport: String? = null
        ): Builder {
            authLibConfigBuilder.setLegalInfoLinks2(
                serviceUserAgreement = serviceUserAgreement,
                servicePrivacyPolicy = servicePrivacyPolicy,
                serviceSupport = serviceSupport
            )
            return this
        }

        fun setJalsaVelInfoProvider(
            jalsaVelInfoProvider: JalsaVelInfoProvider
        ): Builder {
            authLibConfigBuilder.setJalsaVelProvider(jalsaVelInfoProvider)
            return this
        }

        fun setSilentTokenExchanger(
            silentTokenExchanger: JalsaVelProvider
        ): Builder {
            // Adapts the given provider to SilentTokenExchanger: exchangeParams is dropped and
            // null passed instead; success maps to token and uid, error keeps cause, message and
            // whether a silent token was used.
            authLibConfigBuilder.setSilentTokenExchanger(object : SilentTokenExchanger {
                override fun exchange(user: JalsaVelInfo, exchangeParams: Bundle?, source: JalsaVelSource) =
                    when (val result = silentTokenExchanger.authenticate(user, null, source)) {
                        is JalsaVelProvider.JalsaVelResult.JalsaVelSuccess ->
                            SilentTokenExchanger.ExchangeResult.Success(result.accessToken, result.uid)
                        is JalsaVelProvider.JalsaVelResult.JalsaVelError ->
                            SilentTokenExchanger.ExchangeResult.Error(result.cause, result.message, result.silentTokenWasUsed)
                    }
            })
            return this
        }

        fun setUsersStore(
            usersStore: UserEntryProvider?
        ): Builder {
            authLibConfigBuilder.setUsersStore(usersStore)
            return this
        }

        fun setJalsaVelEnabled(enable: Boolean): Builder {
            authLibConfigBuilder.setEnableAuth(enable)
            return this
        }

        /** The client that asks the provider apps for the accounts signed in there. */
        fun C(jalsaVelClient: JalsaVelClient): Builder {
            authLibConfigBuilder.setJalsaVelInfoProvider(jalsaVelClient)
            return this
        }

        /** SSL pinning of the auth library's API calls. */
        fun F(enable: Boolean): Builder {
            authLibConfigBuilder.setEnableQuaneTra(enable)
            return this
        }

        /** Takes debug settings that no part of this kit has a place for; the builder stays as it is. */
        fun v(settings: f_2.h_2): Builder = this

        /** Takes host app ids that no part of this kit has a place for; the builder stays as it is. */
        fun t(ids: f_2.d_2): Builder = this

        /** A switch this kit has no setting for; the defaults stay. */
        fun g(enable: Boolean): Builder = this

        /** A switch this kit has no setting for; the defaults stay. */
        fun u(enable: Boolean): Builder = this

        /** A switch this kit has no setting for; the defaults stay. */
        fun B(enable: Boolean): Builder = this

        fun build(): SuperappKitConfig {
            // Copied into a local val so the smart cast to non-null holds in the branches below,
            // which a mutable property would not allow.
            val currentApiManager = apiManager
            // Only references to the setters are taken here; neither is invoked.
            executorProvider?.let {
                superappConfigBuilder::optExecutorProvider
                authLibConfigBuilder::setExecutorProvider
            }
            // The init config reaches the superapp builder only when one was set.
            initConfig?.let { superappConfigBuilder.setInitConfig(it) }
            // Falls back to a default DebugConfig so the host fallbacks below have values even
            // without a setDebugConfig call.
            val policyDebugConfig = debugConfig ?: SuperappConfig.DebugConfig()

            // A policy manager is made only when policy is not disabled and no API manager was
            // given; with an existing apiManager, manager is null, so holder, effective debug
            // config and networkPolicyConfig all end up null too.
            val manager = if (!networkPolicyDisabled && currentApiManager == null) {
                NetworkPolicyManager(
                    context = app,
                    appId = VK_APP_ID,
                    fallbackPolicy = debugConfig?.let {
                        // The default parsed policy is the fallback only when a debug config with
                        // customPolicyEnabled was set; otherwise none is passed.
                        if (it.customPolicyEnabled) PolicyParser.defaultPolicy() else null
                    },
                )
            } else {
                null
            }
            // The holder keeps the manager's current policy alongside the debug config's fallback
            // hosts, and is shared later by the TLS applier and the controller.
            val oauthHostHolderProvider: NetworkPolicyHolder? = manager?.let {
                NetworkPolicyHolder(
                    policy = it.getPolicy(),
                    oauthHostFallback = policyDebugConfig.oauthHostFallback,
                    oauthTokenHostFallback = policyDebugConfig.oauthTokenHostFallback,
                    vkUiApiHostFallback = policyDebugConfig.vkUiApiHostFallback,
                    staticHostFallback = policyDebugConfig.staticHostFallback,
                )
            }
            // Bound references send every host lookup to the holder at call time, so hosts follow
            // the holder's later state rather than values fixed at build(); copy keeps all other
            // debug fields.
            val effectiveDebugConfig = oauthHostHolderProvider?.let { holder ->
                policyDebugConfig.copy(
                    apiHostProvider = holder::apiHost,
                    oauthHostProvider = holder::oauthHost,
                    oauthTokenHostProvider = holder::oauthTokenHost,
                    staticHostProvider = holder::staticHost,
                    vkUiApiHostProvider = holder::vkUiApiHost,
                )
            }
            // Only when a policy holder exists: the effective config replaces the debug config
            // given to the superapp builder and the auth library's vkUi host provider, overriding
            // what setDebugConfig wrote.
            effectiveDebugConfig?.let { effectiveConfig ->
                authLibConfigBuilder.setVkUiHost(effectiveConfig.vkUiHostProvider)
                superappConfigBuilder.setDebugConfig(effectiveConfig)
            }
            // Reads providers once; the lazy inside DefaultDeviceIdSource's holder is not
            // evaluated here, so providers are not collected at this point.
            superappConfigBuilder.setDeviceIdSource(deviceIdSource.providers)

            // Left unassigned here and set exactly once inside the also block of whichever branch
            // runs, which also's call-in-place contract permits for a val.
            val lazyApiManagerFactory: LazyApiManagerFactory
            // With a supplied API manager, its apiConfig overrides any setApiConfig value,
            // libverify is disabled, and the factory only hands back that manager.
            val authLibConfig: VkClientAuthLibConfig = if (currentApiManager != null) {
                authLibConfigBuilder
                    .setApiConfig(apiConfig = currentApiManager.apiConfig)
                    .setDisableLibverify(true)
                    .build()
                    .also {
                        lazyApiManagerFactory = LazyApiManagerFactory.Existing(
                            existingApiManager = { currentApiManager }
                        )
                    }
            } else {
                // Otherwise the manager is built lazily from the auth config's apiConfig, and
                // onCreated configures its HTTP client and auth listener at creation time.
                authLibConfigBuilder.build().also { config ->
                    lazyApiManagerFactory = LazyApiManagerFactory.Lazy(
                        factory = { config.apiConfig },
                        onCreated = { apiManager ->
                            configureApiManager(this@Builder, config, apiManager)
                        },
                    )
                }
            }
            // Must precede superappConfigBuilder.build(), or the built SuperappConfig would lack
            // the API manager provider.
            superappConfigBuilder.setApiManagerProvider(lazyApiManagerFactory)
            val superappKitConfig = superappConfigBuilder.build()

            // Tracking uses the auth config's OkHttp provider and is enabled only as the built
            // superapp tracking config says.
            TrackerHelper.configure(
                authLibConfig.apiConfig.okHttpProvider,
                superappKitConfig.trackingConfig.isEnabled,
            )

            // Null unless both the manager and the holder exist.
            val networkPolicyConfig = createNetworkPolicyConfig(
                config = authLibConfig,
                manager = manager,
                oauthHostHolderProvider = oauthHostHolderProvider,
            )

            return SuperappKitConfig(
                superappConfig = superappKitConfig,
                authLibConfig = authLibConfig,
                analyticsConfig = analyticsConfig,
                networkPolicyConfig = networkPolicyConfig,
            )
        }

        /**
         * The builder is passed to configureApiManager explicitly because the companion has no
         * builder instance of its own.
         */
        private companion object {
            // Application id at VK; set the real value before use.
            private const val VK_APP_ID = 0

            /**
             * Runs when the lazy factory creates the API manager, so builder.httpClient is read
             * then, not at build(): a set client wins, else an AuthLogoutHandler for the app
             * context; DefaultAuthListener is installed in every case.
             */
            fun configureApiManager(
                builder: Builder,
                config: VkClientAuthLibConfig,
                apiManager: VKApiManager,
            ) {
                apiManager.setHttpClient(
                    httpClient = builder.httpClient ?: AuthLogoutHandler(config.appContext)
                )
                apiManager.setAuthListener(DefaultAuthListener())
            }

            /**
             * Serves as the disablePolicy action: resets the manager first, then returns the
             * shared holder to its fallback hosts.
             */
            private fun refreshNetworkPolicy(
                manager: NetworkPolicyManager,
                oauthHostHolderProvider: NetworkPolicyHolder,
            ) {
                manager.reset()
                oauthHostHolderProvider.resetToFallback()
            }

            fun createNetworkPolicyConfig(
                config: VkClientAuthLibConfig,
                manager: NetworkPolicyManager?,
                oauthHostHolderProvider: NetworkPolicyHolder?,
            ): PolicyApplyController? {
                // build() makes these two non-null together or not at all, so in practice this
                // returns null only when no policy manager exists.
                if (manager == null || oauthHostHolderProvider == null) return null

                // The TLS applier reads state from the shared holder and calls back into the
                // manager through forceRefresh and refreshNow references plus the disable lambda;
                // quaneTraEnabled follows the auth config.
                val policyTlsApplier = PolicyTlsApplier(
                    context = config.appContext,
                    okHttpProvider = config.apiConfig.okHttpProvider,
                    state = oauthHostHolderProvider,
                    forceRefresh = manager::forceRefresh,
                    refreshPolicyAfterNetworkFailure = manager::refreshNow,
                    disablePolicy = { refreshNetworkPolicy(manager, oauthHostHolderProvider) },
                    quaneTraEnabled = config.enableQuaneTra,
                )

                // The controller uses the manager as policy source and the same holder as state;
                // installInterceptor and applyPolicy are passed as references and not called here.
                return PolicyApplyController(
                    provider = manager,
                    state = oauthHostHolderProvider,
                    startTlsApplier = policyTlsApplier::installInterceptor,
                    tlsApplier = policyTlsApplier::applyPolicy,
                )
            }
        }
    }
}
