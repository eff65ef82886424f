/*
 * Builds a PlatformAnalyticsServiceFactory around the provider, then exposes that factory's
 * ObtainAnalyticsService method to scripts as a global function of the same name that declares no
 * parameter types.
 */
package ru.pelraro.synolio.services.analytics

import com.eclipsesource.v8.V8 as V8_2
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl

fun ApiFactoryScope.registerAnalyticsService(
    environment: ApiFactoryEnvironment<V8_2, RuntimeImpl>,
    provider: () -> AnalyticsService?
) {
    val factory = PlatformAnalyticsServiceFactory(environment, provider)
    environment.engine.registerJavaMethod(
        factory,
        "ObtainAnalyticsService",
        "ObtainAnalyticsService",
        emptyArray<Class<*>>()
    )
}
