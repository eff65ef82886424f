/*
 * Declares a scoped dependency-injection component that exposes nothing, together with a factory
 * for it. Create hands back a freshly built empty object for any provider and key, so no two
 * create calls return the same instance.
 */
package com.vk.superapp.advertisement.api.di.sticky_banner_ad

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

interface StickyBannerAdFactoriesComponent : DiScopedComponent<ComponentKey> {

    companion object {
        private fun createStub(): StickyBannerAdFactoriesComponent {
            return object : StickyBannerAdFactoriesComponent {}
        }

        fun getFactory(): ScopedComponentFactory<StickyBannerAdFactoriesComponent, ComponentKey> {
            return FactoryBinding()
        }

        /**
         * The binding is stateless, so any number of them behave the same.
         */
        class FactoryBinding : ScopedComponentFactory<StickyBannerAdFactoriesComponent, ComponentKey> {
            override fun create(
                provider: ScopedComponentProvider<ComponentKey>,
                key: ComponentKey
            ): StickyBannerAdFactoriesComponent = createStub()
        }
    }
}
