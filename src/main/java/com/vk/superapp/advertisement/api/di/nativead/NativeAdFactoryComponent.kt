/*
 * Provides a scoped component with no members, built through a factory binding whose create method
 * returns a new anonymous implementation every time, whatever provider or key it receives.
 */
package com.vk.superapp.advertisement.api.di.nativead

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

interface NativeAdFactoryComponent : DiScopedComponent<ComponentKey> {

    companion object {
        private fun createStub(): NativeAdFactoryComponent {
            return object : NativeAdFactoryComponent {}
        }

        /**
         * Each call constructs a new FactoryBinding, and the bindings hold no state.
         */
        fun getFactory(): ScopedComponentFactory<NativeAdFactoryComponent, ComponentKey> {
            return FactoryBinding()
        }

        class FactoryBinding : ScopedComponentFactory<NativeAdFactoryComponent, ComponentKey> {
            override fun create(
                provider: ScopedComponentProvider<ComponentKey>,
                key: ComponentKey
            ): NativeAdFactoryComponent = createStub()
        }
    }
}
