/*
 * Defines an empty scoped component together with its factory. The factory's create call returns a
 * new memberless anonymous implementation each time and reads neither the provider nor the key.
 */
package com.vk.superapp.advertisement.formats.api

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

interface AdvertisementOptionalFormatsComponent : DiScopedComponent<ComponentKey> {

    companion object {
        private fun createStub(): AdvertisementOptionalFormatsComponent {
            return object : AdvertisementOptionalFormatsComponent {}
        }

        fun getFactory(): ScopedComponentFactory<AdvertisementOptionalFormatsComponent, ComponentKey> {
            return FactoryBinding()
        }

        class FactoryBinding : ScopedComponentFactory<AdvertisementOptionalFormatsComponent, ComponentKey> {
            override fun create(
                provider: ScopedComponentProvider<ComponentKey>,
                key: ComponentKey
            ): AdvertisementOptionalFormatsComponent {
                // This block body gives the same result as the expression-bodied create methods: a
                // new empty object per call.
                return createStub()
            }
        }
    }
}
