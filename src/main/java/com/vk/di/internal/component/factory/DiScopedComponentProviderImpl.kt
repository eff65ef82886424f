package com.vk.di.internal.component.factory

import app.di.context.DiScopedContext
import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentProvider
import di.graph.ComponentNode
import di.graph.ComponentNodeKey
import di.scope.DiScopeKey
import kotlin.reflect.KClass

/**
 * Hands a scoped factory the components it asks for from [diContext], noting each one: the nodes
 * resolved while the component is created are read with [getResolvedNodes]; those resolved later
 * go to the listener set by [setOnNodeResolved].
 */
internal class DiScopedComponentProviderImpl<SK : DiScopeKey>(
    private val diContext: DiScopedContext<SK>,
) : ScopedComponentProvider<SK> {

    private val resolvedNodes = mutableListOf<ComponentNode>()
    private var onNodeResolved: ((ComponentNode) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    override fun <C : DiScopedComponent<in SK>> provide(kClass: KClass<C>): C {
        val node = diContext.obtainContext(ComponentNodeKey(kClass))
        onNodeResolved?.invoke(node) ?: resolvedNodes.add(node)
        return node.component as C
    }

    fun getResolvedNodes(): List<ComponentNode> = resolvedNodes.toList()

    fun setOnNodeResolved(listener: (ComponentNode) -> Unit) {
        onNodeResolved = listener
        resolvedNodes.clear()
    }
}
