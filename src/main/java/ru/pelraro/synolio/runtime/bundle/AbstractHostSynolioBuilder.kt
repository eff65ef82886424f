/*
 * Builder layer for hosts on a PlatformRuntime that adds resources-manager settings to the generic
 * builder. Every call to resources runs its block on one shared ResourcesManagerConfig.Builder,
 * and subclasses read that builder through the protected field.
 */
package ru.pelraro.synolio.runtime.bundle

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.runtime.PlatformRuntime
import ru.pelraro.synolio.runtime.bundle.resources.ResourcesManagerConfig
import ru.pelraro.synolio.runtime.config.SynolioConfig

/**
 * Base builder for Synolio instances that run on a [PlatformRuntime].
 */
public abstract class AbstractHostSynolioBuilder<
    JSEngine: Any,
    Config: SynolioConfig<*>,
    RuntimeType: PlatformRuntime
>(
    name: String,
    runtimeScope: CoroutineScope,
    runtimeDispatcher: CoroutineDispatcher
): AbstractSynolioBuilder<JSEngine, Config, RuntimeType>(name, runtimeScope, runtimeDispatcher) {
    protected val resourcesManagerConfigBuilder: ResourcesManagerConfig.Builder = ResourcesManagerConfig.Builder()

    // Several calls all configure the same builder instance, so their settings add up on it.
    public fun resources(configure: ResourcesManagerConfig.Builder.() -> Unit) {
        resourcesManagerConfigBuilder.configure()
    }
}
