/*
 * Adapts a typed unscoped factory to the component factory interface, never returning null.
 */
package com.vk.di.internal.component.factory

import com.vk.di.component.DiUnscopedComponent
import di.component.DiComponent
import app.di7.DiParams
import di.component.provider.UnscopedComponentProvider

internal class UnscopedComponentFactoryAdapter<C : DiUnscopedComponent>(
    private val factory: UnscopedFactoryProvider<C>
) : ComponentFactory {

    override fun create(
        provider: UnscopedComponentProvider,
        params: DiParams?
    ): DiComponent {
        // Params are dropped; only the provider reaches the factory.
        return factory.createComponent(provider)
    }

}
