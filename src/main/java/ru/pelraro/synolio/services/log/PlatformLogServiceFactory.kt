/*
 * Exposes a platform LogService to the V8 engine. Constructing the factory binds a no-argument
 * ObtainLogService function on the engine object and adds the log interface and factory metadata
 * to the manifest. When script calls that function, the provider is asked for a service, and the
 * service is wrapped as a V8 object.
 */
package ru.pelraro.synolio.services.log

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.RuntimeImpl
import ru.pelraro.synolio.runtime.bundle.manifest.MutableManifestContainer

class PlatformLogServiceFactory(
    private val environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    private val provider: () -> LogService?
) {
    init {
        // Registration is skipped when the engine already has a key with this name, so an existing
        // binding stays. The manifest additions below still run on every construction.
        if (FACTORY_FUNCTION_NAME !in (environment.engine.keys)) {
            environment.engine.registerJavaMethod(
                this,
                FACTORY_FUNCTION_NAME,
                FACTORY_FUNCTION_NAME,
                arrayOf<Class<*>>()
            )
        }
        (environment.manifestContainer.value as MutableManifestContainer).add(LogService.METADATA)
        (environment.manifestContainer.value as MutableManifestContainer).add(LogService.FACTORY_METADATA)
    }

    companion object {
        const val FACTORY_FUNCTION_NAME = "ObtainLogService"
    }

    @Suppress("unused", "FunctionName")
    fun ObtainLogService(): V8Object? {
        // A null from the provider returns null to the calling script instead of a wrapper.
        val api = provider() ?: return null
        return V8LogService.of(api, environment.scope, environment.engine)
    }
}
