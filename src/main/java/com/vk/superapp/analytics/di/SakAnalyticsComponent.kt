/*
 * Declares the DI component that gives out user, session, menu, dialog and messenger analytics
 * objects, plus a factory and a stub for it. The factory ignores the provider and key it receives
 * and returns STUB. Each stub's members are the STUB values of their types, except MenuAnalytics,
 * which it constructs itself.
 */
package com.vk.superapp.analytics.di

import com.vk.di.component.DiScopedComponent
import com.vk.superapp.analytics.MailAnalyticsProvider
import com.vk.superapp.analytics.MaxMessengerAnalytics
import com.vk.superapp.analytics.MenuAnalytics
import com.vk.superapp.analytics.NoOpAnalytics
import com.vk.superapp.analytics.UserAnalytics
import com.vk.superapp.analytics.UserSessionAnalytics
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

interface SakAnalyticsComponent : DiScopedComponent<ComponentKey> {

    val trackerAnalytics: UserAnalytics
    val userSessionAnalytics: UserSessionAnalytics
    val menuAnalytics: MenuAnalytics
    val dialogAnalytics: MailAnalyticsProvider
    val maxMessengerAnalytics: MaxMessengerAnalytics

    companion object {

        /**
         * This is a getter, so each read makes a new ComponentFactory.
         */
        val factory: ScopedComponentFactory<SakAnalyticsComponent, ComponentKey> get() = ComponentFactory()

        /**
         * This is also a getter, so each read builds a new Stub with its own MenuAnalytics, and
         * two reads never return the same instance.
         */
        val STUB: SakAnalyticsComponent

            get() = Stub()

        private class ComponentFactory : ScopedComponentFactory<SakAnalyticsComponent, ComponentKey> {

            override fun create(
                provider: ScopedComponentProvider<ComponentKey>,
                key: ComponentKey
            ): SakAnalyticsComponent {
                // The provider and key are ignored, so every scope gets a fresh stub from the STUB
                // getter.
                return STUB
            }
        }

        private class Stub : SakAnalyticsComponent {

            private val commonAnalytics = NoOpAnalytics.STUB
            override val trackerAnalytics: UserAnalytics = UserAnalytics.STUB
            override val userSessionAnalytics: UserSessionAnalytics = UserSessionAnalytics.STUB
            /**
             * Unlike the other members, this is constructed here rather than taken from a shared
             * STUB, so each Stub holds its own MenuAnalytics.
             */
            override val menuAnalytics: MenuAnalytics = MenuAnalytics()
            override val dialogAnalytics: MailAnalyticsProvider = MailAnalyticsProvider.STUB
            override val maxMessengerAnalytics: MaxMessengerAnalytics = MaxMessengerAnalytics.STUB
        }
    }
}
