/*
 * Defines the singleton scope, keyed by a ComponentKey; its null parent ends the scope chain.
 */
package com.vk.di.scope

import di.scope.ComponentKey
import di.scope.DiScope
import di.scope.DiScopeKey

object SingletonScope : DiScope<ComponentKey, DiScopeKey>() {
    override val key: ComponentKey = ComponentKey()
    override val parent: DiScope<DiScopeKey, *>? = null
}
