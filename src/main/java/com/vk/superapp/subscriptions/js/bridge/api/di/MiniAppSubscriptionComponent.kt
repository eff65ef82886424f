/*
 * Declares a scoped DI component that exposes a mini-app subscription, plus a stub whose
 * subscription overrides nothing.
 */
package com.vk.superapp.subscriptions.js.bridge.api.di

import com.vk.di.component.DiScopedComponent
import di.scope.ComponentKey
import subscription.MiniAppSubscription

interface MiniAppSubscriptionComponent: DiScopedComponent<ComponentKey> {
    val subscription: MiniAppSubscription

    companion object {
        val STUB: MiniAppSubscriptionComponent
            get() = object : MiniAppSubscriptionComponent {
                // The empty subscription is held per stub instance, so one component returns the
                // same object on every read.
                private val emptySubscription = object : MiniAppSubscription {}

                override val subscription: MiniAppSubscription
                    get() = emptySubscription
            }
    }
}
