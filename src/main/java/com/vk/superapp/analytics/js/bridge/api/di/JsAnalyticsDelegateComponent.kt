/*
 * Declares the DI component that supplies a JsAnalyticsDelegateFactory, together with a factory
 * and a stub. The factory ignores its provider and key and always returns the one STUB, whose
 * delegateFactory is JsAnalyticsDelegateFactory.STUB.
 */
package com.vk.superapp.analytics.js.bridge.api.di

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

interface JsAnalyticsDelegateComponent : DiScopedComponent<ComponentKey> {

    val delegateFactory: JsAnalyticsDelegateFactory

    companion object {

        /**
         * This is a stored val, unlike SakAnalyticsComponent.STUB, so every scope shares this
         * single Stub instance.
         */
        val STUB: Stub = Stub()

        /**
         * Each read creates a new factory object, but every factory returns the same STUB.
         */
        val factory: ScopedComponentFactory<JsAnalyticsDelegateComponent, ComponentKey> get() = JsAnalyticsDelegateComponentFactory()

        private class JsAnalyticsDelegateComponentFactory : ScopedComponentFactory<JsAnalyticsDelegateComponent, ComponentKey> {

            override fun create(
                provider: ScopedComponentProvider<ComponentKey>,
                key: ComponentKey
            ): JsAnalyticsDelegateComponent {
                return STUB
            }
        }

        class Stub : JsAnalyticsDelegateComponent {

            override val delegateFactory: JsAnalyticsDelegateFactory = JsAnalyticsDelegateFactory.STUB
        }
    }
}
