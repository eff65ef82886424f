/*
 * Builds a PlatformSessionTrackerServiceFactory and binds its ObtainSessionTrackerService method
 * on the engine as the global function of the same name.
 */
package ru.pelraro.synolio.services.analytics

import com.eclipsesource.v8.V8 as V8_2
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl

fun ApiFactoryScope.registerSessionTrackerService(
    environment: ApiFactoryEnvironment<V8_2, RuntimeImpl>,
    provider: () -> SessionTrackerService?
) {
    val factory = PlatformSessionTrackerServiceFactory(environment, provider)
    // The factory's constructor has already registered this name when it was absent; this call
    // registers it again on this factory unconditionally.
    environment.engine.registerJavaMethod(
        factory,
        "ObtainSessionTrackerService",
        "ObtainSessionTrackerService",
        emptyArray<Class<*>>()
    )
}
