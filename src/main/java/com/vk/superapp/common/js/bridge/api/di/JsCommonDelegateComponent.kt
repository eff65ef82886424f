/*
 * Declares a DI component scoped by ComponentKey that exposes a JsCommonDelegateBridgeFactory,
 * plus a stub fallback. The factory's create ignores both the provider and the key, so every scope
 * receives the same STUB, whose bridgeFactory is the stub bridge factory.
 */
package com.vk.superapp.common.js.bridge.api.di

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

public interface JsCommonDelegateComponent : DiScopedComponent<ComponentKey> {
    public val bridgeFactory: JsCommonDelegateBridgeFactory

    public companion object {

        private val STUB = object : JsCommonDelegateComponent {
            // Set once when STUB is first built, so all scopes share this instance.
            override val bridgeFactory: JsCommonDelegateBridgeFactory =
                JsCommonDelegateBridgeFactory.stub
        }

        private class JsCommonDelegateComponentFactory :
            ScopedComponentFactory<JsCommonDelegateComponent, ComponentKey> {
            override fun create(
                provider: ScopedComponentProvider<ComponentKey>,
                key: ComponentKey,
            ): JsCommonDelegateComponent = STUB
        }

        public val stub: JsCommonDelegateComponent
            get() = STUB
        /**
         * Each access allocates a new factory, but all of them hand back the same STUB.
         */
        public val factory: ScopedComponentFactory<JsCommonDelegateComponent, ComponentKey>
            get() = JsCommonDelegateComponentFactory()
    }
}
