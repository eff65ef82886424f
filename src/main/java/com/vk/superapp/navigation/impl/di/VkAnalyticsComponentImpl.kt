/*
 * Supplies the analytics component, whose analytics factory is built lazily through
 * recomputingLazy; the nested scoped factory builds the component.
 */
package com.vk.superapp.navigation.impl.di

import analytics.VkAnalyticsFactoryImpl
import app.lazy.recomputingLazy
import com.vk.superapp.navigation.api.di.VkAnalyticsComponent
import com.vk.superapp.navigation.api.di.VkAnalyticsFactory
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

internal class VkAnalyticsComponentImpl : VkAnalyticsComponent {

    override val analyticsFactory: VkAnalyticsFactory by recomputingLazy { createAnalyticsFactory() }

    private fun createAnalyticsFactory(): VkAnalyticsFactoryImpl {
        return VkAnalyticsFactoryImpl()
    }

    internal class VkAnalyticsComponentFactory : ScopedComponentFactory<VkAnalyticsComponent, ComponentKey> {
        override fun create(
            provider: ScopedComponentProvider<ComponentKey>,
            key: ComponentKey,
        ): VkAnalyticsComponent {
            // The provider and key are not read, and each call yields a new instance, so separate
            // components never share an analytics factory.
            return VkAnalyticsComponentImpl()
        }
    }
}
