package di.config

import com.vk.di.component.DiUnscopedComponent
import di.component.provider.UnscopedComponentFactory
import di.scope.DiScope
import di.scope.DiScopeBuilder
import di.scope.DiScopeKey

/**
 * What the DI set-up block may configure: root components and the builders of named scopes.
 */
public abstract class DiContextConfiguration {

    /** Registers a factory whose component is created anew on each request. */
    public abstract fun <C : DiUnscopedComponent> registerUnscopedComponent(
        componentName: String,
        factoryProvider: () -> UnscopedComponentFactory<C>,
    )

    /** Registers a factory whose component lives as long as the root context. */
    public abstract fun <C : DiUnscopedComponent> registerSingletonComponent(
        componentName: String,
        factoryProvider: () -> UnscopedComponentFactory<C>,
    )

    /** The builder for the scope filed under [key]. */
    public abstract fun <S : DiScope<SK, *>, SK : DiScopeKey> scopeFor(key: String): DiScopeBuilder<SK>
}
