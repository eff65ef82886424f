/*
 * Builds an unscoped component from a provider and optional parameters, possibly returning null.
 */
package com.vk.di.internal.component.factory

import di.component.DiComponent
import app.di7.DiParams
import di.component.provider.UnscopedComponentProvider

interface ComponentFactory {

    fun create(provider: UnscopedComponentProvider, params: DiParams?): DiComponent?

}
