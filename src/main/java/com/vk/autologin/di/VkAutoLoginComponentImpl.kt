/*
 * Provides the component that hands out a DefaultAutoLoginFactory as its service. The factory is
 * held in a property delegated to recomputingLazy, and ComponentImplFactory builds the component
 * itself.
 */
package com.vk.autologin.di

import app.lazy.recomputingLazy
import com.vk.autologin.DefaultAutoLoginFactory
import com.vk.autologin.AutoLoginFactory
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

internal class VkAutoLoginComponentImpl : VkAutoLoginComponent {

    /**
     * The service getter reads through this delegate and does not call
     * createAutologinServiceFactory directly.
     */
    private val autologinServiceFactory: AutoLoginFactory by recomputingLazy {
        createAutologinServiceFactory()
    }

    private fun createAutologinServiceFactory(): AutoLoginFactory = DefaultAutoLoginFactory()

    override val service: AutoLoginFactory
        get() = autologinServiceFactory

    /**
     * Unlike the companion factory in VkAutoLoginComponent, create returns a new
     * VkAutoLoginComponentImpl on every call and ignores both provider and key.
     */
    class ComponentImplFactory :
        ScopedComponentFactory<VkAutoLoginComponent, ComponentKey> {

        override fun create(
            provider: ScopedComponentProvider<ComponentKey>,
            key: ComponentKey
        ): VkAutoLoginComponent = VkAutoLoginComponentImpl()
    }
}
