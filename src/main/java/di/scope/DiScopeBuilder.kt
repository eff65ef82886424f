package di.scope

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory

/**
 * Builder for configuring scoped component factories within a [DiScope].
 *
 * Allows registering factories that provide scoped components tied to a specific [DiScopeKey]
 * context.
 */
public abstract class DiScopeBuilder<K : DiScopeKey> {

    /**
     * Registers a scoped component factory under [componentName].
     *
     * @param componentName component name
     * @param factoryProvider lambda providing a scoped component factory
     */
    public abstract fun <Component : DiScopedComponent<K>> registerComponent(
        componentName: String,
        factoryProvider: () -> ScopedComponentFactory<Component, K>,
    )

    /**
     * Registers a scoped factory under [componentName].
     *
     * @param componentName factory name
     * @param factoryProvider lambda providing a scoped component factory
     */
    public abstract fun <Component : DiScopedComponent<K>> registerFactory(
        componentName: String,
        factoryProvider: () -> ScopedComponentFactory<Component, K>,
    )
}
