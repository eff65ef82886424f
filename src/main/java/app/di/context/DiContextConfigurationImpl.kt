/*
 * Collects registrations and forwards each component factory to the root context under a key built
 * from its name. Both component registration methods wrap the caller's lambda in a provider and an
 * adapter; they differ only in which root method receives it. Scope builders are cached per key
 * string, so every configuration call for the same key adds factories through one builder bound to
 * that key.
 */
package app.di.context

import com.vk.di.component.DiUnscopedComponent
import com.vk.di.internal.component.factory.ComponentKeys
import com.vk.di.internal.component.factory.UnscopedComponentFactoryAdapter
import com.vk.di.internal.component.factory.UnscopedFactoryProvider
import di.config.DiContextConfiguration
import di.component.provider.UnscopedComponentFactory
import di.scope.DiScopeBuilder
import di.scope.DiScopeKey
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class DiContextConfigurationImpl(
    private val rootDiContext: RootDiContextInternal,
) : DiContextConfiguration() {
    private val scopeByClass = ConcurrentHashMap<KClass<out di.scope.DiScope<*,*>>, DiScopeBuilder<out DiScopeKey>>()
    private val scopesByKey =
        ConcurrentHashMap<String, DiScopeBuilder<out DiScopeKey>>()


    /**
     * The factory lambda is only wrapped here, not called, so the factory object can be built
     * later.
     */
    override fun <C : DiUnscopedComponent> registerUnscopedComponent(
        componentName: String,
        factoryProvider: () -> UnscopedComponentFactory<C>,
    ) {
        rootDiContext.putFactory(
            ComponentKeys.ofName(componentName),
            UnscopedComponentFactoryAdapter(UnscopedFactoryProvider(factoryProvider)),
        )
    }

    /**
     * Same wrapping as registerUnscopedComponent, but handed to putFactoryIfAbsent, so the root
     * decides whether an existing entry under this name is kept.
     */
    override fun <C : DiUnscopedComponent> registerSingletonComponent(
        componentName: String,
        factoryProvider: () -> UnscopedComponentFactory<C>,
    ) {
        rootDiContext.putFactoryIfAbsent(
            ComponentKeys.ofName(componentName),
            UnscopedComponentFactoryAdapter(UnscopedFactoryProvider(factoryProvider)),
        )
    }

    /**
     * The map's atomic getOrPut returns the builder already stored for a key, so two calls with
     * "chat" share one builder even if both race to create it. The cast does not check S or SK, so
     * later calls with other type arguments still receive that same instance.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <S : di.scope.DiScope<SK,*>, SK : DiScopeKey> scopeFor(key: String): DiScopeByKeyConfigurationImpl<S, SK> {
        return scopesByKey.getOrPut(key) {
            DiScopeByKeyConfigurationImpl<S, SK>(
                ComponentKeys.ofName(key),
                rootDiContext,
            )
        } as DiScopeByKeyConfigurationImpl<S, SK>
    }
}
