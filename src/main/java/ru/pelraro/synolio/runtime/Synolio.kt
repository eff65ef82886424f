/*
 * Hosts a script runtime that loads feature bundles and mounts features into host sessions. run()
 * subscribes to the bundle processor's flow. For each bundle it executes the core script on the
 * runtime, publishes the bundle info, and sets jsScriptLoaded, then hands the bundle's features to
 * the loader delegate and invalidates the session registry. mount() and handleAction() do nothing
 * and return null until that flag is set, so run() must have taken a bundle through the pipeline
 * first. All runtime work goes through onRuntime, which returns a Deferred<Boolean> and sends
 * failures to the session info tracker as analytics errors.
 */
package ru.pelraro.synolio.runtime

import kotlinx.atomicfu.atomic

import com.eygraber.uri.Uri

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

import kotlin.time.Clock
import kotlin.time.Instant
import kotlin.time.Duration

import ru.pelraro.synolio.analytics.AdditionalAnalyticsParamsProvider
import ru.pelraro.synolio.analytics.SynolioAnalytics
import ru.pelraro.synolio.analytics.PlatformSessionInfoTracker
import ru.pelraro.synolio.analytics.SessionInfoTracker
import ru.pelraro.synolio.annotation.InternalAPI
import ru.pelraro.synolio.exception.SynolioException
import ru.pelraro.synolio.exception.SynolioJsRuntimeException
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.SegmentedTagLog
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.manifest.BundleInfo
import ru.pelraro.synolio.runtime.action.ActionSpec
import ru.pelraro.synolio.runtime.action.AuthoritySpec
import ru.pelraro.synolio.runtime.action.SynolioObserveVariableActionSpec
import ru.pelraro.synolio.runtime.bundle.SynolioBundle
import ru.pelraro.synolio.runtime.bundle.processor.BundleProcessor
import ru.pelraro.synolio.runtime.bundle.resources.ResourcesManager
import ru.pelraro.synolio.runtime.config.SynolioConfig
import ru.pelraro.synolio.runtime.config.RuntimeConfig
import ru.pelraro.synolio.runtime.evsanix.CustomViewProvider
import ru.pelraro.synolio.runtime.evsanix.CustomViewProviderFactory
import ru.pelraro.synolio.runtime.evsanix.EvsaNixExtension
import ru.pelraro.synolio.runtime.evsanix.EvsaNixExtensionFactory
import ru.pelraro.synolio.runtime.evsanix.SynolioLottieRawResProvider
import ru.pelraro.synolio.runtime.evsanix.SynolioTypefaceProviders
import ru.pelraro.synolio.runtime.session.BridgeToJs
import ru.pelraro.synolio.runtime.session.HostSession
import ru.pelraro.synolio.runtime.session.HostSessionRegistry
import ru.pelraro.synolio.runtime.session.HostSessionRegistryImpl
import ru.pelraro.synolio.runtime.session.HostSessionToken
import ru.pelraro.synolio.runtime.ui.CustomViewFactories
import ru.pelraro.synolio.runtime.ui.Mountable
import ru.pelraro.synolio.services.context.ContextTheme
import ru.pelraro.synolio.utils.errorMessage
import ru.pelraro.synolio.utils.rawQueryString
import ru.pelraro.synolio.utils.stacktrace
import ru.pelraro.synolio.utils.invoke
import ru.pelraro.synolio.utils.queryString

/**
 * Most collaborators arrive as Lazy values and are resolved on first use; run() forces runtime()
 * early so it exists before the bundle pipeline starts.
 */
class Synolio @InternalAPI constructor(
    internal val runtime: Lazy<PlatformRuntimeInternal>,
    private val bundleProcessor: BundleProcessor,
    private val lookup: (String) -> String?,
    @property:InternalAPI val analytics: Lazy<SynolioAnalytics>,
    internal val sessionInfoTracker: PlatformSessionInfoTracker,
    externalLogger: Lazy<SynolioLogger>,
    @property:InternalAPI val divExtensionHandler: SynolioLottieRawResProvider?,
    @property:InternalAPI val resourcesManager: ResourcesManager<*>,
    internal val additionalAnalyticsParamsProvider: Lazy<AdditionalAnalyticsParamsProvider>,
    @property:InternalAPI val customViewFactories: CustomViewFactories = CustomViewFactories(),
    @property:InternalAPI val forceTheme: () -> ContextTheme? = { null },
    internal val typefaceProviders: SynolioTypefaceProviders? = null,
    moduleNameFinder: FeatureModuleNameFinder = FeatureModuleNameFinder(),
    @property:InternalAPI val config: SynolioConfig<RuntimeConfig>,
    @property:InternalAPI val extensions: List<EvsaNixExtensionFactory<EvsaNixExtension>>,
    @property:InternalAPI val evsaNixCustomViews: List<CustomViewProviderFactory<CustomViewProvider>>,
    private val preBundleAction: () -> Unit = {},
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    // Root of every logger handed out by logger(); the external logger is only resolved when this
    // is first read.
    internal val logRoot: SynolioLogger by lazy { SegmentedTagLog(externalLogger(), "Host") }
    // Holds the host sessions that findSession, getOrCreateSessionToken and the module name
    // lookups read; run() invalidates it after each bundle.
    private val registry: HostSessionRegistry by lazy {
        HostSessionRegistryImpl(logRoot)
    }
    internal val clock: Clock by lazy { Clock.System }

    // Stays null until a bundle's core script has executed on the runtime; activeBundle exposes it
    // read-only.
    internal val _activeBundle by lazy { MutableStateFlow<BundleInfo?>(null) }

    // Set only after loadBundle succeeds and never reset here; runIfRuntimeReady and mount read it
    // to refuse work before the core script has run.
    internal val jsScriptLoaded = atomic(false)

    // The delegate gets onRuntime as a lambda so its preload and load work runs on the runtime
    // dispatcher in the scope it passes.
    private val featureLoaderDelegate by lazy {
        FeatureLoaderDelegate(
            config.preload,
            { scope, onFailure, onCancelled, action ->
                scope.onRuntime(onFailure, onCancelled, action)
            },
            analytics,
            lazy { logRoot },
        )
    }
    internal val isDebug: Boolean get() = this.config.debug

    init {
        // Lets the name finder map a session id to its module; an id with no registered session
        // yields null.
        moduleNameFinder.setBySessionIdFinder { sessionId -> findSession(sessionId)?.moduleId }
    }

    fun findSession(id: String): HostSession? = registry.provideSessionService(id)

    fun sessionInfoTracker(): SessionInfoTracker = sessionInfoTracker

    @InternalAPI
    fun executeBlockOnRuntimeScope(block: () -> Unit, delayMillis: Duration) {
        // Calling runtime() here creates the runtime if it was not built yet; the block runs once
        // after the delay, unless the runtime scope is cancelled first.
        runtime().runtimeScope.launch {
            delay(delayMillis)
            block()
        }
    }

    val activeBundle: Flow<BundleInfo?> get() = _activeBundle

    fun hasFeatureForMountPoint(mountPointName: String): Boolean {
        // A mount point that lookup cannot map to a feature counts as having no feature.
        val featureName = this.lookup(mountPointName) ?: return false
        return hasFeature(featureName)
    }

    fun hasFeature(featureName: String): Boolean =
        featureLoaderDelegate.features().contains(featureName)

    // Each segment nests one level deeper, so logger("a", "b") is logRoot.inner("a").inner("b");
    // with no segments the root itself is returned.
    fun logger(vararg segments: String): SynolioLogger {
        var logger = logRoot
        for (segment in segments) {
            logger = logger.inner(segment)
        }
        return logger
    }

    // Returns the session token on success, or null when the script is not loaded, the point maps
    // to no feature, the loader yields no module, the runtime mount block fails or is cancelled,
    // or anything throws.
    suspend fun mount(
        pointName: String,
        mountable: Mountable,
        prevSessionId: String?,
        params: Map<String, String>?,
        applySystemInsets: Boolean,
    ): HostSessionToken? = withContext(ioDispatcher) {
        // Before the first bundle is loaded, this returns null at once and tracks no error.
        if (!jsScriptLoaded.value) return@withContext null
        runCatching {
            currentCoroutineContext().ensureActive()
            run mounting@{
                val featureName = lookup(pointName) ?: return@mounting null
                logRoot.i("Mounting '$featureName' into '$pointName'...")

                val featureLoadBehavior = createLoadBehaviour(featureName, pointName)
                // When the loader returns null, the LoadBehavior callbacks built below have
                // already logged or tracked the reason.
                val feature = featureLoaderDelegate.load(featureName, featureLoadBehavior)?.module
                    ?: return@mounting null

                currentCoroutineContext().ensureActive()

                // The start time is taken before the session is created, so the reported mount
                // duration includes session setup and the runtime dispatch.
                val started = clock.now()
                val js = FeatureBridge(this@Synolio, featureName)
                val sessionToken = getOrCreateSessionToken(prevSessionId, mountable, js, feature.name)

                // The receiver here is the withContext scope, so the async runs as a child of this
                // call and is cancelled with it.
                val mounted = onRuntime(
                    onFailure = { e ->
                        val moduleName = getAnalyticsModuleName(sessionToken.id)
                        sessionInfoTracker.trackMountErrorEvent(moduleName, pointName, e)
                    },
                    onCancelled = {
                        logRoot.d("Mounting '${feature.name}' into '$pointName' cancelled")
                    },
                ) {
                    mountFlow(sessionToken, feature, params, applySystemInsets, started, pointName)
                }.await()
                // mounted is false only when the runtime block threw or was cancelled; those paths
                // were already tracked or logged by the callbacks above.
                if (mounted) sessionToken else null
            }.also { currentCoroutineContext().ensureActive() }
        }.onFailure { t ->
            if (t is CancellationException) currentCoroutineContext().ensureActive()
            logRoot.e(t.stackTraceToString())
            val moduleName =
                runCatching { lookup(pointName) ?: "unknown_module_id" }.getOrDefault("unknown_module_id")
            sessionInfoTracker.trackMountErrorEvent(moduleName, pointName, t)
        }.getOrNull()
    }

    internal suspend fun run() {
        // This is a SharedFlow with a replay of one, so an emission made before first() subscribes
        // is kept. The pipeline is launched below, after collection order is fixed, and run() then
        // suspends on first().
        val bundleProcessed = MutableSharedFlow<Unit>(replay = 1)
        // The previous session's info is sent before the runtime is touched.
        sessionInfoTracker.sendPrevSessionInfoEvent()
        runtime()
        bundleProcessor.bundle
            .onEach { bundle ->
                preBundleAction()
                // join() makes each bundle finish loading before features are set. If loadBundle
                // throws, the error is tracked, jsScriptLoaded keeps its old value, and the later
                // steps still run.
                onRuntime(onFailure = { trackJsRuntimeError(it) }) {
                    loadBundle(bundle)
                    _activeBundle.value = bundle.info
                    jsScriptLoaded.value = true
                }.join()
            }
            .onEach { bundle ->
                featureLoaderDelegate.setFeatures(bundle.features)
                // Features are replaced with this bundle's set before preloading, so preload works
                // on the new bundle.
                featureLoaderDelegate.preload()
            }
            .onEach { bundleProcessed.emit(Unit) }
            .onEach { registry.invalidate() }
            .launchIn(runtime().runtimeScope + defaultDispatcher)
        // Waits until the first bundle has gone through the pipeline
        bundleProcessed.first()
    }

    // Returns null before the script is loaded. A missing scheme becomes an empty string and a
    // missing authority becomes AuthoritySpec.EMPTY before the spec is compared.
    internal fun handleAction(sessionId: String?, uri: Uri): Deferred<Boolean>? = runIfRuntimeReady {
        val actionSpec = ActionSpec(
            uri.scheme ?: "",
            uri.authority?.let { AuthoritySpec(it) } ?: AuthoritySpec.EMPTY,
        )
        if (actionSpec == SynolioObserveVariableActionSpec) {
            // Because runIfRuntimeReady is inline, this return leaves handleAction itself with the
            // observe handler's result.
            return handleObserveVariableAction(sessionId, uri)
        }
        // The receiver is not a CoroutineScope, so the work is launched in the runtime scope and
        // is not tied to the caller.
        onRuntime(onFailure = { trackJsRuntimeError(it, sessionId) }) {
            handleAction(sessionId, uri)
        }
    }

    private fun handleObserveVariableAction(sessionId: String?, uri: Uri): Deferred<Boolean>? = runIfRuntimeReady {
        // A missing name throws right here, in the caller's thread, not inside onRuntime, so it is
        // not routed to trackJsRuntimeError.
        val name = uri.getQueryParameter("name")
            ?: error("Observe variable action must contain variable name")
        // Takes the raw, still-encoded text after "&value="; for "?name=x&value=a%20b" that is
        // "a%20b". If value is not preceded by '&', the result is an empty string.
        val value = uri.rawQueryString.substringAfter("&value=", "")
        onRuntime(onFailure = { trackJsRuntimeError(it, sessionId) }) {
            // A null sessionId fails inside the async, where onFailure tracks it and the Deferred
            // completes with false.
            onVariableChanged(checkNotNull(sessionId), name, value)
        }
    }

    internal fun trackJsRuntimeError(th: Throwable, sessionId: String? = null, moduleName: String? = null) {
        // Any failure while tracking is swallowed and only logged at debug level, so error
        // reporting never throws to its callers.
        runCatching {
            // Module name priority: an explicit argument, then the module carried by a
            // SynolioJsRuntimeException, then the session's module, falling back to
            // "unknown_module_id".
            val module = moduleName
                ?: (th as? SynolioJsRuntimeException)?.moduleId
                ?: getAnalyticsModuleName(sessionId)
            sessionInfoTracker.trackJSRuntimeErrorEvent(module, th.errorMessage)
            logRoot.trackNonFatal(th.stacktrace)
        }.onFailure {
            logRoot.d("KTLT/JS Error during tracking process")
        }
    }

    // Inline, so a return inside action returns from the calling function.
    private inline fun <T> runIfRuntimeReady(action: () -> T): T? =
        if (jsScriptLoaded.value) action() else null

    /**
     * Runs [action] on the runtime dispatcher within the receiver scope (or the runtime scope
     * when the receiver is not a [CoroutineScope]); the result is `true` when the action completed.
     */
    private inline fun Any.onRuntime(
        crossinline onFailure: (Throwable) -> Unit,
        crossinline onCancelled: (CancellationException) -> Unit = {},
        crossinline action: suspend PlatformRuntime.() -> Unit,
    ): Deferred<Boolean> {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable -> trackJsRuntimeError(throwable) }
        return ((this as? CoroutineScope) ?: runtime().runtimeScope).async(
            runtime().runtimeDispatcher + exceptionHandler
        ) {
            // A true result means the action returned normally; every failure is reported through
            // a callback and yields false instead of failing the Deferred.
            try {
                runtime().action()
                true
            } catch (e: CancellationException) {
                onCancelled(e)
                false
            } catch (e: Throwable) {
                onFailure(e)
                false
            }
        }
    }

    private fun createLoadBehaviour(
        featureName: String,
        mountPoint: String
    ): FeatureLoaderDelegate.LoadBehavior {
        // Used for both the second and third callbacks of the LoadBehavior.
        val onError: (Throwable) -> Unit = {
            sessionInfoTracker.trackMountErrorEvent(featureName, mountPoint, it)
        }
        return FeatureLoaderDelegate.LoadBehavior(
            {
                logRoot.w("Feature not found in bundle. Feature: $featureName. Mount point: $mountPoint")
                // This first callback runs when the feature is not in the bundle. Its argument
                // order differs from onError's: "unknown_module_id" is passed second and the mount
                // point third.
                sessionInfoTracker.trackMountErrorEvent(featureName, "unknown_module_id", mountPoint)
            },
            onError,
            onError,
        )
    }

    private fun getAnalyticsModuleName(sessionId: String?): String =
        runCatching { sessionId?.let(::findSession)?.moduleId }.getOrNull() ?: "unknown_module_id"

    private fun getOrCreateSessionToken(
        prevSessionId: String?,
        mountable: Mountable,
        js: BridgeToJs,
        featureName: String
    ): HostSessionToken {
        // Reuse is tried only when a previous id is given; the registry returns null if that
        // session cannot be reassigned.
        return if (prevSessionId != null) {
            logRoot.d("Try to reuse $prevSessionId")
            registry.reassignHostSession(prevSessionId, mountable, js)?.also {
                logRoot.d("Session $prevSessionId reused")
            }
        } else {
            null
        } ?: registry.createNewHostSession(featureName, mountable, js, ::hasFeature, ::hasFeatureForMountPoint).also {
            logRoot.d("Created new session ${it.id}")
        }
    }

    /**
     * Executes the bundle's first core script; an empty bundle fails as not loaded.
     */
    private fun PlatformRuntime.loadBundle(bundle: SynolioBundle) {
        // Checked first, so an empty bundle is reported as a SynolioException and never reaches
        // executeScript.
        if (bundle == SynolioBundle.EMPTY) throw SynolioException("Synolio Bundle is not loaded")
        // Only the first core script is executed; an empty core list makes first() throw
        // NoSuchElementException, which onRuntime's onFailure then tracks.
        executeScript(bundle.core.first().content.readText())
    }

    /**
     * Mounts [feature] into the session of [token]; a mount the runtime rejects closes that
     * session and is tracked as an error, failures are handled by the caller's onRuntime.
     */
    private fun PlatformRuntime.mountFlow(
        token: HostSessionToken,
        feature: SynolioBundle.Module.Feature,
        params: Map<String, String>?,
        applySystemInsets: Boolean,
        started: Instant,
        pointName: String,
    ) {
        // Parameters are passed as a query string, or null when there are none; the success event
        // carries the elapsed whole milliseconds since started.
        if (mount(feature.name, token.id, params?.queryString, applySystemInsets)) {
            logRoot.d("Mounting done")
            sessionInfoTracker.trackMountSuccessful(feature.name, (clock.now() - started).inWholeMilliseconds)
        } else {
            // A rejected mount closes the session so it is not left registered without a mounted
            // feature.
            token.closeSession()
            logRoot.e("Error while mounting a feature ${feature.name}")
            sessionInfoTracker.trackMountErrorEvent(feature.name, "mount_failed", pointName)
        }
    }
}
