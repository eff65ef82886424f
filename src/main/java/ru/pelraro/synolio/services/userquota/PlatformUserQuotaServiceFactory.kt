/*
 * Exposes a UserQuotaService to a V8 engine as a global Java method named ObtainUserQuotaService
 * and records the service's metadata in the manifest. Constructing the factory registers the
 * method if the name is absent and adds the manifest entries; registerUserQuotaService then
 * registers the method again unconditionally.
 */
package ru.pelraro.synolio.services.userquota

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2

import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl

internal class PlatformUserQuotaServiceFactory(
    private val environment: ApiFactoryEnvironment<V8_2, RuntimeImpl>,
    private val provider: () -> UserQuotaService
) {
    init {
        // register the factory function only if the engine doesn't have it yet
        if (FACTORY_FUNCTION_NAME !in environment.engine.keys) {
            environment.engine.registerJavaMethod(
                this,
                FACTORY_FUNCTION_NAME,
                FACTORY_FUNCTION_NAME,
                emptyArray()
            )
        }

        // Adds both the interface descriptor and its factory descriptor to the manifest shared
        // through the environment.
        environment.manifestContainer.value.add(UserQuotaService.METADATA)
        environment.manifestContainer.value.add(UserQuotaService.FACTORY_METADATA)
    }

    @Suppress("unused", "FunctionName")
    fun ObtainUserQuotaService(): V8Object? {
        // Each call asks the provider afresh and wraps the result as a V8 object bound to the
        // environment's scope and engine.
        val service = provider() ?: return null
        return V8UserQuotaService.of(service, environment.scope, environment.engine)
    }

    companion object {
        const val FACTORY_FUNCTION_NAME = "ObtainUserQuotaService"
    }
}

internal fun ApiFactoryScope.registerUserQuotaService(
    environment: ApiFactoryEnvironment<V8_2, RuntimeImpl>,
    provider: () -> UserQuotaService
) {
    val factory = PlatformUserQuotaServiceFactory(environment, provider)
    // This registration runs whether or not the init block already registered the name.
    environment.engine.registerJavaMethod(
        factory,
        PlatformUserQuotaServiceFactory.FACTORY_FUNCTION_NAME,
        PlatformUserQuotaServiceFactory.FACTORY_FUNCTION_NAME,
        emptyArray()
    )
}
