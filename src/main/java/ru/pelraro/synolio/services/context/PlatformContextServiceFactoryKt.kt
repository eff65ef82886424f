/*
 * Builds the factory, which adds its manifest metadata and may register itself. It then registers
 * ObtainContextService on the engine against that new instance, whatever was bound to the name
 * before.
 */
@file:JvmName("PlatformContextServiceFactoryKt")

package ru.pelraro.synolio.services.context

import com.eclipsesource.v8.V8
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl
import ru.pelraro.synolio.services.context.PlatformContextServiceFactory.Companion.FACTORY_FUNCTION_NAME

fun ApiFactoryScope.registerContextService(
    environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    provider: () -> ContextService?
) {
    val contextService = PlatformContextServiceFactory(environment, provider)

    environment.engine.registerJavaMethod(
        contextService,
        FACTORY_FUNCTION_NAME,
        FACTORY_FUNCTION_NAME,
        emptyArray<Class<*>>()
    )
}
