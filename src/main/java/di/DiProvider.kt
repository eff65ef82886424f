package di

import com.vk.di.component.DiScopedComponent
import com.vk.di.component.DiUnscopedComponent
import di.scope.ComponentKey
import di.scope.DiScope
import di.scope.DiScopeKey
import kotlin.reflect.KClass

/**
 * Entry point for resolving DI components, either per scoped component class, per unscoped class,
 * or through a provider bound to one scope.
 */
interface DiProvider {
    fun <T : DiScopedComponent<ComponentKey>> getScopedComponent(kClass: KClass<T>): T
    fun <C : DiUnscopedComponent> getUnscopedComponent(kClass: KClass<C>): C
    fun <S : DiScopeKey> getScopedProvider(scope: DiScope<S, *>): ScopedComponentProvider<S>
}
