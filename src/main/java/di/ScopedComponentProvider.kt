package di

import com.vk.di.component.DiScopedComponent
import di.scope.DiScopeKey
import kotlin.reflect.KClass

/**
 * Интерфейс для получения [DiScopedComponent], привязанных к одному [DiScope].
 */
interface ScopedComponentProvider<SK : DiScopeKey> {
    /**
     * Components must accept this scope's key type or a supertype of it.
     */
    fun <C : DiScopedComponent<in SK>> getComponent(kClass: KClass<C>): C

    fun <C : DiScopedComponent<in SK>> get(kClass: KClass<C>): C = getComponent(kClass)
}
