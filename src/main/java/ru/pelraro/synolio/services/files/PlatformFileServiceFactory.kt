/*
 * Exposes a script-callable ObtainFileService function on a V8 engine that turns a session id into
 * a V8-wrapped FileService. Construction registers that function and adds the file service's
 * interface and factory metadata to the shared manifest container. After that, each script call
 * asks the provider for a service and wraps the result.
 */
package ru.pelraro.synolio.services.files

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl
import ru.pelraro.synolio.runtime.bundle.manifest.MutableManifestContainer

class PlatformFileServiceFactory internal constructor(
    private val environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    private val provider: (String) -> FileService?,
) {

    companion object {
        const val FACTORY_FUNCTION_NAME = "ObtainFileService"
    }

    init {
        // The key check makes the constructor skip registration when the engine already has that
        // global name.
        if (!environment.engine
            .keys
            .contains(FACTORY_FUNCTION_NAME)
        ) {
            environment.engine.registerJavaMethod(
                this,
                FACTORY_FUNCTION_NAME,
                FACTORY_FUNCTION_NAME,
                arrayOf<Class<*>>(String::class.java),
            )
        }
        (environment.manifestContainer.value as MutableManifestContainer).add(FileService.METADATA)
        (environment.manifestContainer.value as MutableManifestContainer).add(FileService.FACTORY_METADATA)
    }

    /**
     * Returns null to the script when the provider yields no service; otherwise the wrapper uses
     * the environment's coroutine scope and engine.
     */
    fun ObtainFileService(sessionId: String): V8Object? = provider.invoke(sessionId)?.let {
        V8FileService.of(it, environment.scope, environment.engine)
    }
}

fun ApiFactoryScope.registerFileService(
    environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    provider: (String) -> FileService?,
) {
    val factory = PlatformFileServiceFactory(
        environment,
        provider,
    )
    environment.engine.registerJavaMethod(
        factory,
        PlatformFileServiceFactory.FACTORY_FUNCTION_NAME,
        PlatformFileServiceFactory.FACTORY_FUNCTION_NAME,
        arrayOf<Class<*>>(String::class.java),
    )
}
