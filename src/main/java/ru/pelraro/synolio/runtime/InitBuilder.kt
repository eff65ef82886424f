/*
 * Sets up the Android side of the Synolio runtime on top of a shared host builder, pulling the
 * Context, assets, files directory and SharedPreferences out of one Application context supplied
 * through appContext(block). Most dependencies are lazy, so appContext(block) must be called
 * before any of them is first read. buildRuntime wraps the runtime scope with a handler that logs
 * JS failures and reports them to analytics. postInit then adds default platform services to the
 * runtime block and default activity delegates, and registers one lifecycle callback on the
 * Application.
 */
package ru.pelraro.synolio.runtime

import okio.buffer
import okio.source

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.storage4.SharedPreferencesStore

import com.eclipsesource.v8.V8

import kotlin.Lazy
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus

import ru.pelraro.synolio.analytics.SynolioSessionInfoTracker
import ru.pelraro.synolio.annotation.InternalAPI
import ru.pelraro.synolio.cache.SynolioInternalCache
import ru.pelraro.synolio.cache.SynolioInternalCacheImpl
import ru.pelraro.synolio.exception.SynolioException
import ru.pelraro.synolio.exception.SynolioJsRuntimeException
import ru.pelraro.synolio.exception.tryAsSynolioJsRuntimeException
import ru.pelraro.synolio.internal.fs.AndroidDir
import ru.pelraro.synolio.internal.fs.fsDir
import ru.pelraro.synolio.logger.SynolioLogcatLogger
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.SegmentedTagLog
import ru.pelraro.synolio.manifest.SynolioBundleLayout
import ru.pelraro.synolio.runtime.bundle.AbstractHostSynolioBuilder
import ru.pelraro.synolio.runtime.bundle.SynolioEmbeddedBundleRepository
import ru.pelraro.synolio.runtime.bundle.resources.DefaultResourcesManager
import ru.pelraro.synolio.runtime.bundle.resources.ResourcesManager
import ru.pelraro.synolio.runtime.bundle.source.BundleSource
import ru.pelraro.synolio.runtime.bundle.source.EmbeddedBundleSource
import ru.pelraro.synolio.runtime.config.SynolioConfig
import ru.pelraro.synolio.runtime.config.RuntimeConfig
import ru.pelraro.synolio.runtime.evsanix.EvsaNixExtension
import ru.pelraro.synolio.runtime.evsanix.EvsaNixExtensionFactory
import ru.pelraro.synolio.runtime.evsanix.extensions.animation.VisibilityAnimationExtensionFactory
import ru.pelraro.synolio.runtime.evsanix.extensions.animator.AnimatorExtensionFactory
import ru.pelraro.synolio.runtime.evsanix.extensions.lottie.LottieExtensionHandlerFactory
import ru.pelraro.synolio.runtime.ui.FileSelectionDelegate
import ru.pelraro.synolio.runtime.ui.SynolioDelegate
import ru.pelraro.synolio.runtime.ui.SynolioDelegateActivityLifecycleCallback
import ru.pelraro.synolio.runtime.ui.LocalFileServer
import ru.pelraro.synolio.runtime.ui.permissions.delegates.AndroidPermissionsServiceDelegate
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.analytics.SessionTrackerServiceImpl
import ru.pelraro.synolio.services.analytics.registerSessionTrackerService
import ru.pelraro.synolio.services.context.SynolioContextService
import ru.pelraro.synolio.services.context.SynolioWindowDelegate
import ru.pelraro.synolio.services.context.registerContextService
import ru.pelraro.synolio.services.session.registerSessionService
import ru.pelraro.synolio.utils.errorMessage
import ru.pelraro.synolio.utils.stacktrace
import ru.pelraro.synolio.utils.invoke

/**
 * Builder for runtime initialization and other API, Android side
 */
public open class InitBuilder internal constructor(
    runtimeScope: CoroutineScope,
    runtimeDispatcher: CoroutineDispatcher
) : AbstractHostSynolioBuilder<V8, SynolioConfig<ru.pelraro.synolio.runtime.config.RuntimeConfig>, RuntimeImpl>(
    "SynolioBuilder_Android",
    runtimeScope,
    runtimeDispatcher
) {

    /**
     * Factories for activity delegates, keyed by delegate type so each type has at most one entry.
     * postInit adds the file-selection and permissions defaults only for keys that are still
     * missing, so entries put here earlier take precedence.
     */
    private val activityDelegates = mutableMapOf<KClass<*>, (AppCompatActivity, Bundle?) -> SynolioDelegate>()

    /**
     * Stays null until appContext(block) is called.
     */
    private var appContextBlock: (() -> Context)? = null

    /**
     * The block runs on the first read and its result is cached. If no block is set the read
     * throws, and because a failed lazy initializer is not cached, a later read tries again.
     */
    internal val appContext: Context by lazy {
        (appContextBlock ?: throw SynolioException("Application Context is not set. Use `appContext()` to set it")).invoke()
    }

    override var config: SynolioConfig<ru.pelraro.synolio.runtime.config.RuntimeConfig> = SynolioConfig(RuntimeConfig())

    /**
     * Uses loggerBlock's logger or the Logcat logger. It is wrapped with the "Ktlt" tag only if it
     * is not already a SegmentedTagLog, so tags are never stacked twice.
     */
    override val logger: Lazy<SynolioLogger> = lazy {
        val logger = loggerBlock?.invoke() ?: SynolioLogcatLogger
        logger as? SegmentedTagLog ?: SegmentedTagLog(logger, "Ktlt")
    }
    /**
     * Bundles are stored under the app's internal files directory at synolio/bundles.
     */
    override val rootBundlesDir: Lazy<AndroidDir> = lazy { appContext.filesDir.resolve("synolio/bundles").fsDir() }
    /**
     * The repository gets a lambda rather than an open stream. Each call opens the asset under
     * synolio/ plus the bundle layout name and returns a new buffered okio source.
     */
    override val embeddedBundleSource: BundleSource by lazy {
        EmbeddedBundleSource(
            SynolioEmbeddedBundleRepository(
                rootBundlesDir = rootBundlesDir,
                bundleSource = {
                    appContext.assets.open("synolio/${SynolioBundleLayout.name()}").source().buffer()
                },
                analytics = analytics,
                logger = logger
            )
        )
    }
    /**
     * A mutable list of default factories, so callers can add more before the build. Lottie
     * receives a reference instead of a Context, so building this list does not force appContext.
     */
    override val evsaNixExtensions: MutableList<EvsaNixExtensionFactory<EvsaNixExtension>> = mutableListOf(
        LottieExtensionHandlerFactory(
            context = this::appContext,
        ),
        VisibilityAnimationExtensionFactory(),
        AnimatorExtensionFactory(),
    )
    /**
     * SharedPreferences are opened inside settingsFactory, so the private "synolio_internal_cache"
     * file is touched only when the cache calls that factory.
     */
    override val internalCache: Lazy<SynolioInternalCache> = lazy {
        SynolioInternalCacheImpl(
            settingsFactory = {
                SharedPreferencesStore(
                    appContext.getSharedPreferences(
                        "synolio_internal_cache",
                        Context.MODE_PRIVATE
                    ),
                    true
                )
            }
        )
    }

    /**
     * Only takes effect if it is called before appContext is first read. After that read the lazy
     * value is fixed and a new block is ignored.
     */
    public fun appContext(block: () -> Context) {
        appContextBlock = block
    }

    /**
     * This mutates the shared resourcesManagerConfigBuilder before building from it, so the
     * default path becomes part of the builder's state.
     */
    @InternalAPI
    override fun buildResourcesManager(): ResourcesManager<*> {
        // The resources disk cache defaults to files/synolio/resources only when no path has been
        // set, so an explicit path is left alone.
        if (resourcesManagerConfigBuilder.diskCache.path == null) {
            resourcesManagerConfigBuilder.diskCache.path =
                appContext.filesDir.resolve("synolio/resources").fsDir()
        }
        // Built only after the default path is filled in, so the config always has a disk cache
        // path.
        val config = resourcesManagerConfigBuilder.build()
        return DefaultResourcesManager(
            config = config,
            logger = logger,
            scope = runtimeScope
        )
    }

    /**
     * Adding the handler to runtimeScope replaces any CoroutineExceptionHandler already in that
     * scope, because context elements with the same key overwrite each other.
     */
    override fun buildRuntime(): InitializablePlatformRuntime<V8, RuntimeImpl> {
        return RuntimeImpl(
            config = config,
            logger = logger,
            manifestProcessor = manifestProcessor,
            runtimeScope = runtimeScope + object :
                AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

                // Runs for uncaught coroutine failures in the runtime scope. It logs the converted
                // exception, resolves a module id, sends a JS error event and reports a non-fatal
                // using the same converted exception.
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    // The converted e is used for logging and reporting, while the module-id
                    // branch below checks the type of the original exception.
                    val e = exception.tryAsSynolioJsRuntimeException()
                    logger.value.e("KTLT/JS", "Unhandled exception happened in JS runtime. Cause:\n ${e.stackTraceToString()}")
                    val moduleId = when (exception) {
                        is SynolioJsRuntimeException -> {
                            // The module id falls back in this order: the exception's own id, then
                            // a lookup by session id, then "unknown_module_id". Exceptions that
                            // are not SynolioJsRuntimeException always get the fallback.
                            exception.moduleId ?: moduleNameFinder.findBySessionId(exception.sessionId) ?: "unknown_module_id"
                        }

                        else -> {
                            "unknown_module_id"
                        }
                    }
                    // getInstance() may return null, for example before initAppSessionTracker has
                    // run, and then the analytics event is skipped while the non-fatal is still
                    // reported.
                    SynolioSessionInfoTracker.getInstance()?.trackJSRuntimeErrorEvent(
                        moduleName = moduleId,
                        cause = e.errorMessage
                    )
                    logger.value.trackNonFatal(e.stacktrace)
                }
            },
            runtimeDispatcher = runtimeDispatcher
        )
    }

    /**
     * The tracker gets its own IO-dispatched scope, separate from runtimeScope. It receives the
     * lazy holders as they are, so the cache and logger are not created here.
     */
    override fun initAppSessionTracker() {
        SynolioSessionInfoTracker.initInstance(
            CoroutineScope(Dispatchers.IO),
            internalCache,
            logger,
            analytics
        )
    }

    /**
     * Requires runtimeBlock to be set, otherwise it throws. The user's block runs before the
     * manifest checks, so the defaults are added after it. The Application cast means appContext
     * must return the Application instance. The callback gets a copy of the delegate factories, so
     * entries added after this point are not seen.
     */
    override fun postInit(synolio: Synolio) {
        val originalBlock = runtimeBlock
            ?: throw SynolioException("Runtime initialization block not set. Use `runtime { }` to set it up")
        // Register the default platform services unless the manifest already declares their factories
        runtimeBlock = { env ->
            originalBlock.invoke(this, env)
            if (!env.manifestContainer.invoke().containsFactory("ObtainSessionService")) {
                // The service resolves sessions through the Synolio instance passed to postInit.
                registerSessionService(env) {
                    synolio.findSession(it)
                }
            }
            if (!env.manifestContainer.invoke().containsFactory("ObtainContextService")) {
                // Created once each time the runtime block runs and shared by every context
                // service the factory below builds.
                val synolioWindowDelegate = SynolioWindowDelegate(appContext)
                // Each call of this factory builds a new SynolioContextService but reuses the
                // single window delegate and reads forceTheme at that moment.
                registerContextService(env) {
                    SynolioContextService(
                        context = appContext,
                        windowDelegate = synolioWindowDelegate,
                        forceTheme = synolio.forceTheme
                    )
                }
            }
            if (!env.manifestContainer.invoke().containsFactory("ObtainSessionTrackerService")) {
                // The factory always returns the same SessionTrackerServiceImpl object rather than
                // a new instance.
                registerSessionTrackerService(env) {
                    SessionTrackerServiceImpl
                }
            }
        }

        // Filled only when absent, so a caller-registered file-selection delegate is kept.
        if (!activityDelegates.containsKey(FileSelectionDelegate::class)) {
            activityDelegates[FileSelectionDelegate::class] = { activity, savedInstanceState ->
                LocalFileServer(
                    activity = activity,
                    savedState = savedInstanceState
                )
            }
        }
        // The same rule as above applies to permissions: a delegate registered earlier wins.
        if (!activityDelegates.containsKey(PermissionsServiceDelegate::class)) {
            activityDelegates[PermissionsServiceDelegate::class] = { activity, savedInstanceState ->
                AndroidPermissionsServiceDelegate(
                    activity = activity,
                    logger = logger
                )
            }
        }

        (appContext as Application).registerActivityLifecycleCallbacks(
            SynolioDelegateActivityLifecycleCallback(activityDelegates.values.toList(), config.debug, logger)
        )
    }

}
