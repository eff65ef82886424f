/*
 * Creates the related-profile component for DI. It ignores the provider and key and returns a new
 * stub, whose source emits nothing and then completes.
 */
package com.vk.superapp.multiaccount.api

import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

/**
 * Factory class for DI to create [RelatedProfileComponent].
 */
class RelatedProfileComponentProvider : ScopedComponentFactory<RelatedProfileComponent, ComponentKey> {
    override fun create(provider: ScopedComponentProvider<ComponentKey>, key: ComponentKey): RelatedProfileComponent {
        return RelatedProfileComponent.createStub()
    }
}
