/*
 * Exposes a context service to scripts through a global V8 function. Construction registers
 * ObtainContextService unless the engine already has that key, and it adds both metadata entries
 * to the manifest every time. Each script call asks the provider again and wraps a non-null
 * service for V8, or returns null.
 */
package ru.pelraro.synolio.services.context

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.RuntimeImpl

class PlatformContextServiceFactory(
    private val environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    private val provider: () -> ContextService?
) {
    init {
        if (!environment.engine.keys.contains(FACTORY_FUNCTION_NAME)) {
            environment.engine.registerJavaMethod(
                this,
                FACTORY_FUNCTION_NAME,
                FACTORY_FUNCTION_NAME,
                emptyArray<Class<*>>()
            )
        }

        environment.manifestContainer.value.add(ContextService.METADATA)
        environment.manifestContainer.value.add(ContextService.FACTORY_METADATA)
    }

    /**
     * The Kotlin name must stay equal to FACTORY_FUNCTION_NAME, because registerJavaMethod finds
     * the method by that name with no parameter types.
     */
    fun ObtainContextService(): V8Object? =
        provider
            .invoke()
            ?.let { V8ContextService.of(it, environment.scope, environment.engine) }

    companion object {
        const val FACTORY_FUNCTION_NAME = "ObtainContextService"
    }
}
