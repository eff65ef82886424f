package ru.pelraro.synolio.services.cache

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl

/**
 * A key-value store of a bundle's scripts; [getValue] answers through its callback, with an empty
 * string for a missing key.
 */
interface CacheService {
    fun putValue(key: String, value: String)

    fun delete(key: String)

    fun getValue(key: String, onDone: (String) -> Unit)
}

/**
 * Publishes the "ObtainCacheService" factory: scripts get the cache of their session and bundle
 * token.
 */
class PlatformCacheServiceFactory(
    private val environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    private val provider: (sessionId: String, token: String) -> CacheService?,
) {
    companion object {
        const val FACTORY_FUNCTION_NAME = "ObtainCacheService"
    }

    @Suppress("unused", "FunctionName")
    fun ObtainCacheService(sessionId: String, token: String): V8Object? {
        val service = provider(sessionId, token) ?: return null
        return V8CacheService.of(service, environment.scope, environment.engine)
    }
}

fun ApiFactoryScope.registerCacheService(
    environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    provider: (sessionId: String, token: String) -> CacheService?,
) {
    environment.engine.registerJavaMethod(
        PlatformCacheServiceFactory(environment, provider),
        PlatformCacheServiceFactory.FACTORY_FUNCTION_NAME,
        PlatformCacheServiceFactory.FACTORY_FUNCTION_NAME,
        arrayOf(String::class.java, String::class.java),
    )
}
