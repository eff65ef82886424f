/*
 * Declares the dependency-injection component that exposes an AutoLoginFactory as service. Its
 * companion holds one shared stub whose service is AutoLoginFactory.stub, and its factory's create
 * ignores both provider and key and returns that same stub.
 */
package com.vk.autologin.di

import com.vk.autologin.AutoLoginFactory
import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

interface VkAutoLoginComponent : DiScopedComponent<ComponentKey> {

    val service: AutoLoginFactory

    companion object {

        private val STUB: VkAutoLoginComponent = object : VkAutoLoginComponent {

            override val service: AutoLoginFactory
                get() = AutoLoginFactory.stub
        }

        fun getStub(): VkAutoLoginComponent = STUB

        /**
         * Each read of this property builds a new ComponentFactory, but every one of them still
         * returns the single STUB instance.
         */
        val factory: ScopedComponentFactory<VkAutoLoginComponent, ComponentKey>
            get() = ComponentFactory()

        private class ComponentFactory :
            ScopedComponentFactory<VkAutoLoginComponent, ComponentKey> {

            override fun create(
                provider: ScopedComponentProvider<ComponentKey>,
                key: ComponentKey
            ): VkAutoLoginComponent {
                return getStub()
            }
        }
    }
}
