/*
 * DI factory that ignores the provider and key, and hands out a new stub component on each create
 * call.
 */
package com.vk.superapp.multiaccount.api

import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

class MultiAccountComponentProvider : ScopedComponentFactory<MultiAccountComponent, ComponentKey> {
    override fun create(provider: ScopedComponentProvider<ComponentKey>, key: ComponentKey): MultiAccountComponent {
        return MultiAccountComponent.createStub()
    }
}
