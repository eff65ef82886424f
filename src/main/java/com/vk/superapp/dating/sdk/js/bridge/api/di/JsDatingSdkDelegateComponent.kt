/*
 * Supplies a DI scoped component that exposes the BridgeFactory for the dating SDK bridge.
 * createFactory returns a StubComponentFactory. Its create ignores both the provider and the key
 * and always returns one shared STUB component, which carries BridgeFactory.STUB.
 */
package com.vk.superapp.dating.sdk.js.bridge.api.di

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

internal interface JsDatingSdkDelegateComponent : DiScopedComponent<ComponentKey> {
    val bridgeFactory: BridgeFactory

    companion object {

        /**
         * This is one stateless instance, so every scope and key resolves to the same stub bridge
         * factory.
         */
        private val STUB = object : JsDatingSdkDelegateComponent {
            override val bridgeFactory: BridgeFactory = BridgeFactory.STUB
        }

        @Suppress("ClassNaming")
        private class StubComponentFactory :
            ScopedComponentFactory<JsDatingSdkDelegateComponent, ComponentKey> {
            override fun create(
                provider: ScopedComponentProvider<ComponentKey>,
                key: ComponentKey
            ): JsDatingSdkDelegateComponent {
                // No per-key component is built, so repeated creations return the same instance.
                return STUB
            }
        }

        fun createFactory(): ScopedComponentFactory<JsDatingSdkDelegateComponent, ComponentKey> {
            return StubComponentFactory()
        }
    }
}
