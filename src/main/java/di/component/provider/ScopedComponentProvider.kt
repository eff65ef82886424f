/*
 * Returns the component of the requested class whose scope key type accepts this provider's key
 * type.
 */
package di.component.provider

import com.vk.di.component.DiScopedComponent
import di.scope.DiScopeKey
import kotlin.reflect.KClass

interface ScopedComponentProvider<SK : DiScopeKey> {
    fun <C : DiScopedComponent<in SK>> provide(kClass: KClass<C>): C
}
