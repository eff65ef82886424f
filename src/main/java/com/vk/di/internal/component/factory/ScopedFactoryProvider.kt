/*
 * Builds scoped components through a factory obtained lazily from a lambda.
 */
package com.vk.di.internal.component.factory

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.DiScopeKey

class ScopedFactoryProvider<A : DiScopedComponent<SK>, SK : DiScopeKey> (
    private val factoryProvider: () -> ScopedComponentFactory<A, SK>
) {

    /**
     * Calls the lambda on each call, so a new factory is used each time unless the lambda returns
     * a cached one.
     */
    fun createComponent(provider: ScopedComponentProvider<SK>, sk: SK): A {
        return factoryProvider().create(provider, sk)
    }

}
