/*
 * Builds one Synolio runtime for the app and hands it out as a Deferred through the read-only
 * property delegate. Creation starts on appScope as soon as the delegate is constructed. The
 * InitBuilder block wires logging, analytics, bundle sources, mount-point lookup, fonts, resource
 * caching and config, and registers per-session service factories. Most of those factories find
 * their session through application.synolio, so that Deferred must be complete before the runtime
 * asks for services. Once created, onSynolioCreated follows the active bundle to update version
 * info, traces and analytics params, and most settings come from dependencies() at the moment they
 * are used.
 */
package team.vk.cloud.synolio.api

import android.content.Context
import app.config4.AppDependencies
import app.config4.applyDiskCache
import app.config4.applyMemoryCache
import app.config4.applyPrefetch
import analytics.CampaignAnalyticsService
import analytics.ReportingAnalytics
import app.fonts.TypefaceProviders
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.synolio.analytics.SynolioAdditionalAnalyticsParamsProvider
import com.eclipsesource.v8.V8
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.RuntimeImpl
import ru.pelraro.synolio.runtime.InitBuilder
import ru.pelraro.synolio.runtime.Synolio
import ru.pelraro.synolio.runtime.SynolioApplication
import ru.pelraro.synolio.runtime.createSynolio
import ru.pelraro.synolio.runtime.bundle.resources.diskCache
import ru.pelraro.synolio.runtime.bundle.resources.memoryCache
import ru.pelraro.synolio.runtime.bundle.resources.prefetching
import ru.pelraro.synolio.runtime.bundle.source.BundleSourceConfig
import ru.pelraro.synolio.runtime.bundle.source.RemoteBundleSource
import ru.pelraro.synolio.runtime.config.CreateSynolioConfig
import ru.pelraro.synolio.services.analytics.AnalyticsService
import ru.pelraro.synolio.services.analytics.SynolioAnalyticsService
import ru.pelraro.synolio.services.analytics.registerAnalyticsService
import ru.pelraro.synolio.services.billing.BillingInterface
import ru.pelraro.synolio.services.billing.BillingService
import ru.pelraro.synolio.services.billing.registerBillingService
import ru.pelraro.synolio.services.cache.CacheService
import ru.pelraro.synolio.services.cache.SynolioCacheService
import ru.pelraro.synolio.services.cache.registerCacheService
import ru.pelraro.synolio.services.config.registerConfigService
import ru.pelraro.synolio.services.contacts.ContactsService
import ru.pelraro.synolio.services.contacts.SynolioContactsService
import ru.pelraro.synolio.services.contacts.registerContactsService
import ru.pelraro.synolio.services.context.ContextService
import ru.pelraro.synolio.services.context.ContextTheme
import ru.pelraro.synolio.services.context.SynolioContextService
import ru.pelraro.synolio.services.context.SynolioWindowDelegate
import ru.pelraro.synolio.services.context.registerContextService
import ru.pelraro.synolio.services.files.FileService
import ru.pelraro.synolio.services.files.SynolioAndroidFileService
import ru.pelraro.synolio.services.files.SynolioPlatformFiles
import ru.pelraro.synolio.services.files.registerFileService
import ru.pelraro.synolio.services.log.registerLogService
import ru.pelraro.synolio.services.navigation.NavigationService
import ru.pelraro.synolio.services.navigation.registerNavigationService
import ru.pelraro.synolio.services.network.SynolioNetworkService
import ru.pelraro.synolio.services.network.NetworkService
import ru.pelraro.synolio.services.network.RequestPlaceholderInterceptor
import ru.pelraro.synolio.services.network.registerNetworkService
import ru.pelraro.synolio.services.permissions.SynolioPermissionsService
import ru.pelraro.synolio.services.permissions.PermissionsService
import ru.pelraro.synolio.services.permissions.registerPermissionsService
import ru.pelraro.synolio.services.userquota.UserQuotaService
import ru.pelraro.synolio.services.userquota.registerUserQuotaService
import ru.pelraro.synolio.utils.toEpochMillis
import ru.ok.tracer.Tracer
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.synolio.billing.SynolioBillingServiceWrapper

/**
 * dependencies is a Provider invoked at each use, so remote params and the cache, quota and logger
 * providers are looked up again each time. defaultDispatcher has a default but sits before
 * required parameters, so callers who omit it must pass billingInterfaceProvider by name.
 */
class SynolioApplicationDelegate(
    private val appContext: Context,
    private val application: SynolioApplication,
    private val dependencies: Provider<AppDependencies>,
    private val forceBundleSource: String,
    private val themeProvider: ThemeProvider,
    private val synolioInfoProvider: SynolioInfoProvider,
    private val appScope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val billingInterfaceProvider: Provider<BillingInterface>,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ReadOnlyProperty<SynolioApplication, Deferred<Synolio>> {

    /**
     * Though lazy, it is first read while building synolioDeferred's context during construction,
     * and the same instance goes into every coroutine context this class builds.
     */
    private val exceptionHandler by lazy { createExceptionHandler() }
    /**
     * One interceptor instance shared by every network service created below.
     */
    private val placeholderInterceptor by lazy { TokenPlaceholderInterceptor() }
    /**
     * Fetched once from loggerProvider on first use and reused by every later log call.
     */
    private val logger by lazy { createLogger() }
    /**
     * Unlike the lazy fields, this calls dependencies() during construction, so the provider must
     * already be able to supply AppDependencies when this object is built.
     */
    private val deeplinkProcessor: CustomDeeplinkProcessor = dependencies().deeplinkProcessor
    private val resourceProvider: TypefaceProviders by lazy { TypefaceProviders(appContext) }
    private val analyticsParamsProvider: SynolioAdditionalAnalyticsParamsProvider by lazy(::SynolioAdditionalAnalyticsParamsProvider)

    /**
     * async with the default start mode begins at once, so creation runs when the delegate is
     * built, not when first read. This initializer must stay below the lazy fields: initializers
     * run in declaration order, and reading a lazy property before its delegate is set would fail.
     */
    private val synolioDeferred: Deferred<Synolio> = appScope.async(defaultDispatcher + exceptionHandler) {
        // Created once per Synolio and returned by the config service factory for every request.
        val configService = SynolioConfigService(dependencies().remoteParamsProvider, dependencies().userStatusProvider)
        val windowDelegate = SynolioWindowDelegate(appContext)

        createSynolio {

            // Network requests get their own scope of appScope, the IO dispatcher and the shared
            // handler, apart from each session's environment scope.
            configureRuntime(
                configService = configService,
                windowDelegate = windowDelegate,
                networkServiceRequestScope = appScope + (ioDispatcher) + exceptionHandler
            )
            logger { logger }
            analytics { ReportingAnalytics }
            appContext { this@SynolioApplicationDelegate.appContext }

            // Bundle sources are chosen once, from forceBundleSource and the remote params as read
            // at this moment.
            applyBundleSources()
            applyLookup()

            typefaceProviders { resourceProvider }
            applyResources()
            applyConfig()

            // The debug flag is read only at creation; turning it on later does not add the
            // downgrade strategy to this Synolio.
            if (dependencies().remoteParamsProvider().isDebug) {
                downgradeStrategy { ClearAllCacheDowngradeStrategy(appContext) }
            }
        }.also { onSynolioCreated(it) }
    }

    /**
     * For each emitted bundle, a null value skips version storage and the analytics param but
     * still reaches Tracer as a null version. A bundle with version 1.2 stores it, traces it twice
     * and sets bundle_version to 1.2.
     */
    private fun onSynolioCreated(synolio: Synolio) {
        appScope.launch(defaultDispatcher + exceptionHandler) {
            synolio.activeBundle.collect { bundleInfo ->
                bundleInfo?.let {
                    synolioInfoProvider.setBundleVersion(it)
                    // Checked again on every emission, so the build time is pushed only while
                    // debug is on.
                    if (dependencies().remoteParamsProvider().isDebug) {
                        dependencies().cacheServiceProvider.setCurrentBuildTime(it.buildTime.toEpochMillis())
                    }
                }
                val bundleVersion = bundleInfo?.bundleVersion
                Tracer.o("Synolio bundle version", bundleVersion)
                Tracer.n("Synolio bundle version", bundleVersion)
                bundleVersion?.let {
                    analyticsParamsProvider.addParam("bundle_version", bundleVersion)
                }
            }
        }
    }

    /**
     * A forced source wins and ends the method; otherwise isMemoryCacheEnabled picks the Remote,
     * Cached, Embedded list, and when it is false the URL comes from observeKeys().
     */
    private fun InitBuilder.applyBundleSources() {
        val forceSource = resolveForceBundleSource()
        if (forceSource != null) {
            logger.d(TAG, "Init Synolio with force source: $forceSource")
            bundleSources(forceSource)
            return
        }

        if (dependencies().remoteParamsProvider().isMemoryCacheEnabled) {
            logger.d(TAG, "Init Synolio with bundle polling sources")
            bundleSources(createBundleSources())
        } else {
            logger.d(TAG, "Init Synolio with default bundle sources")
            bundleUrl(dependencies().remoteParamsProvider().observeKeys())
        }
    }

    /**
     * Params are read once so preload and debug come from the same snapshot.
     */
    private fun InitBuilder.applyConfig() {
        val remoteParams = dependencies().remoteParamsProvider()
        config(
            CreateSynolioConfig(
                preload = remoteParams.preloadConfig,
                debug = remoteParams.isDebug,
            )
        )
    }

    private fun InitBuilder.applyLookup() {
        // The enabled flag is checked on every lookup, so switching it off later makes each later
        // lookup return null without rebuilding Synolio.
        lookup { mountPoint ->
            if (isLookupEnabled()) {
                dependencies().mountPointsProvider().resolve(mountPoint)
            } else null
        }
    }

    private fun InitBuilder.applyResources() {
        resources {
            // A null resourcesConfig leaves all three sections unset; each cache or prefetch
            // section is applied only when its own config is present.
            with(dependencies().resourcesConfigProvider) {
                val diskCacheConfig = resourcesConfig?.diskCacheStrategy
                if (diskCacheConfig != null) {
                    diskCache { applyDiskCache(diskCacheConfig) }
                }
                val memoryCacheConfig = resourcesConfig?.memoryCache
                if (memoryCacheConfig != null) {
                    memoryCache { applyMemoryCache(memoryCacheConfig) }
                }
                val prefetchConfig = resourcesConfig?.prefetch
                if (prefetchConfig != null) {
                    prefetching { applyPrefetch(prefetchConfig) }
                }
            }
            // Set whether or not resourcesConfig exists, from the provider's own availability
            // flag.
            enableEmbeddedResources = dependencies().resourcesConfigProvider.isAvailable
        }
    }

    /**
     * Factories that take an id treat it as a session token and return null when no session
     * matches; the log, config, analytics, quota, billing and context factories take no token.
     */
    private fun InitBuilder.configureRuntime(
        configService: SynolioConfigService,
        windowDelegate: SynolioWindowDelegate,
        networkServiceRequestScope: CoroutineScope
    ) {
        runtime { env ->
            registerLogService(env) { createLogService() }
            registerNavigationService(env) { id -> createNavigationService(env, id) }
            registerConfigService(env) { configService }
            registerFileService(env) { id -> createFileService(env, id) }
            registerNetworkService(env) { id -> createNetworkService(env, networkServiceRequestScope, id) }
            // The first argument is ignored; the token is captured, and getCacheService runs only
            // when SynolioCacheService invokes the lambda.
            registerCacheService(env) { _, token -> createCacheService(env, token) }
            registerAnalyticsService(env) { createAnalyticsService() }
            registerUserQuotaService(env) { createUserQuotaService() }
            registerBillingService(env) { createBillingService() }
            registerContactsService(env) { id -> createContactsService(env, id) }
            registerContextService(env) { createContextService(windowDelegate) }
            registerPermissionsService(env) { id -> createPermissionsService(env, id) }
        }
    }

    private fun createLogService() = dependencies().logServiceProvider()

    private fun createNavigationService(environment: ApiFactoryEnvironment<V8, RuntimeImpl>, sessionToken: String): NavigationService? {
        // getCompleted throws if creation has not finished. Service factories run only for
        // sessions of an already created Synolio, so by then the Deferred is complete.
        val session = application.synolio.getCompleted().findSession(sessionToken)
        // An unknown token yields null, so no navigation service exists for that session.
        return session?.let { SynolioCloudNavigationService(environment.scope, it, deeplinkProcessor, logger) }
    }

    private fun createFileService(environment: ApiFactoryEnvironment<V8, RuntimeImpl>, sessionToken: String): FileService? {
        return application.synolio.getCompleted().findSession(sessionToken)?.let {
            SynolioAndroidFileService(
                environment.scope,
                it
            )
        }
    }

    /**
     * Two scopes are passed: the session environment's scope and the IO request scope from the
     * constructor. The shared placeholder interceptor fills request placeholders.
     */
    private fun createNetworkService(
        environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
        scope: CoroutineScope,
        sessionToken: String
    ): NetworkService? {
        return application.synolio.getCompleted().findSession(sessionToken)?.let {
            SynolioNetworkService.create(environment.scope, SynolioPlatformFiles(it), scope, placeholderInterceptor)
        }
    }

    /**
     * Never null and never looks up a session, unlike the other token-based factories.
     */
    private fun createCacheService(environment: ApiFactoryEnvironment<V8, RuntimeImpl>, sessionToken: String): CacheService {
        return SynolioCacheService(environment.scope) {
            dependencies().cacheServiceProvider.getCacheService(sessionToken)
        }
    }

    /**
     * Each call makes a new service, but all share analyticsParamsProvider, so bundle_version
     * added in onSynolioCreated reaches every one of them.
     */
    private fun createAnalyticsService(): AnalyticsService {
        return SynolioAnalyticsService(
            analyticsParamsProvider,
            CampaignAnalyticsService(dependencies().remoteParamsProvider, logger)
        )
    }

    private fun createUserQuotaService(): UserQuotaService {
        return dependencies().userQuotaService
    }

    private fun createBillingService(): BillingService {
        return SynolioBillingServiceWrapper(billingInterfaceProvider)
    }

    private fun createContactsService(environment: ApiFactoryEnvironment<V8, RuntimeImpl>, sessionToken: String): ContactsService? {
        return application.synolio.getCompleted().findSession(sessionToken)?.let {
            SynolioContactsService(environment.scope, it)
        }
    }

    /**
     * The theme is a lambda, read from themeProvider each time it is called rather than fixed at
     * creation.
     */
    private fun createContextService(windowDelegate: SynolioWindowDelegate): ContextService {
        return SynolioContextService(appContext, windowDelegate) {
            if (themeProvider.isDarkTheme()) ContextTheme.DARK
            else ContextTheme.LIGHT
        }
    }

    private fun createPermissionsService(environment: ApiFactoryEnvironment<V8, RuntimeImpl>, sessionToken: String): PermissionsService? {
        return application.synolio.getCompleted().findSession(sessionToken)?.let {
            SynolioPermissionsService(
                appContext,
                environment.scope,
                it
            )
        }
    }

    /**
     * The list order is Remote, then Cached, then Embedded. The Remote timeout is maxRetries taken
     * as seconds, so a maxRetries of 5 gives 5 seconds. url is a function reference, so baseUrl is
     * read whenever the source calls it.
     */
    private fun createBundleSources(): List<BundleSourceConfig> {
        return listOf(
            BundleSourceConfig.Remote(
                url = ::pollingBundleUrl,
                parameters = RemoteBundleSource.Parameters(
                    loadLocationsOnInit = true,
                    timeout = dependencies().remoteParamsProvider().maxRetries.seconds
                )
            ),
            BundleSourceConfig.Cached,
            BundleSourceConfig.Embedded
        )
    }

    private fun pollingBundleUrl(): String {
        return dependencies().remoteParamsProvider().baseUrl
    }

    private fun createExceptionHandler() = CoroutineErrorHandler(CoroutineExceptionHandler.Key)

    /**
     * Matching ignores case and runs in order. "Cached" gives Cached even when
     * isRemoteBundleForced is true, since that flag is checked only after the embedded and cached
     * tests fail. An empty or unknown string returns null when the flag is false.
     */
    private fun resolveForceBundleSource(): BundleSourceConfig? {
        if (forceBundleSource.equals("embedded", ignoreCase = true)) {
            return BundleSourceConfig.Embedded
        }
        if (forceBundleSource.equals("cached", ignoreCase = true)) {
            return BundleSourceConfig.Cached
        }
        if (forceBundleSource.equals("remote", ignoreCase = true) || dependencies().remoteParamsProvider().isRemoteBundleForced) {
            // Forced remote uses a zero timeout, unlike the polling source in createBundleSources.
            return BundleSourceConfig.Remote(
                url = ::remoteBundleUrl,
                parameters = RemoteBundleSource.Parameters(
                    loadLocationsOnInit = true,
                    timeout = 0.seconds
                )
            )
        }
        return null
    }

    private fun remoteBundleUrl(): String {
        return dependencies().remoteParamsProvider().baseUrl
    }

    private fun createLogger() = dependencies().loggerProvider()

    private fun isLookupEnabled() = dependencies().remoteParamsProvider().isEnabled

    /**
     * Returns the same Deferred on every read, so all readers share one creation and its outcome.
     */
    override fun getValue(thisRef: SynolioApplication, property: KProperty<*>): Deferred<Synolio> {
        return synolioDeferred
    }

    // Fills request placeholders with the OAuth client id and the access token.
    private inner class TokenPlaceholderInterceptor : RequestPlaceholderInterceptor {

        /**
         * Values come from dependencies on each fill, so later requests pick up a refreshed token;
         * any other placeholder gets null.
         */
        override suspend fun fill(placeholder: String): String? {
            return when (placeholder) {
                "PLACEHOLDER_OAUTH_CLIENT_ID" -> dependencies().clientId
                "PLACEHOLDER_ACCESS_TOKEN" -> dependencies().authToken
                else -> null
            }
        }
    }

    companion object {
        private const val TAG = "Ktlt/ApplicationDelegate"
    }
}
