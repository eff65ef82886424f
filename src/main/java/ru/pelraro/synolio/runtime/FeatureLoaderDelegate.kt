/*
 * Loads feature modules' script sources into a platform runtime and tracks which modules are
 * loaded. setFeatures replaces the module map, loadInternal reads from it, and load and preload
 * write loaded states back into it; all three hold one mutex so loads and replacement never
 * interleave. loadInternal reads a module's source on the IO dispatcher, hands it to the runtime
 * executor to execute and register, and reports timing to analytics on success. preload runs
 * loadInternal concurrently for every configured feature and records the ones that loaded.
 */
package ru.pelraro.synolio.runtime

import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.pelraro.synolio.analytics.SynolioAnalytics
import ru.pelraro.synolio.internal.utils.map
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.runtime.bundle.SynolioBundle
import ru.pelraro.synolio.runtime.config.PreloadConfig
import ru.pelraro.synolio.utils.invoke
import ru.pelraro.synolio.utils.map

/**
 * runtimeExecutor runs the block against a PlatformRuntime in the given scope, gets the error and
 * cancellation callbacks, and yields a Deferred whose false result loadInternal treats as a failed
 * load.
 */
internal class FeatureLoaderDelegate(
    private val config: PreloadConfig,
    private val runtimeExecutor: (
        CoroutineScope,
        (Throwable) -> Unit,
        (CancellationException) -> Unit,
        suspend PlatformRuntime.() -> Unit,
    ) -> Deferred<Boolean>,
    private val analytics: Lazy<SynolioAnalytics?>,
    logger: Lazy<SynolioLogger>,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    private val logger: SynolioLogger by logger.map { inner(STABLE_CLASS_NAME) }
    private val clock by lazy { Clock.System }

    private val mutex = Mutex()
    /**
     * Always swapped as a whole map, never mutated in place; writes happen under the mutex, while
     * features() reads it without locking.
     */
    private var features: Map<String, StatefulFeatureModule> by atomic(emptyMap())

    data class StatefulFeatureModule(
        val module: SynolioBundle.Module.Feature,
        val isLoaded: Boolean = false
    ) {
        // Returns a new instance, so the entry in the old map stays unloaded until
        // updateModulesStates stores this one.
        fun loaded(): StatefulFeatureModule = copy(isLoaded = true)
    }

    /**
     * Every callback is optional: onModuleNotFound fires for a name missing from the map,
     * onLoadSourceError when reading the source fails, and onLoadToRuntimeError goes to the
     * executor's error callback.
     */
    class LoadBehavior(
        val onModuleNotFound: (() -> Unit)? = null,
        val onLoadSourceError: ((Throwable) -> Unit)? = null,
        val onLoadToRuntimeError: ((Throwable) -> Unit)? = null,
    )

    private fun CoroutineScope.loadSourceIntoEngine(
        module: SynolioBundle.Module.Feature,
        source: String,
        onError: ((Throwable) -> Unit)? = null,
        onCancelled: ((CancellationException) -> Unit)? = null
    ): Deferred<Boolean> =
        runtimeExecutor(
            this,
            { error ->
                logger.e("Error while loading feature module into engine. Feature: ${module.name}.", error)
                /**
                 * The error is logged before the caller's handler runs; a missing cancellation
                 * handler is replaced by a no-op.
                 */
                onError?.invoke(error)
            },
            onCancelled ?: {},
            {
                executeScript(source)
                // getOrThrow turns a failed registration into an exception inside the block
                // instead of letting it pass unnoticed.
                registerModuleFactory(module.name, module.className).getOrThrow()
            }
        )

    private suspend fun loadInternal(
        module: String,
        isPreload: Boolean = false,
        behavior: LoadBehavior = LoadBehavior(),
    ): StatefulFeatureModule? = withContext(ioDispatcher) {
        // An unknown name returns null and leaves the map untouched.
        val featureModule = features[module] ?: run {
            behavior.onModuleNotFound?.invoke()
            return@withContext null
        }
        // An already loaded module is returned as is, with no reload and no analytics event.
        if (featureModule.isLoaded) {
            logger.d("Feature is already loaded. Feature: ${featureModule.module.name}")
            return@withContext featureModule
        }
        logger.d("Loading feature into engine. Feature: ${featureModule.module.name}")
        currentCoroutineContext().ensureActive()
        val start = clock.now()

        val source = runCatching {
            currentCoroutineContext().ensureActive()
            featureModule.readSource().also { currentCoroutineContext().ensureActive() }
        }
            // rethrows if this coroutine itself has been cancelled
            .onFailure { currentCoroutineContext().ensureActive() }
            .onFailure { error ->
                logger.e("Cannot read feature source. Feature: $module.", error)
                // Returning from withContext here exits loadInternal with null, so the getOrThrow
                // below only ever sees a successful read.
                behavior.onLoadSourceError?.invoke(error)
                return@withContext null
            }
            .getOrThrow()

        currentCoroutineContext().ensureActive()
        // The scope here is the withContext coroutine, so the executor's work is tied to this
        // call.
        val deferred = loadSourceIntoEngine(featureModule.module, source, behavior.onLoadToRuntimeError)
        runCatching {
            currentCoroutineContext().ensureActive()
            // true becomes a loaded copy and false becomes null; errors from await are only
            // logged, and getOrNull then yields null.
            deferred.map { success -> if (success) featureModule.loaded() else null }.await()
                .also { currentCoroutineContext().ensureActive() }
        }
            // rethrows if this coroutine itself has been cancelled
            .onFailure { currentCoroutineContext().ensureActive() }
            .onFailure { error ->
                logger.e("Error while loading feature module into engine. Feature: $module.", error)
            }
            .getOrNull()?.also {
                // Covers both reading the source and loading it, e.g. start at 0 ms and finish at
                // 250 ms gives 250.
                val duration = (clock.now() - start).inWholeMilliseconds
                logger.d("Module loaded in $duration ms. Module: $module")
                analytics.invoke()?.reportModuleLoadEvent {
                    moduleName = module
                    this.duration = duration
                    this.isPreload = isPreload
                }
            }
    }

    /**
     * Throws IOException with FEATURE_SOURCE_UNAVAILABLE when the content does not exist.
     */
    @Throws(IOException::class)
    private fun StatefulFeatureModule.readSource(): String =
        module.content.takeIf { it.exists }?.readText() ?: throw IOException(FEATURE_SOURCE_UNAVAILABLE)

    private fun updateModulesStates(modules: Collection<StatefulFeatureModule>) {
        // Overwrites entries by module name; modules not passed in keep their current state.
        features = features.toMutableMap().apply {
            modules.forEach { put(it.module.name, it) }
        }
    }

    fun features(): Set<String> = features.keys

    /**
     * Only a non-null result is written back.
     */
    suspend fun load(module: String, behavior: LoadBehavior): StatefulFeatureModule? = mutex.withLock {
        loadInternal(module, behavior = behavior)?.also { updateModulesStates(listOf(it)) }
    }

    suspend fun preload(): List<StatefulFeatureModule> {
        // With no configured features it returns at once, without taking the lock or reporting
        // analytics.
        if (config.features.isEmpty()) return emptyList()
        logger.i("Preload modules (${config.features.size}): ${config.features.sorted().joinToString(prefix = "(", postfix = ")", separator = ",")}")
        return mutex.withLock {
            val start = clock.now()
            withContext(ioDispatcher) {
                // States are written once, after every load has finished, so loads in the same
                // batch never see each other's results; a thrown exception in one async cancels
                // its siblings.
                coroutineScope {
                    config
                        .features
                        .asSequence()
                        .map { async { loadInternal(module = it, isPreload = true) } }
                        .toList()
                        .awaitAll()
                        .filterNotNull()
                        .also {
                            updateModulesStates(it)
                            logger.i("Preloaded modules (${it.size}): ${it.joinToString(prefix = "(", postfix = ")", separator = ",") { it.module.name }}")
                        }
                }
            }.also {
                val duration = (clock.now() - start).inWholeMilliseconds
                logger.d("Preload completed in $duration ms")
                analytics.invoke()?.reportPreloadCompletedEvent {
                    // requested counts configured names and preloaded counts successes, e.g. 5
                    // requested with 3 loaded.
                    requested = config.features.size
                    preloaded = it.size
                    this.duration = duration
                }
            }
        }
    }

    suspend fun setFeatures(features: List<SynolioBundle.Module.Feature>) {
        mutex.withLock {
            // Replacing the map discards all loaded states; for duplicate names associate keeps
            // the last module.
            this.features = features.associate { it.name to it.stateful() }
        }
    }

    private fun SynolioBundle.Module.Feature.stateful(): StatefulFeatureModule = StatefulFeatureModule(this)

    companion object {
        const val FEATURE_SOURCE_UNAVAILABLE = "feature_source_unavailable"
        private const val STABLE_CLASS_NAME = "FeatureLoaderDelegate"
    }
}
