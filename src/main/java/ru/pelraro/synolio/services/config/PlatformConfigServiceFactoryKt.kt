/*
 * Creates a config-service factory for the environment and binds its ObtainConfigService method on
 * the runtime's global object.
 */
@file:JvmName("PlatformConfigServiceFactoryKt")

package ru.pelraro.synolio.services.config

import com.eclipsesource.v8.V8
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl

@OptIn(ExperimentalStdlibApi::class)
fun ApiFactoryScope.registerConfigService(
    environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    provider: () -> ConfigService
) {
    val factory = PlatformConfigServiceFactory(environment, provider)
    // Binds unconditionally, so this factory replaces any earlier one that the constructor's check
    // left in place.
    environment.engine.registerJavaMethod(
        factory,
        "ObtainConfigService",
        "ObtainConfigService",
        emptyArray(),
    )
}
