/*
 * Provides the JS common delegate factory through a scoped component. The nested Factory ignores
 * both provider and key, and each create call builds a new component.
 */
package com.vk.superapp.common.js.bridge.impl.di

import app.lazy.recomputingLazy
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey
import com.vk.superapp.common.js.bridge.api.di.JsCommonDelegateComponent
import com.vk.superapp.common.js.bridge.api.di.JsCommonDelegateFactory
import delegate.JsCommonDelegateFactoryImpl

internal class JsCommonDelegateComponentImpl : JsCommonDelegateComponent {

    /**
     * Built on demand through recomputingLazy instead of in the constructor.
     */
    override val jsCommonDelegateFactory: JsCommonDelegateFactory by recomputingLazy {
        JsCommonDelegateFactoryImpl()
    }

    internal class Factory :
        ScopedComponentFactory<JsCommonDelegateComponent, ComponentKey> {
        override fun create(
            provider: ScopedComponentProvider<ComponentKey>,
            key: ComponentKey
        ): JsCommonDelegateComponent = JsCommonDelegateComponentImpl()
    }
}
