package com.vk.di.internal.component.factory

import core.DiComponent
import params.DiParams
import di.component.provider.ScopedComponentProvider
import di.scope.DiScopeKey

internal interface InternalScopedComponentFactory {

    /**
     * The scope key and provider are loosely typed, and the adapter casts them back to its own key
     * type.
     */
    fun create(scopeKey: DiScopeKey, provider: ScopedComponentProvider<out DiScopeKey>, params: DiParams?): DiComponent

}
