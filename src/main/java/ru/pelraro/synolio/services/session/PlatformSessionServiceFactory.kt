package ru.pelraro.synolio.services.session

import com.eclipsesource.v8.V8 as V8_2
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl

/**
 * Exposes a global JS function ObtainSessionService(sessionId) that asks the given provider for
 * the SessionService of that session id.
 */
fun ApiFactoryScope.registerSessionService(environment: ApiFactoryEnvironment<V8_2, RuntimeImpl>, provider: (String)->SessionService) {
    val factory = PlatformSessionServiceFactory(
        environment,
        provider
    )

    // The JS name must match FACTORY_METADATA's function name, and the single String parameter
    // matches its one declared argument.
    environment.engine.registerJavaMethod(
        factory,
        "ObtainSessionService",
        "ObtainSessionService",
        arrayOf(String::class.java)
    )
}
