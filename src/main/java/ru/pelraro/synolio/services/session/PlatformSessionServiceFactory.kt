/*
 * Makes platform session services reachable from scripts running in a V8 engine.
 * registerSessionService builds the factory, whose constructor adds the SessionService interface
 * and its factory to the manifest. It then binds the factory's ObtainSessionService as a global JS
 * function that takes one string. Each call passes that session id to the provider and wraps any
 * service found for V8.
 */
package ru.pelraro.synolio.services.session

import com.eclipsesource.v8.V8 as V8_2
import com.eclipsesource.v8.V8Object
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl
import ru.pelraro.synolio.runtime.bundle.manifest.MutableManifestContainer

fun ApiFactoryScope.registerSessionService(environment: ApiFactoryEnvironment<V8_2, RuntimeImpl>, provider: (String)->SessionService?) {
    val factory = PlatformSessionServiceFactory(
        environment,
        provider
    )

    environment.engine.registerJavaMethod(
        factory,
        "ObtainSessionService",
        "ObtainSessionService",
        arrayOf(String::class.java)
    )
}

/**
 * Adds SessionService to the manifest and answers ObtainSessionService calls from JS; a session
 * the provider does not know reaches JS as null.
 */
class PlatformSessionServiceFactory(
    private val environment: ApiFactoryEnvironment<V8_2, RuntimeImpl>,
    private val provider: (String) -> SessionService?,
) {
    /**
     * The manifest container must be a MutableManifestContainer, or construction fails with
     * ClassCastException before the JS function is registered.
     */
    init {
        (environment.manifestContainer.value as MutableManifestContainer).add(SessionService.METADATA)
        (environment.manifestContainer.value as MutableManifestContainer).add(SessionService.FACTORY_METADATA)
    }

    @Suppress("unused", "FunctionName")
    fun ObtainSessionService(sessionId: String): V8Object? {
        val api = provider(sessionId) ?: return null
        return V8SessionService.of(api, environment.scope, environment.engine)
    }
}
