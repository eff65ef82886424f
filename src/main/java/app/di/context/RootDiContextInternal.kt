/*
 * Declares the registration and node operations a root DI context needs, and builds two DiContext
 * lookups on top of them. Scoped providers come from the scope node's context, while unscoped
 * components come from a component node keyed by class with null params; both nodes are created on
 * demand.
 */
package app.di.context

import com.vk.di.component.DiUnscopedComponent
import com.vk.di.internal.component.factory.ComponentFactory
import com.vk.di.internal.component.factory.ComponentKey
import com.vk.di.internal.component.factory.ScopedFactory
import di.ScopedComponentProvider
import di.component.DiComponent
import di.graph.ComponentNode
import di.graph.ComponentNodeKey
import di.graph.DiNode
import di.graph.ScopedNode
import di.scope.DiScope
import di.scope.DiScopeKey
import kotlin.reflect.KClass

interface RootDiContextInternal : DiContext {

    fun putScopedFactory(
        scopeKey: ComponentKey,
        key: ComponentKey,
        factory: ScopedFactory,
    )

    fun putFactory(key: ComponentKey, factory: ComponentFactory)

    fun putScopedFactoryIfAbsent(
        scopeKey: ComponentKey,
        key: ComponentKey,
        factory: ScopedFactory,
    )

    fun <C : DiComponent> getOrCreateNode(componentNodeKey: ComponentNodeKey<C>): ComponentNode

    fun release(node: DiNode)

    fun putFactoryIfAbsent(
        key: ComponentKey,
        factory: ComponentFactory,
    )

    fun <SK : DiScopeKey> getOrCreateScopeNode(scope: DiScope<SK, *>): ScopedNode

    override fun <S : DiScopeKey> getScopedProvider(scope: DiScope<S, *>): ScopedComponentProvider<S> {
        // This cast is unchecked, so the scope's type parameter is not verified at runtime.
        return getOrCreateScopeNode(scope).scopedContext as ScopedComponentProvider<S>
    }

    override fun <T : DiUnscopedComponent> getUnscopedComponent(kClass: KClass<T>): T {
        // Passing null params means unscoped components are built without parameters.
        val component = getOrCreateNode(ComponentNodeKey(kClass, null)).component
        return component as T
    }
}
