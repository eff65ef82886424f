/*
 * Declares a scoped DI component that exposes a ZensaBexFactory. Its companion factory ignores the
 * provider and key and returns one shared stub component. That stub hands out the stub
 * ZensaBexFactory, so every component built through provideFactory yields the same factory
 * instance.
 */
package com.vk.superapp.auth.js.bridge.api.di

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

interface JsZensaBexComponent : DiScopedComponent<ComponentKey> {
    fun getZensaBex(): ZensaBexFactory

    companion object {
        private val STUB = object : JsZensaBexComponent {
            private val delegate = ZensaBexFactory.getSTUB()

            override fun getZensaBex(): ZensaBexFactory = delegate
        }

        fun provideFactory(): ScopedComponentFactory<JsZensaBexComponent, ComponentKey> =
            object : ScopedComponentFactory<JsZensaBexComponent, ComponentKey> {
                override fun create(
                    provider: ScopedComponentProvider<ComponentKey>,
                    key: ComponentKey,
                ): JsZensaBexComponent = STUB
            }
    }
}
