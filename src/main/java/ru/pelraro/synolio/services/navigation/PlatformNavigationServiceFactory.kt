/*
 * Exposes a NavigationService to the V8 engine per session. Constructing the factory binds
 * ObtainNavigationService, which takes one String, on the engine and adds the navigation metadata
 * to the manifest. When script calls it with a sessionId, the provider resolves a service for that
 * id, and the service is wrapped as a V8 object.
 */
package ru.pelraro.synolio.services.navigation

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.RuntimeImpl
import ru.pelraro.synolio.runtime.bundle.manifest.MutableManifestContainer

class PlatformNavigationServiceFactory(
    private val environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    private val provider: (String) -> NavigationService?
) {
    init {
        // Skipped when the name already exists on the engine, but the manifest additions below
        // still run on every construction.
        if (FACTORY_FUNCTION_NAME !in (environment.engine.keys)) {
            environment.engine.registerJavaMethod(
                this,
                FACTORY_FUNCTION_NAME,
                FACTORY_FUNCTION_NAME,
                arrayOf<Class<*>>(String::class.java)
            )
        }
        (environment.manifestContainer.value as MutableManifestContainer).add(NavigationService.METADATA)
        (environment.manifestContainer.value as MutableManifestContainer).add(NavigationService.FACTORY_METADATA)
    }

    companion object {
        const val FACTORY_FUNCTION_NAME = "ObtainNavigationService"
    }

    @Suppress("unused", "FunctionName")
    fun ObtainNavigationService(sessionId: String): V8Object? {
        // An unknown or unsupported sessionId can yield null, which is returned to the script as
        // is.
        val api = provider(sessionId) ?: return null

        return V8NavigationService.of(api, environment.scope, environment.engine)
    }
}
