/*
 * Installs the config-service factory into a V8 runtime and records the service's metadata in the
 * runtime manifest. On construction it binds ObtainConfigService on the engine's global object.
 * Each script call to that name asks the provider for a service and wraps it as a V8 object.
 */
package ru.pelraro.synolio.services.config

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.RuntimeImpl
import ru.pelraro.synolio.runtime.bundle.manifest.MutableManifestContainer

@OptIn(ExperimentalStdlibApi::class)
class PlatformConfigServiceFactory(
    private val environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    private val provider: () -> ConfigService
) {
    // Returns the configuration service wrapped for V8, or null if the provider gives none
    fun ObtainConfigService(): V8Object? =
        provider()
            ?.let {V8ConfigService.of(it, environment.scope, environment.engine) }

    init {
        // Skips binding when the global object already has the name, which leaves an earlier
        // factory in place.
        if (!environment.engine.keys.contains(FACTORY_FUNCTION_NAME)) {
            environment.engine.registerJavaMethod(
                this,
                FACTORY_FUNCTION_NAME,
                FACTORY_FUNCTION_NAME,
                emptyArray(),
            )
        }
        // Fails with ClassCastException unless the container is mutable.
        environment.manifestContainer.value.let { it as MutableManifestContainer }
            .add(ConfigService.METADATA)
        environment.manifestContainer.value.let { it as MutableManifestContainer }
            .add(ConfigService.FACTORY_METADATA)
    }

    companion object {
        const val FACTORY_FUNCTION_NAME = "ObtainConfigService"
    }
}
