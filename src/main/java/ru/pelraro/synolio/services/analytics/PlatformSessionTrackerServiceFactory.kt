/*
 * Publishes ObtainSessionTrackerService as a global script function. Each call asks the provider
 * for a SessionTrackerService and wraps it as a V8 object on the environment's engine and
 * coroutine scope. Building the factory registers the function and adds the interface and factory
 * metadata to the manifest container.
 */
package ru.pelraro.synolio.services.analytics

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.RuntimeImpl

class PlatformSessionTrackerServiceFactory(
    environment: ApiFactoryEnvironment<V8_2, RuntimeImpl>,
    private val provider: () -> SessionTrackerService?
) {
    companion object {
        const val FACTORY_FUNCTION_NAME = "ObtainSessionTrackerService"
    }

    private val environment: ApiFactoryEnvironment<V8_2, RuntimeImpl> = environment

    init {
        // If the engine already holds the name, registration is skipped, and the callback
        // registered earlier stays bound.
        if (!this.environment.engine.keys.contains(FACTORY_FUNCTION_NAME)) {
            this.environment.engine.registerJavaMethod(
                this,
                FACTORY_FUNCTION_NAME,
                FACTORY_FUNCTION_NAME,
                emptyArray<Class<*>>()
            )
        }

        // Both entries are added on every construction, even when the registration above was
        // skipped.
        this.environment.manifestContainer.value.add(SessionTrackerService.METADATA)
        this.environment.manifestContainer.value.add(SessionTrackerService.FACTORY_METADATA)
    }

    fun ObtainSessionTrackerService(): V8Object? {
        // A null from the provider returns null to the script, and no wrapper is created.
        val service = provider.invoke() ?: return null
        return V8SessionTrackerService.of(
            service,
            environment.scope,
            environment.engine
        )
    }
}
