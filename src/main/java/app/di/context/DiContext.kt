/*
 * Defines the context through which callers resolve unscoped components and scope providers, and
 * how they release them with clear. Scoped components requested without a scope come from the
 * singleton scope provider.
 */
package app.di.context

import com.vk.di.component.DiScopedComponent
import com.vk.di.scope.SingletonScope
import di.DiProvider
import di.ScopedComponentProvider
import di.scope.DiScope
import di.scope.DiScopeKey
import di.scope.ComponentKey
import kotlin.reflect.KClass

interface DiContext: DiProvider {
    override fun <S : DiScopeKey> getScopedProvider(scope: DiScope<S, *>): ScopedComponentProvider<S>

    /**
     * Implementations release whatever this context has resolved so far.
     */
    fun clear()

    // Scoped components without an explicit scope are taken from the singleton scope
    override fun <T : DiScopedComponent<ComponentKey>> getScopedComponent(kClass: KClass<T>): T {
        return getScopedProvider(SingletonScope).getComponent(kClass)
    }
}
