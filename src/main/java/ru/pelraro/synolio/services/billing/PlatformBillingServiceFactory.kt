/*
 * Binds a BillingService provider to a V8 engine. Construction registers this object's
 * ObtainBillingService as a JS function unless the engine already has that key, and adds both
 * manifest descriptions to the manifest container. Each JS call asks the provider for an instance
 * and returns it wrapped by V8BillingService.of, or returns null when the provider gives none.
 */
package ru.pelraro.synolio.services.billing

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.RuntimeImpl
import ru.pelraro.synolio.runtime.bundle.manifest.MutableManifestContainer

class PlatformBillingServiceFactory(private val environment: ApiFactoryEnvironment<V8_2, RuntimeImpl>, private val provider: () -> BillingService?) {

    init {
        if (environment.engine.keys.contains(FACTORY_FUNCTION_NAME).not()) {
            // J2V8 looks the Java method up by the name given here, so renaming
            // ObtainBillingService without changing this constant breaks the binding.
            environment.engine.registerJavaMethod(
                this, FACTORY_FUNCTION_NAME, FACTORY_FUNCTION_NAME, emptyArray()
            )
        }
        (environment.manifestContainer.value as MutableManifestContainer).add(BillingService.METADATA)
        (environment.manifestContainer.value as MutableManifestContainer).add(BillingService.FACTORY_METADATA)
    }

    // Invoked from the JS engine by name
    fun ObtainBillingService(): V8Object? {
        val instance = provider() ?: return null
        return V8BillingService.of(instance, environment.scope, environment.engine)
    }

    companion object {
        const val FACTORY_FUNCTION_NAME = "ObtainBillingService"
    }
}
