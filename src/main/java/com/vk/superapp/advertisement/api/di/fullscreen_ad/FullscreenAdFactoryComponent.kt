/*
 * Supplies an empty dependency-injection component: the factory from getFactory answers every
 * create call with a fresh anonymous object that implements the interface and adds no members of
 * its own.
 */
package com.vk.superapp.advertisement.api.di.fullscreen_ad

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

interface FullscreenAdFactoryComponent : DiScopedComponent<ComponentKey> {

    companion object {
        private fun createStub(): FullscreenAdFactoryComponent {
            return object : FullscreenAdFactoryComponent {}
        }

        fun getFactory(): ScopedComponentFactory<FullscreenAdFactoryComponent, ComponentKey> {
            return FactoryBinding()
        }

        class FactoryBinding : ScopedComponentFactory<FullscreenAdFactoryComponent, ComponentKey> {
            /**
             * Neither provider nor key affects the result, so each call yields a distinct
             * instance.
             */
            override fun create(
                provider: ScopedComponentProvider<ComponentKey>,
                key: ComponentKey
            ): FullscreenAdFactoryComponent = createStub()
        }
    }
}
