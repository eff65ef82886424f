/*
 * Gives one caller a view of the shared root graph. Each component or scope it resolves is fetched
 * from the root and linked as a dependency of this context's node. clear then unlinks those nodes
 * and releases them back to the root, so one context's release does not touch nodes that other
 * contexts still link to.
 */
package app.di.context

import com.vk.di.component.DiUnscopedComponent
import di.ScopedComponentProvider
import di.graph.ComponentNode
import di.graph.ComponentNodeKey
import di.graph.DiContextNode
import di.graph.DiContextNodeKey
import di.graph.DiGraph
import di.graph.DiNodeRegistry
import di.graph.ScopedNode
import di.scope.DiScope
import di.scope.DiScopeKey
import kotlin.reflect.KClass

internal class DiContextImpl(
    private val name: String? = null,
    private val root: RootDiContextInternal,
) : DiContext {

    /**
     * Graph node for this context; every node resolved through it becomes one of its dependencies,
     * which is what clear walks.
     */
    private val scopeRegistry = DiContextNode(DiContextNodeKey(this), this)

    override fun <T : DiUnscopedComponent> getUnscopedComponent(kClass: KClass<T>): T {
        // A null second key argument means the component is requested without parameters, so every
        // caller for the same class gets the same root node.
        val node = root.getOrCreateNode(ComponentNodeKey(kClass, null))
        DiNodeRegistry.link(scopeRegistry, node)
        return node.component as T
    }

    override fun <S : DiScopeKey> getScopedProvider(scope: DiScope<S, *>): ScopedComponentProvider<S> {
        val scopeNode = root.getOrCreateScopeNode(scope)
        DiNodeRegistry.link(scopeRegistry, scopeNode)
        return scopeNode.scopedContext as ScopedComponentProvider<S>
    }

    override fun clear() {
        synchronized(DiGraph.lock) {
            // The dependencies are copied into a set first because unlink changes that collection
            // while the loop runs. Holding DiGraph.lock keeps other threads from linking nodes
            // while they are being released.
            scopeRegistry.dependencies.toSet().forEach { node ->
                DiNodeRegistry.unlink(scopeRegistry, node)
                (node as? ComponentNode)?.let { root.release(it) }
                (node as? ScopedNode)?.let { root.release(it) }
            }
        }
    }
}
