/*
 * Assembles a Synolio instance from configuration blocks that callers register on the builder.
 * Subclasses supply the logger, internal cache, embedded source, resources manager, runtime and
 * session tracker. Setter methods only store lambdas or configs, and nothing runs until build.
 * There the lazy properties resolve as needed: bundle sources first, then the resources manager,
 * the bundle processor and finally the Synolio object. One bundle cache repository backs the
 * cached source, the processor's metadata lookups and every remote repository. build calls preInit
 * first and postInit last, and a failure in between goes to the session tracker before it is
 * rethrown.
 */
package ru.pelraro.synolio.runtime.bundle

import com.eygraber.uri.Url
import java.util.concurrent.CancellationException
import kotlin.e_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.pelraro.synolio.analytics.AdditionalAnalyticsParamsProvider
import ru.pelraro.synolio.analytics.SynolioAdditionalAnalyticsParamsProvider
import ru.pelraro.synolio.analytics.SynolioAnalytics
import ru.pelraro.synolio.analytics.SynolioAnalyticsWithAdditionalParams
import ru.pelraro.synolio.analytics.SynolioNoOpAnalytics
import ru.pelraro.synolio.analytics.SynolioSessionInfoTracker
import ru.pelraro.synolio.cache.SynolioInternalCache
import ru.pelraro.synolio.exception.SynolioException
import ru.pelraro.synolio.internal.fs.FsDir
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.FeatureModuleNameFinder
import ru.pelraro.synolio.runtime.InitializablePlatformRuntime
import ru.pelraro.synolio.runtime.Synolio
import ru.pelraro.synolio.runtime.PlatformRuntime
import ru.pelraro.synolio.runtime.bundle.cache.BundleCacheRepositoryImpl
import ru.pelraro.synolio.runtime.bundle.cache.CacheBundleRepository
import ru.pelraro.synolio.runtime.bundle.manifest.BundleManifestProcessor
import ru.pelraro.synolio.runtime.bundle.manifest.SynolioBundleManifestProcessor
import ru.pelraro.synolio.runtime.bundle.processor.BundleProcessor
import ru.pelraro.synolio.runtime.bundle.processor.SynolioBundleProcessor
import ru.pelraro.synolio.runtime.bundle.resources.ResourcesManager
import ru.pelraro.synolio.runtime.bundle.source.BundleSource
import ru.pelraro.synolio.runtime.bundle.source.BundleSourceConfig
import ru.pelraro.synolio.runtime.bundle.source.CachedBundleSource
import ru.pelraro.synolio.runtime.bundle.source.RemoteBundleSource
import ru.pelraro.synolio.runtime.config.SynolioConfig
import ru.pelraro.synolio.runtime.config.RuntimeConfig
import ru.pelraro.synolio.runtime.evsanix.CustomViewProvider
import ru.pelraro.synolio.runtime.evsanix.CustomViewProviderFactory
import ru.pelraro.synolio.runtime.evsanix.EvsaNixExtension
import ru.pelraro.synolio.runtime.evsanix.EvsaNixExtensionFactory
import ru.pelraro.synolio.runtime.evsanix.SynolioLottieRawResProvider
import ru.pelraro.synolio.runtime.evsanix.SynolioTypefaceProviders
import ru.pelraro.synolio.runtime.evsanix.mergeWithUniqueKeys
import ru.pelraro.synolio.runtime.ui.CustomViewFactories
import ru.pelraro.synolio.runtime.ui.WebViewFactory
import ru.pelraro.synolio.services.context.ContextTheme
import ru.pelraro.synolio.spec.BuiltInCustomViews
import ru.pelraro.synolio.utils.invoke

/**
 * JSEngine and RuntimeType reach the runtime block through ApiFactoryEnvironment and type the
 * built runtime. Config must be a SynolioConfig and is cast to SynolioConfig<RuntimeConfig> when
 * it is handed to Synolio.
 */
abstract class AbstractSynolioBuilder<JSEngine : Any, Config : SynolioConfig<*>, RuntimeType : PlatformRuntime> protected constructor(
    protected val name: String,
    protected val runtimeScope: CoroutineScope,
    protected val runtimeDispatcher: CoroutineDispatcher,
) {
    /**
     * Created with the builder and passed unchanged to the built Synolio, so the builder's holder
     * and Synolio share one finder.
     */
    val moduleNameFinder = FeatureModuleNameFinder()

    /**
     * Each block field below stays null until its setter is called. build and the lazy properties
     * invoke the blocks, and a null block gives either a default or a null argument to Synolio.
     */
    protected var downgradeStrategyBlock: (() -> BundleDowngradeStrategy)? = null
    protected var loggerBlock: (() -> SynolioLogger)? = null
    protected var analyticsBlock: (() -> SynolioAnalytics)? = null
    protected var typefaceProvidersBlock: (() -> SynolioTypefaceProviders)? = null
    protected var customViewFactoriesBlock: (() -> CustomViewFactories)? = null
    protected var forceThemeBlock: (() -> ContextTheme)? = null
    /**
     * Required: postInit throws a SynolioException when it is still null at the end of build.
     */
    protected var runtimeBlock: (ApiFactoryScope.(ApiFactoryEnvironment<JSEngine, RuntimeType>) -> Unit)? = null
    protected var divExtensionHandlerBlock: (() -> SynolioLottieRawResProvider)? = null
    /**
     * When set, this list replaces the default source list entirely, so remoteBundleSourceConfig
     * is then never read.
     */
    protected var bundleSourcesConfig: List<BundleSourceConfig>? = null
    protected var remoteBundleSourceConfig: BundleSourceConfig.Remote? = null
    /**
     * Required: build throws before constructing Synolio when it is null.
     */
    protected var lookup: ((String) -> String?)? = null
    protected var webViewFactoryBlock: (() -> WebViewFactory)? = null

    /**
     * bundleCacheRepository reads isDowngradeEnabled from it on first access, so it has to be
     * assigned by then, either by the subclass or through config().
     */
    protected abstract var config: Config

    /**
     * Shared by analytics and the Synolio instance so params added later reach every event.
     */
    private val additionalAnalyticsParamsProvider: Lazy<AdditionalAnalyticsParamsProvider> = lazy {
        SynolioAdditionalAnalyticsParamsProvider().apply {
            // Версия бандла пока неизвестна
            addParam("bundle_version", "unknown")
        }
    }

    protected abstract val logger: Lazy<SynolioLogger>

    /**
     * Wraps the caller's analytics so every event passes through the shared params provider. With
     * no block set, the no-op analytics is used instead.
     */
    protected open val analytics: Lazy<SynolioAnalytics> = lazy {
        analyticsBlock?.invoke()?.let {
            SynolioAnalyticsWithAdditionalParams(it, additionalAnalyticsParamsProvider)
        } ?: SynolioNoOpAnalytics
    }
    /**
     * Stays null when downgradeStrategy() was never called, and is passed to the cache repository
     * as is.
     */
    internal val downgradeStrategy: BundleDowngradeStrategy? by lazy {
        downgradeStrategyBlock?.invoke()
    }
    /**
     * Reads internalCache on first access. The same detector goes to the cache repository and,
     * through a lambda, to the bundle processor.
     */
    internal val downgradeDetector: BundleDowngradeDetector by lazy {
        BundleDowngradeDetectorImpl(internalCache.value)
    }
    /**
     * The root directory is wrapped in a fresh lazy that reads rootBundlesDir through the imported
     * invoke. The directory is therefore resolved only when the repository first needs it.
     */
    internal open val bundleCacheRepository: BundleCacheRepositoryImpl by lazy {
        BundleCacheRepositoryImpl(
            bundlesRootDir = lazy { rootBundlesDir() },
            manifestContainer = manifestProcessor,
            logger = logger,
            analytics = analytics,
            downgradeDetector = downgradeDetector,
            isDowngradeEnabled = config.isDowngradeEnabled,
            downgradeStrategy = downgradeStrategy,
        )
    }
    protected abstract val internalCache: Lazy<SynolioInternalCache>
    internal open val manifestProcessor: Lazy<BundleManifestProcessor> = lazy { SynolioBundleManifestProcessor() }
    protected abstract val embeddedBundleSource: BundleSource
    /**
     * By default it wraps the same bundleCacheRepository, through cachedBundleRepository.
     */
    protected open val cachedBundleSource by lazy {
        CachedBundleSource(cachedBundleRepository)
    }
    /**
     * Built once on first access and shared by build, postInit and the lazy runtime handed to
     * Synolio.
     */
    internal val runtime: InitializablePlatformRuntime<JSEngine, RuntimeType> by lazy {
        buildRuntime()
    }
    internal abstract val rootBundlesDir: Lazy<FsDir>
    /**
     * Grows through evsaNixExtensions(). The list object itself is handed to Synolio.
     */
    protected open val evsaNixExtensions: MutableList<EvsaNixExtensionFactory<EvsaNixExtension>> = mutableListOf()
    private val registeredCustomViews = mutableListOf<CustomViewProviderFactory<CustomViewProvider>>()

    /**
     * Returns a copy, so Synolio receives a snapshot that later registrations do not change.
     */
    protected val evsaNixCustomViews: List<CustomViewProviderFactory<CustomViewProvider>>
        get() = registeredCustomViews.toList()

    fun build(): Synolio {
        // Must run before any build step because the session tracker instance it sets up is
        // required further down; without it the build throws "SynolioSessionInfoTracker is not
        // ready".
        preInit()
        // Only the steps inside runCatching feed the failure tracking below. preInit runs outside
        // it, so its exceptions propagate without being tracked.
        return runCatching {
            val bundleSources = buildBundleSources()

            val resourcesManager = buildResourcesManager()
            val bundleProcessor = buildBundleProcessor(
                logger = logger,
                resourcesManager = resourcesManager,
                bundleSources = bundleSources,
            )
            // Initializes the runtime with runtimeBlock when Synolio first reads this value.
            // postInit also initializes the same runtime after build, and it checks for a missing
            // block with a descriptive message where this path uses a non-null assertion.
            val lazyRuntime = lazy {
                runtime.initialize(runtimeBlock!!)
                runtime
            }

            // A lookup is mandatory; the build fails before the Synolio instance is created when
            // it is missing.
            val lookupProvider =
                lookup ?: throw SynolioException(message = "Mounting point names lookup not set. Use lookup { } to set it up")
            // Web view factories form the default custom view factories, and the caller's
            // factories, when given, override them. A missing forceTheme block becomes a lambda
            // that yields null.
            Synolio(
                runtime = lazyRuntime,
                bundleProcessor = bundleProcessor,
                lookup = lookupProvider,
                analytics = analytics,
                sessionInfoTracker = SynolioSessionInfoTracker.instance
                    ?: throw SynolioException("SynolioSessionInfoTracker is not ready"),
                externalLogger = logger,
                divExtensionHandler = divExtensionHandlerBlock?.invoke(),
                resourcesManager = resourcesManager,
                additionalAnalyticsParamsProvider = additionalAnalyticsParamsProvider,
                customViewFactories = CustomViewFactories(webViewFactoryBlock?.invoke())
                    .overriddenBy(customViewFactoriesBlock?.invoke()),
                forceTheme = forceThemeBlock ?: { null },
                typefaceProviders = typefaceProvidersBlock?.invoke(),
                moduleNameFinder = moduleNameFinder,
                config = config as SynolioConfig<RuntimeConfig>,
                extensions = evsaNixExtensions,
                evsaNixCustomViews = evsaNixCustomViews,
                preBundleAction = ::preBundleAction,
            )
        }.onFailure { error ->
            // Ошибка сборки, кроме отмены, уходит в трекер сессии
            if (error !is CancellationException) {
                // Reports the builder name and the error text. A CancellationException is excluded
                // so that a cancelled build is not counted as a runtime error.
                SynolioSessionInfoTracker.instance?.trackNativeRuntimeError(
                    name ?: "unknown_module_id",
                    error.toString(),
                )
            }
        }.getOrThrow().also {
            // Runs only after Synolio was built successfully, and outside runCatching, so its
            // exceptions propagate without being tracked.
            postInit(it)
        }
    }

    internal abstract fun buildResourcesManager(): ResourcesManager<*>

    /**
     * An override has to call super or set up the session tracker itself, otherwise build fails.
     */
    protected open fun preInit() {
        initAppSessionTracker()
    }

    /**
     * Initializes the shared runtime with the registered block, and fails with a message naming
     * runtime { } when none is set.
     */
    protected open fun postInit(synolio: Synolio) {
        val runtimeBlock = runtimeBlock
            ?: throw SynolioException(message = "Runtime initialization block not set. Use `runtime { }` to set it up")
        runtime.initialize(runtimeBlock)
    }

    protected abstract fun initAppSessionTracker()

    internal abstract fun buildRuntime(): InitializablePlatformRuntime<JSEngine, RuntimeType>

    /**
     * A thin entry point that forwards every argument unchanged to buildBundleProcessorInternal.
     */
    internal fun buildBundleProcessor(
        logger: Lazy<SynolioLogger>,
        resourcesManager: ResourcesManager<*>,
        bundleSources: List<BundleSource>,
    ): BundleProcessor = this.buildBundleProcessorInternal(
        logger = logger,
        resourcesManager = resourcesManager,
        bundleSources = bundleSources,
    )

    /**
     * The cache repository, downgrade detector and sources are passed as a property reference and
     * lambdas. The processor therefore resolves them only when it uses them, and overrides of
     * cacheMetadataRepository apply.
     */
    internal fun buildBundleProcessorInternal(
        logger: Lazy<SynolioLogger>,
        resourcesManager: ResourcesManager<*>,
        bundleSources: List<BundleSource>,
    ): BundleProcessor = SynolioBundleProcessor(
        logger = logger,
        manifestProcessor = manifestProcessor,
        cacheRepositoryBuilder = ::cacheMetadataRepository,
        downgradeDetector = { downgradeDetector },
        resources = resourcesManager,
        sources = { bundleSources },
        analytics = analytics,
    )

    /**
     * Overwrites any config set earlier; only the last call counts.
     */
    fun config(config: Config) {
        this.config = config
    }

    fun downgradeStrategy(block: () -> BundleDowngradeStrategy) {
        downgradeStrategyBlock = block
    }

    fun analytics(block: () -> SynolioAnalytics) {
        analyticsBlock = block
    }

    /**
     * Forwards to the list overload, so each call replaces the previous list instead of appending
     * to it.
     */
    fun bundleSources(vararg sourcesConfigs: BundleSourceConfig) {
        bundleSources(sourcesConfigs.toList())
    }

    fun bundleSources(sourcesConfigs: List<BundleSourceConfig>) {
        bundleSourcesConfig = sourcesConfigs
    }

    /**
     * Used only when no explicit bundleSources list is set. It fills the Remote slot of the
     * default source list.
     */
    fun remoteBundle(config: BundleSourceConfig.Remote) {
        remoteBundleSourceConfig = config
    }

    /**
     * Both bundleUrl overloads go through remoteBundle, so the most recent call of either one
     * wins.
     */
    fun bundleUrl(flow: Flow<String>) {
        remoteBundle(BundleSourceConfig.Remote(flow))
    }

    fun bundleUrl(block: () -> String) {
        remoteBundle(BundleSourceConfig.Remote(url = block))
    }

    @e_2
    fun webViewFactory(block: () -> WebViewFactory) {
        webViewFactoryBlock = block
    }

    fun customViewFactories(block: () -> CustomViewFactories) {
        customViewFactoriesBlock = block
    }

    fun typefaceProviders(block: () -> SynolioTypefaceProviders) {
        typefaceProvidersBlock = block
    }

    fun forceTheme(block: () -> ContextTheme) {
        forceThemeBlock = block
    }

    fun runtime(block: ApiFactoryScope.(ApiFactoryEnvironment<JSEngine, RuntimeType>) -> Unit) {
        runtimeBlock = block
    }

    fun divExtensionHandler(block: () -> SynolioLottieRawResProvider) {
        divExtensionHandlerBlock = block
    }

    /**
     * Merges the given factories into the existing list using each factory's id as the key.
     */
    fun evsaNixExtensions(vararg extensions: EvsaNixExtensionFactory<out EvsaNixExtension>) {
        evsaNixExtensions.mergeWithUniqueKeys(
            other = extensions.asList(),
            key = { it.id },
        )
    }

    /**
     * Custom views are keyed by their declaration type. The built-in custom view types are passed
     * as reserved keys.
     */
    fun evsaNixCustomViews(vararg providers: CustomViewProviderFactory<out CustomViewProvider>) {
        val allBuiltInIds = BuiltInCustomViews.types
        registeredCustomViews.mergeWithUniqueKeys(
            other = providers.asList(),
            key = { it.declaration.type },
            reservedKeys = allBuiltInIds,
        )
    }

    fun logger(block: () -> SynolioLogger) {
        loggerBlock = block
    }

    /**
     * Both this repository and cachedBundleRepository default to the single bundleCacheRepository,
     * so metadata and cached bundles share one store.
     */
    internal open val cacheMetadataRepository: CacheBundleRepository
        get() = bundleCacheRepository

    protected open val cachedBundleRepository: BundleRepository
        get() = bundleCacheRepository

    /**
     * Each requested URL string gets its own KtorBundleRepository. The URL is parsed with
     * Url.parse inside a lambda, so parsing happens only when that repository asks for it.
     */
    protected open fun buildRemoteBundleSource(config: BundleSourceConfig.Remote): RemoteBundleSource {
        return RemoteBundleSource(
            remoteBundleRepository = { bundleUrl ->
                KtorBundleRepository(
                    rootBundlesDir = rootBundlesDir,
                    bundleCacheRepository = ::cacheMetadataRepository,
                    bundleUrl = { Url.parse(bundleUrl) },
                    logger = logger,
                    analytics = analytics,
                )
            },
            urlFlow = config.urlFlow,
            parameters = config.parameters,
        )
    }

    fun lookup(block: (name: String) -> String?) {
        lookup = block
    }

    internal open fun preBundleAction() {
    }

    protected fun buildBundleSources(): List<BundleSource> {
        // Example: with no bundleSources call and no remote config, the list is Cached, Embedded,
        // then Remote with a null URL and default parameters. These map to cachedBundleSource,
        // embeddedBundleSource and a newly built remote source, in that order.
        val sources = bundleSourcesConfig ?: DefaultBundleSourceConfig(remoteBundleSourceConfig)
        return sources.map {
            when (it) {
                is BundleSourceConfig.Cached -> cachedBundleSource
                is BundleSourceConfig.Embedded -> embeddedBundleSource
                is BundleSourceConfig.Remote -> buildRemoteBundleSource(it)
                is BundleSourceConfig.Custom -> it.source
            }
        }
    }

    companion object {
        /**
         * One Parameters instance, created once and reused by every default Remote entry.
         */
        private val DEFAULT_REMOTE_SOURCE_PARAMS = RemoteBundleSource.Parameters()

        /**
         * The order of this list sets the order of the sources given to the bundle processor:
         * cache first, then embedded, then remote.
         */
        protected fun DefaultBundleSourceConfig(
            remoteSourceConfig: BundleSourceConfig.Remote? = null,
        ): List<BundleSourceConfig> = buildList {
            add(BundleSourceConfig.Cached)
            add(BundleSourceConfig.Embedded)
            add(remoteSourceConfig ?: BundleSourceConfig.Remote(url = null, parameters = DEFAULT_REMOTE_SOURCE_PARAMS))
        }
    }
}
