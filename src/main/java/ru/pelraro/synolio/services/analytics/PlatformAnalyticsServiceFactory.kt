/*
 * Exposes the host's analytics service to the V8 engine. On construction it registers
 * ObtainAnalyticsService as a global JavaScript function and adds the service and factory metadata
 * to the manifest. Each call to that function asks the provider and wraps the result for V8, or
 * returns null when there is no service.
 */
package ru.pelraro.synolio.services.analytics

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.RuntimeImpl

internal class PlatformAnalyticsServiceFactory(
    private val environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    private val provider: () -> AnalyticsService?,
) {

    @Suppress("FunctionName")
    fun ObtainAnalyticsService(): V8Object? {
        return provider.invoke()?.let { V8AnalyticsService.of(it, environment.scope, environment.engine) }
    }

    init {
        with(environment.engine) {
            // If a key with that name already exists on the engine, a later factory skips
            // registration and the first binding stays.
            if (!this.keys.contains(FACTORY_FUNCTION_NAME)) {
                registerJavaMethod(
                    this@PlatformAnalyticsServiceFactory,
                    "ObtainAnalyticsService",
                    FACTORY_FUNCTION_NAME,
                    emptyArray<Class<*>>()
                )
            }
        }
        // The metadata is added on every construction, even when registration was skipped.
        environment.manifestContainer.value.run {
            add(AnalyticsService.METADATA)
            add(AnalyticsService.FACTORY_METADATA)
        }
    }

    companion object {

        const val FACTORY_FUNCTION_NAME = "ObtainAnalyticsService"
    }
}
