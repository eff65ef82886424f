/*
 * Hosts a V8 JavaScript engine and forwards host events (mount, unmount, variable changes,
 * navigation callbacks) into the runtime object of the Synolio JS core. `initialize` must run
 * before any other call: it creates the engine, installs a coroutine-backed `setTimeout`, records
 * the runtime metadata in the manifest and passes an environment to the caller's factory block.
 * Each forwarding call looks up `synolio.runtime.get()` again, wraps the result, runs one method
 * on it and closes every handle it opened.
 */
package ru.pelraro.synolio.runtime

import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Function
import com.eclipsesource.v8.V8Object
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.pelraro.synolio.exception.SynolioException
import ru.pelraro.synolio.exception.tryAsSynolioJsRuntimeException
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.runtime.bundle.manifest.MutableManifestContainer
import ru.pelraro.synolio.runtime.config.SynolioConfig
import ru.pelraro.synolio.runtime.config.RuntimeConfig
import ru.pelraro.synolio.utils.invoke

public class RuntimeImpl(
    private val config: SynolioConfig<RuntimeConfig>,
    logger: Lazy<SynolioLogger>,
    private val manifestProcessor: Lazy<MutableManifestContainer>,
    final override val runtimeScope: CoroutineScope,
    final override val runtimeDispatcher: CoroutineDispatcher
) : InitializablePlatformRuntime<V8, RuntimeImpl> {

    public companion object {
        private const val STABLE_CLASS_NAME = "RuntimeImpl"
    }

    /**
     * Set only by `initialize`. Reading it earlier throws `UninitializedPropertyAccessException`.
     */
    internal lateinit var engine: V8

    /**
     * The injected logger is resolved only on first use and is tagged with the fixed class name.
     */
    internal val logger by lazy {
        logger().inner(STABLE_CLASS_NAME)
    }

    // Native implementation of the JS `setTimeout(callback, millis)` global.
    private val setTimeoutCallback = JavaVoidCallback { _, p ->
        val cb = p.getObject(0) as V8Function
        // The second JS argument is the delay in milliseconds. The callback is launched rather
        // than run inline, so the JS call returns at once and the wait happens on `runtimeScope`.
        val timeout = p.getInteger(1)
        runtimeScope.launch {
            runCatching {
                // `use` closes the function handle after the call, and also when the delay is
                // cancelled or the call throws.
                cb.use {
                    delay(timeout.milliseconds)
                    // The engine is the receiver, so the callback runs with the global object as
                    // `this` and with no arguments.
                    it.call(engine, null)
                }
            }.onFailure { ex ->
                val error = ex.tryAsSynolioJsRuntimeException()
                // The message falls back to the localized message and then to a fixed text, so a
                // null message is still logged.
                this@RuntimeImpl.logger.trackNonFatal("${error.message ?: error.localizedMessage ?: "setTimeout exception"}")
            }
        }
    }

    // Resolves the runtime object of the Synolio JS core and runs [block] on it; null when the core is unavailable.
    private fun <R> V8.runOnJsRuntime(block: (V8Runtime) -> R): R? {
        // Covers a missing `synolio` or `runtime` object, a null result from `get` and any
        // exception thrown while looking them up.
        return runCatching {
            getObject("synolio")?.use { synolio ->
                synolio.getObject("runtime")?.use { core ->
                    core.executeObjectFunction("get", null)
                        ?.let { V8Runtime.of(it, runtimeScope) }
                        ?: throw IllegalArgumentException("`runtime` value is not initialized in Synolio JS core")
                }
                    ?: throw IllegalArgumentException("Cannot find `runtime` inside Synolio JS core")
            }
                ?: throw IllegalArgumentException("Cannot find object `synolio` inside JS engine.")
        }.onFailure {
            // With debug on, any lookup failure is rethrown so a missing core fails loudly.
            if (config.debug) {
                throw SynolioException("Cannot access Synolio JS core")
            } else {
                // With debug off, the failure is only logged, and the caller gets null instead of
                // running `block`.
                logger.trackNonFatal("Core not loaded")
            }
        }.getOrNull()?.use(block)
    }

    /**
     * Object results hold native handles, so they are closed here. Primitive results need no
     * release.
     */
    override fun executeScript(text: String) {
        val result = engine.executeScript(text)
        if (result is V8Object) {
            result.close()
        }
    }

    override fun initialize(
        block: (ApiFactoryScope, ApiFactoryEnvironment<V8, RuntimeImpl>) -> Unit
    ) {
        // The engine must exist before the global is registered and before the environment
        // captures it.
        engine = V8.createV8Runtime()
        engine.registerJavaMethod(setTimeoutCallback, "setTimeout")
        manifestProcessor().add(Runtime.METADATA)
        val environment = ApiFactoryEnvironment(this, engine, manifestProcessor, runtimeScope)
        block(ApiFactoryScope(), environment)
    }

    override fun mount(
        moduleId: String,
        sessionId: String,
        queryParams: String?,
        applySystemInsets: Boolean
    ): Boolean {
        // A null result means the core was unavailable, and it is reported as an unsuccessful
        // mount.
        return engine.runOnJsRuntime { v8 ->
            v8.mount(moduleId, sessionId, queryParams, applySystemInsets)
        } ?: false
    }

    override fun onVariableChanged(sessionId: String, name: String, value: String) {
        engine.runOnJsRuntime { v8 ->
            v8.onVariableChanged(sessionId, name, value)
        }
    }

    /**
     * Script errors come back as a failed `Result` instead of being thrown to the caller.
     */
    override fun registerModuleFactory(module: String, className: String): Result<Unit> = runCatching {
        engine.executeScript(PlatformRuntime.buildRegisterModuleFactoryScript(module, className))
    }

    override fun traverseCallback(sessionId: String, uri: String) {
        engine.runOnJsRuntime { v8 ->
            v8.traverseCallback(sessionId, uri)
        }
    }

    override fun unmount(sessionId: String) {
        engine.runOnJsRuntime { v8 ->
            v8.unmount(sessionId)
        }
    }
}
