/*
 * Builds a PlatformLogServiceFactory and registers its ObtainLogService on the engine without
 * checking for the name first.
 */
@file:JvmName("PlatformLogServiceFactoryKt")

package ru.pelraro.synolio.services.log

import com.eclipsesource.v8.V8
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl

fun ApiFactoryScope.registerLogService(
    environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    provider: () -> LogService?
) {
    val factory = PlatformLogServiceFactory(environment, provider)
    // This runs after the constructor's conditional registration, so the name is bound to this
    // factory even when the constructor skipped it.
    environment.engine.registerJavaMethod(
        factory,
        PlatformLogServiceFactory.FACTORY_FUNCTION_NAME,
        PlatformLogServiceFactory.FACTORY_FUNCTION_NAME,
        arrayOf<Class<*>>()
    )
}
