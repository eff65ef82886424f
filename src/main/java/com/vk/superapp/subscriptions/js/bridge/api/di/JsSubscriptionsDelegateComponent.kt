/*
 * Supplies a scoped DI component whose only member is a subscription bridge factory, along with a
 * factory whose create ignores the provider and key and returns a stub component. The stub
 * component hands out SubscriptionBridgeFactory.STUB, so presenters made through it are stub
 * presenters.
 */
package com.vk.superapp.subscriptions.js.bridge.api.di

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

interface JsSubscriptionsDelegateComponent: DiScopedComponent<ComponentKey> {
    val bridgeFactory: SubscriptionBridgeFactory

    companion object {
        /**
         * This is a getter, not a stored value, so each access builds a new stub component.
         */
        private val STUB: JsSubscriptionsDelegateComponent
            get() = object : JsSubscriptionsDelegateComponent {
                override val bridgeFactory: SubscriptionBridgeFactory = SubscriptionBridgeFactory.STUB
            }

        fun factory(): ScopedComponentFactory<JsSubscriptionsDelegateComponent, ComponentKey> =
            object : ScopedComponentFactory<JsSubscriptionsDelegateComponent, ComponentKey> {
                override fun create(
                    provider: ScopedComponentProvider<ComponentKey>,
                    key: ComponentKey
                ): JsSubscriptionsDelegateComponent = STUB
            }
    }
}
