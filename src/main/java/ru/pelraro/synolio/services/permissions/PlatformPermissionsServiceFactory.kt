package ru.pelraro.synolio.services.permissions

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl

/**
 * Publishes the "ObtainPermissionsService" factory: scripts get the permissions service of their
 * session.
 */
class PlatformPermissionsServiceFactory(
    private val environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    private val provider: (sessionId: String) -> PermissionsService?,
) {
    companion object {
        const val FACTORY_FUNCTION_NAME = "ObtainPermissionsService"
    }

    @Suppress("unused", "FunctionName")
    fun ObtainPermissionsService(sessionId: String): V8Object? {
        val service = provider(sessionId) ?: return null
        return V8PermissionsService.of(service, environment.scope, environment.engine)
    }
}

fun ApiFactoryScope.registerPermissionsService(
    environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    provider: (sessionId: String) -> PermissionsService?,
) {
    environment.engine.registerJavaMethod(
        PlatformPermissionsServiceFactory(environment, provider),
        PlatformPermissionsServiceFactory.FACTORY_FUNCTION_NAME,
        PlatformPermissionsServiceFactory.FACTORY_FUNCTION_NAME,
        arrayOf(String::class.java),
    )
}
