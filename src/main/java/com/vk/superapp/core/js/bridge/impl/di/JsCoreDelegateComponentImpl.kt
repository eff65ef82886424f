/*
 * DI component that supplies a JS core delegate factory. Its nested Factory builds a new component
 * on every create call, and the component creates its delegate factory through recomputingLazy
 * when the property is read.
 */
package com.vk.superapp.core.js.bridge.impl.di

import com.vk.superapp.core.js.bridge.api.di.JsCoreDelegateComponent
import com.vk.superapp.core.js.bridge.api.di.JsCoreDelegateFactory
import jsbridge.JsCoreDelegateFactoryImpl
import app.lazy.recomputingLazy
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

class JsCoreDelegateComponentImpl : JsCoreDelegateComponent {

    override val jsCoreDelegateFactory: JsCoreDelegateFactory by recomputingLazy { createDelegateFactory() }

    private fun createDelegateFactory(): JsCoreDelegateFactory = JsCoreDelegateFactoryImpl()

    class Factory : ScopedComponentFactory<JsCoreDelegateComponent, ComponentKey> {
        // The provider and key are not used, so every scope gets an identical, independent
        // component.
        override fun create(provider: ScopedComponentProvider<ComponentKey>, key: ComponentKey): JsCoreDelegateComponent {
            return JsCoreDelegateComponentImpl()
        }
    }
}
