/*
 * Builds unscoped components through a factory obtained lazily from a lambda.
 */
package com.vk.di.internal.component.factory

import com.vk.di.component.DiUnscopedComponent
import di.component.provider.UnscopedComponentFactory
import di.component.provider.UnscopedComponentProvider

class UnscopedFactoryProvider<A : DiUnscopedComponent> (
    private val factoryProvider: () -> UnscopedComponentFactory<A>
) {

    /**
     * Calls the lambda on each call, so the factory is fetched again for every component.
     */
    fun createComponent(provider: UnscopedComponentProvider): A {
        return factoryProvider().create(provider)
    }

}
