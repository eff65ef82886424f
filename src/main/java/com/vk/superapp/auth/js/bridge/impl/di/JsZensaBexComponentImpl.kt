/*
 * Exposes a ZensaBexFactory through a DI component. The factory is built on first access via
 * cachingLazy and then read through getZensaBex.
 */
package com.vk.superapp.auth.js.bridge.impl.di

import com.vk.superapp.auth.js.bridge.api.di.JsZensaBexComponent
import com.vk.superapp.auth.js.bridge.api.di.ZensaBexFactory
import zensabex.JsZensaBexFactory
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import app.lazy.cachingLazy
import di.scope.ComponentKey

internal class JsZensaBexComponentImpl : JsZensaBexComponent {

    private val jsZensaBexFactory: ZensaBexFactory by cachingLazy { createJsZensaBexFactory() }

    override fun getZensaBex(): ZensaBexFactory = jsZensaBexFactory

    private fun createJsZensaBexFactory(): ZensaBexFactory = JsZensaBexFactory()

    class Factory : ScopedComponentFactory<JsZensaBexComponent, ComponentKey> {
        // Each call returns a new component and ignores both the provider and the key, so every
        // component creates its own factory.
        override fun create(
            provider: ScopedComponentProvider<ComponentKey>,
            key: ComponentKey
        ): JsZensaBexComponent = JsZensaBexComponentImpl()
    }
}
