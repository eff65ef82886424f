/*
 * Registers scoped component factories for one named scope directly on the root context. Every
 * factory is stored under the pair of the scope key given at construction and a key made from the
 * component's name. The only difference between the two registration methods is which root method
 * receives the entry.
 */
package app.di.context

import com.vk.di.component.DiScopedComponent
import com.vk.di.internal.component.factory.ComponentKey
import com.vk.di.internal.component.factory.ComponentKeys
import com.vk.di.internal.component.factory.ScopedComponentFactoryAdapter
import com.vk.di.internal.component.factory.ScopedFactoryProvider
import di.component.provider.ScopedComponentFactory
import di.scope.DiScope
import di.scope.DiScopeBuilder
import di.scope.DiScopeKey

class DiScopeByKeyConfigurationImpl <S: DiScope<SK, *>, SK: DiScopeKey> internal constructor(
    private val scopeClass: ComponentKey,
    private val rootDiContext: RootDiContextInternal,
): DiScopeBuilder<SK>() {

    /**
     * The lambda is stored unevaluated inside the provider and adapter, so the factory is only
     * built when the root first uses it.
     */
    override fun <C : DiScopedComponent<SK>> registerComponent(
        componentName: String,
        factoryProvider: () -> ScopedComponentFactory<C, SK>,
    ) {

        rootDiContext.putScopedFactory(
        scopeClass,
        ComponentKeys.ofName(componentName),
            ScopedComponentFactoryAdapter(ScopedFactoryProvider(factoryProvider)),
    )
}

/**
 * Goes through putScopedFactoryIfAbsent, so whether an earlier entry for this scope and name wins
 * is left to the root.
 */
override fun <C : DiScopedComponent<SK>> registerFactory(
    componentName: String,
    factoryProvider: () -> ScopedComponentFactory<C, SK>,
) {
    rootDiContext.putScopedFactoryIfAbsent(
        scopeClass,
        ComponentKeys.ofName(componentName),
        ScopedComponentFactoryAdapter(ScopedFactoryProvider(factoryProvider)),
    )
}
}
