/*
 * Adapts a typed scoped factory to the untyped internal factory interface by narrowing the key and
 * provider to its own scope type.
 */
package com.vk.di.internal.component.factory

import com.vk.di.component.DiScopedComponent
import di.component.DiComponent
import app.di7.DiParams
import di.component.provider.ScopedComponentProvider
import di.scope.DiScopeKey

internal class ScopedComponentFactoryAdapter<C1 : DiScopedComponent<SK>, SK : DiScopeKey>(
    private val factory: ScopedFactoryProvider<C1, SK>
) : InternalScopedComponentFactory {

    override fun create(
        scopeKey: DiScopeKey,
        provider: ScopedComponentProvider<out DiScopeKey>,
        params: DiParams?
    ): DiComponent {
        // The casts are unchecked at runtime, so callers must pass a key and provider of type SK;
        // params are not passed on.
        return factory.createComponent(
            provider as ScopedComponentProvider<SK>,
            scopeKey as SK
        )
    }

}
