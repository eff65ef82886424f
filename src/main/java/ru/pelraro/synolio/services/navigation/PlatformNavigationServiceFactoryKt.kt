/*
 * Builds a PlatformNavigationServiceFactory and registers its ObtainNavigationService, taking one
 * String, on the engine without a prior name check.
 */
@file:JvmName("PlatformNavigationServiceFactoryKt")

package ru.pelraro.synolio.services.navigation

import com.eclipsesource.v8.V8
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl

fun ApiFactoryScope.registerNavigationService(
    environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    provider: (String) -> NavigationService?
) {
    val factory = PlatformNavigationServiceFactory(environment, provider)
    // Because this runs after the constructor, the name ends up bound to this factory even if the
    // constructor skipped registration.
    environment.engine.registerJavaMethod(
        factory,
        PlatformNavigationServiceFactory.FACTORY_FUNCTION_NAME,
        PlatformNavigationServiceFactory.FACTORY_FUNCTION_NAME,
        arrayOf<Class<*>>(String::class.java)
    )
}
