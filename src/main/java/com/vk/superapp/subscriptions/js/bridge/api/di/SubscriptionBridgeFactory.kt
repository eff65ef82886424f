/*
 * Builds the subscription presenter for a JS bridge from an optional bridge presenter, the bridge
 * and a mini-app subscription. The stub implementation uses only the bridge, wrapping it in
 * StubSubscriptionPresenter and ignoring the other two arguments.
 */
package com.vk.superapp.subscriptions.js.bridge.api.di

import com.vk.superapp.base.js.bridge.JsBridge
import com.vk.superapp.base.js.bridge.JsBridgePresenter
import subscription.MiniAppSubscription
import subscription.StubSubscriptionPresenter
import subscription.SubscriptionPresenter

interface SubscriptionBridgeFactory {
    fun createPresenter(
        presenter: JsBridgePresenter?,
        bridge: JsBridge,
        miniAppSubscription: MiniAppSubscription
    ): SubscriptionPresenter

    companion object Factory {
        /**
         * Each access creates a new Stub instance.
         */
        val STUB: SubscriptionBridgeFactory
            get() = Stub()

        private class Stub: SubscriptionBridgeFactory {
            override fun createPresenter(
                presenter: JsBridgePresenter?,
                bridge: JsBridge,
                miniAppSubscription: MiniAppSubscription
            ): SubscriptionPresenter {
                return StubSubscriptionPresenter(bridge)
            }
        }
    }
}
