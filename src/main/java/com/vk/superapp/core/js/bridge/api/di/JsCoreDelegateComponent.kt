/*
 * Scoped component keyed by ComponentKey that exposes a BridgeFactory; its companion supplies one
 * shared stub component and a factory for the scoped provider.
 */
package com.vk.superapp.core.js.bridge.api.di

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.scope.ComponentKey

interface JsCoreDelegateComponent : DiScopedComponent<ComponentKey> {

    val bridgeFactory: BridgeFactory

    companion object {
        private val STUB = StubJsCoreDelegateComponent()

        fun getSTUB(): JsCoreDelegateComponent = STUB

        /**
         * Each call builds a new factory object, but every component it creates is the same shared
         * stub.
         */
        fun createFactory(): ScopedComponentFactory<JsCoreDelegateComponent, ComponentKey> = JsCoreDelegateComponentFactory()
    }
}
