/*
 * Factory that the scoped component provider calls to build JsCoreDelegateComponent; it ignores
 * both provider and key.
 */
package com.vk.superapp.core.js.bridge.api.di

import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

/**
 * The internal constructor means code outside this module gets instances through
 * JsCoreDelegateComponent.createFactory.
 */
class JsCoreDelegateComponentFactory internal constructor() : ScopedComponentFactory<JsCoreDelegateComponent, ComponentKey> {
    override fun create(
        provider: ScopedComponentProvider<ComponentKey>,
        key: ComponentKey
    ): JsCoreDelegateComponent = JsCoreDelegateComponent.getSTUB()
}
