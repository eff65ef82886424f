/*
 * Single-method factory that builds a scoped component for a scope key, given a provider.
 */
package di.component.provider

import com.vk.di.component.DiScopedComponent
import di.scope.DiScopeKey

fun interface ScopedComponentFactory<C: DiScopedComponent<SK>, SK : DiScopeKey> {
    fun create(provider: ScopedComponentProvider<SK>, key: SK): C
}
