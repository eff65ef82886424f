/*
 * Exposes a global script function that gives JavaScript a contacts service for a session.
 * Construction registers the Kotlin method ObtainContactsService on the V8 engine under the same
 * name if that key is absent. It then adds the service's interface and factory descriptors to the
 * manifest container. Each script call asks the provider for a service and wraps it as a V8
 * object.
 */
package ru.pelraro.synolio.services.contacts

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl
import ru.pelraro.synolio.runtime.bundle.manifest.MutableManifestContainer

class PlatformContactsServiceFactory(
    private val environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    private val provider: (sessionId: String) -> ContactsService?,
) {
    companion object {
        const val FACTORY_FUNCTION_NAME = "ObtainContactsService"
    }

    init {
        // The registration is skipped when the engine already has this key, so an earlier binding
        // is left in place.
        if (!environment.engine.keys.contains(FACTORY_FUNCTION_NAME)) {
            environment.engine.registerJavaMethod(
                this,
                FACTORY_FUNCTION_NAME,
                FACTORY_FUNCTION_NAME,
                arrayOf(String::class.java),
            )
        }

        (environment.manifestContainer.value as MutableManifestContainer).add(ContactsService.METADATA)
        (environment.manifestContainer.value as MutableManifestContainer).add(ContactsService.FACTORY_METADATA)
    }

    /**
     * V8 invokes this method by name through registerJavaMethod, so no Kotlin code calls it.
     */
    @Suppress("unused")
    fun ObtainContactsService(sessionId: String): V8Object? {
        // A null from the provider is returned to the script as null, so a session without a
        // service gets no object.
        val service = provider.invoke(sessionId) ?: return null
        return V8ContactsService.of(service, environment.scope, environment.engine)
    }
}

fun ApiFactoryScope.registerContactsService(
    environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    provider: (sessionId: String) -> ContactsService?,
) {
    val factory = PlatformContactsServiceFactory(environment, provider)
    environment.engine.registerJavaMethod(
        factory,
        PlatformContactsServiceFactory.FACTORY_FUNCTION_NAME,
        PlatformContactsServiceFactory.FACTORY_FUNCTION_NAME,
        arrayOf(String::class.java),
    )
}
