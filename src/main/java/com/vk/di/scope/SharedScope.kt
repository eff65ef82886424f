/*
 * Defines the shared scope, keyed by a new RootDiScope and parented by SingletonScope.
 */
package com.vk.di.scope

import di.scope.ComponentKey
import di.scope.DiScope
import di.scope.RootDiScope

object SharedScope : DiScope<RootDiScope, ComponentKey>() {
    override val key: RootDiScope = RootDiScope()
    override val parent: DiScope<ComponentKey, *> = SingletonScope
}
