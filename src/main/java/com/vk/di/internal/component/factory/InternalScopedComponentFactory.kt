/*
 * Creates a component for a given scope key from a scoped provider and optional parameters.
 */
package com.vk.di.internal.component.factory

import di.component.DiComponent
import app.di7.DiParams
import di.component.provider.ScopedComponentProvider
import di.scope.DiScopeKey

interface InternalScopedComponentFactory {

    fun create(scopeKey: DiScopeKey, provider: ScopedComponentProvider<out DiScopeKey>, params: DiParams?): DiComponent

}
