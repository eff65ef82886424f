package di

import di.component.DiComponent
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

    /** The component of [kClass]: unscoped ones by class, scoped ones from their own scope. */
    @Suppress("UNCHECKED_CAST")
    fun <C : DiComponent> get(kClass: KClass<C>): C =
        if (DiUnscopedComponent::class.java.isAssignableFrom(kClass.java)) {
            getUnscopedComponent(kClass as KClass<DiUnscopedComponent>) as C
        } else {
            getScopedComponent(kClass as KClass<DiScopedComponent<ComponentKey>>) as C
        }

    /** A provider of the components bound to [scope]. */
    fun <S : DiScopeKey> withScope(scope: DiScope<S, *>): ScopedComponentProvider<S> = getScopedProvider(scope)
}
