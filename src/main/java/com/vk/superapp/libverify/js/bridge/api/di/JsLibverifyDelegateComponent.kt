/*
 * Provides a scoped DI component whose factory ignores both the provider and the key and always
 * returns one shared stub. That stub's delegate() yields LibverifyDelegate.STUB, and callers
 * obtain the factory through the companion's factory().
 */
package com.vk.superapp.libverify.js.bridge.api.di

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

interface JsLibverifyDelegateComponent : DiScopedComponent<ComponentKey> {

    private class ComponentFactory : ScopedComponentFactory<JsLibverifyDelegateComponent, ComponentKey> {

        override fun create(
            provider: ScopedComponentProvider<ComponentKey>,
            key: ComponentKey,
        ): JsLibverifyDelegateComponent {
            // Every key receives the same STUB instance, so no per-scope state is created.
            return STUB
        }
    }

    fun delegate(): LibverifyDelegate

    companion object {
        private val STUB = object : JsLibverifyDelegateComponent {
            // Captured once when STUB is initialised, so each delegate() call returns the same
            // object.
            private val delegate = LibverifyDelegate.STUB
            override fun delegate(): LibverifyDelegate = delegate
        }

        fun factory(): ScopedComponentFactory<JsLibverifyDelegateComponent, ComponentKey> {
            return ComponentFactory()
        }
    }
}
