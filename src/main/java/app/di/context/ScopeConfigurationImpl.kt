/*
 * Holds the factories that one scope declares for itself, keyed by the component's name. The map
 * is filled lazily: the first read runs the scope's configure block with this builder as receiver,
 * which calls back into the registration methods. Clearing the map makes the next read run
 * configure again.
 */
package app.di.context

import com.vk.di.component.DiScopedComponent
import com.vk.di.internal.component.factory.ComponentKey
import com.vk.di.internal.component.factory.ComponentKeys
import com.vk.di.internal.component.factory.ScopedComponentFactoryAdapter
import com.vk.di.internal.component.factory.ScopedFactory
import com.vk.di.internal.component.factory.ScopedFactoryProvider
import di.component.provider.ScopedComponentFactory
import di.scope.DiScope
import di.scope.DiScopeBuilder
import di.scope.DiScopeKey
import java.util.concurrent.ConcurrentHashMap

internal class ScopeConfigurationImpl<SK: DiScopeKey>(
    private val scope: DiScope<SK, *>,
): DiScopeBuilder<SK>() {

    private val factories = ConcurrentHashMap<ComponentKey, ScopedFactory>()

    /**
     * Overwrites any factory already stored under this name, so the last registration wins.
     */
    override fun <C : DiScopedComponent<SK>> registerComponent(
        componentName: String,
        factoryProvider: () -> ScopedComponentFactory<C, SK>,
    ) {
        factories[ComponentKeys.ofName(componentName)] = ScopedComponentFactoryAdapter(
            ScopedFactoryProvider(factoryProvider)
        )
    }

    /**
     * putIfAbsent keeps the first factory registered under a name, so a second call with the same
     * name is ignored.
     */
    override fun <C : DiScopedComponent<SK>> registerFactory(
        componentName: String,
        factoryProvider: () -> ScopedComponentFactory<C, SK>,
    ) {
        factories.putIfAbsent(
            ComponentKeys.ofName(componentName),
            ScopedComponentFactoryAdapter(ScopedFactoryProvider(factoryProvider)),
        )
    }

    /**
     * After this, getFactories sees an empty map and runs configure once more.
     */
    fun clearFactories() = factories.clear()

    // The scope registers its factories lazily, on first access
    fun getFactories(): Map<ComponentKey, ScopedFactory> {
        // If configure registers nothing, the map stays empty and configure runs again on every
        // read.
        if (factories.isEmpty()) {
            with(scope) { this@ScopeConfigurationImpl.configure() }
        }
        return factories
    }
}
