/*
 * Resolves scoped components through a wrapped DiProvider; both accessors ask the provider for
 * SingletonScope, so no other scope is consulted here.
 */
package app.di.context

import com.vk.di.component.DiScopedComponent
import com.vk.di.scope.SingletonScope
import di.DiProvider
import di.scope.ComponentKey
import kotlin.reflect.KClass

class DiContextProxy(private val delegate: DiProvider) {
    fun <T : DiScopedComponent<ComponentKey>> getScopedComponent(kClass: KClass<T>): T {
        return delegate.getScopedProvider(SingletonScope).getComponent(kClass)
    }

    fun <T : DiScopedComponent<ComponentKey>> get(kClass: KClass<T>): T = getScopedComponent(kClass)
}
