/*
 * Keeps the root of a dependency graph: factories registered by component key, plus nodes for
 * scopes and components that are built on first request and linked to what they depend on. Each
 * lookup checks the edges registry first and, on a miss, checks again under DiGraph.lock before
 * building, so concurrent callers end up sharing one node. The SingletonScope node hangs off the
 * root context node, and each child scope node is linked to its parent scope's node. Releasing
 * walks dependencies downward, dropping nodes that no longer have dependents and clearing their
 * scoped contexts.
 */
package app.di.context

import app.di7.DiSettings
import app.di.experiments.Experiments
import com.vk.di.internal.component.factory.ComponentFactory
import com.vk.di.internal.component.factory.ComponentKey
import com.vk.di.internal.component.factory.ComponentKeys
import com.vk.di.internal.component.factory.DependencyTracker
import com.vk.di.internal.component.factory.ScopedFactory
import com.vk.di.scope.SingletonScope
import di.component.DiComponent
import di.graph.ComponentNode
import di.graph.ComponentNodeKey
import di.graph.DiContextNode
import di.graph.DiContextNodeKey
import di.graph.DiGraph
import di.graph.DiNode
import di.graph.DiNodeRegistry
import di.graph.DiScopeNodeKey
import di.graph.ScopedNode
import di.scope.DiScope
import di.scope.DiScopeKey
import java.util.concurrent.ConcurrentHashMap

class RootDiContextImpl(
    private val name: String? = null,
    private val settings: DiSettings,
    private val experiments: Experiments,
) : RootDiContextInternal {

    /**
     * Maps node keys to live nodes; every node built here is registered before it is linked.
     */
    private val edges = DiNodeRegistry()
    private val factories = ConcurrentHashMap<ComponentKey, ComponentFactory>()
    /**
     * Outer key is the scope's component key and inner key is the component's; getScopedFactory
     * returns null if either level is missing.
     */
    private val scopedFactories = ConcurrentHashMap<ComponentKey, ConcurrentHashMap<ComponentKey, ScopedFactory>>()

    /**
     * Root node of this context; clear releases whatever is linked directly below it.
     */
    private val graph = DiContextNode(DiContextNodeKey(this), this)

    private fun <S : DiScopeKey> obtainScopedNode(scope: DiScope<S, *>): ScopedNode {
        val owner = DiScopeNodeKey(scope.key)
        // The lookup outside the lock is the fast path; the second lookup inside it stops two
        // threads from creating the same scope node.
        return (edges.find(owner) as? ScopedNode) ?: synchronized(DiGraph.lock) {
            (edges.find(owner) as? ScopedNode) ?: run {
                // Ancestor scopes are created first, recursively; JVM monitors are reentrant, so
                // taking DiGraph.lock again on that path does not block.
                val parentNode = scope.parent?.let { obtainScopedNode(it) }

                val node = DiScopedContextImpl(
                    rootDiContext = this@RootDiContextImpl,
                    parentScopedDiContext = parentNode?.scopedContext,
                    scope = scope,
                    scopeNodeKey = owner,
                    settings = settings,
                ).getNode()

                edges.register(owner, node)

                // Linking the singleton scope under the root node is what lets clear reach and
                // release it.
                if (scope == SingletonScope) {
                    DiNodeRegistry.link(graph, node)
                }

                // The child records its parent as a dependency, so the parent has a dependent and
                // release leaves it alone while the child stays linked.
                if (parentNode != null) {
                    DiNodeRegistry.link(node, parentNode)
                }

                node
            }
        }
    }

    private fun findFactory(componentNodeKey: ComponentNodeKey<*>): ComponentFactory {
        val key = ComponentKeys.ofClass(componentNodeKey.kClass)

        // Only unscoped factories are looked up here; with allowStubs a stub factory stands in,
        // otherwise the call fails with IllegalStateException naming the class.
        return getFactory(key) ?: when {
            settings.allowStubs -> {
                UnscopedStubComponentFactory(componentNodeKey.kClass)
            }

            else -> {
                error("${componentNodeKey.kClass.qualifiedName} has no registered factories")
            }
        }
    }

    private fun obtainComponentNode(componentNodeKey: ComponentNodeKey<*>): ComponentNode {
        return (edges.find(componentNodeKey) as? ComponentNode) ?: synchronized(DiGraph.lock) {
            (edges.find(componentNodeKey) as? ComponentNode) ?: run {
                val factory = findFactory(componentNodeKey)
                // The tracker records the components the factory asks for while creating, so they
                // can be linked as dependencies below.
                val tracker = DependencyTracker(this@RootDiContextImpl, experiments)
                val component = factory.create(tracker, componentNodeKey.params)

                // A factory returning null makes this assertion throw NullPointerException before
                // the node is registered.
                val node = ComponentNode(componentNodeKey, component!!)
                edges.register(componentNodeKey, node)

                for (dependency in tracker.getDependencies()) {
                    DiNodeRegistry.link(node, dependency)
                }

                // Dependencies requested after creation are linked as they arrive.
                tracker.startListening { dependency ->
                    DiNodeRegistry.link(node, dependency)
                }

                node
            }
        }
    }

    override fun putScopedFactory(
        scopeKey: ComponentKey,
        key: ComponentKey,
        factory: ScopedFactory,
    ) {
        // Replaces any factory already stored for this scope and key; getOrPut on a ConcurrentMap
        // goes through putIfAbsent, so racing first calls share one inner map.
        scopedFactories
            .getOrPut(scopeKey) { ConcurrentHashMap() }
            .put(key, factory)
    }

    override fun clear() {
        synchronized(DiGraph.lock) {
            // Iterates over a copy because unlink and release change the dependency sets while the
            // loop runs.
            for (node in HashSet(graph.dependencies)) {
                DiNodeRegistry.unlink(graph, node)
                (node as? ComponentNode)?.apply(::release)
                (node as? ScopedNode)?.apply(::release)
            }
        }
    }

    override fun putFactory(key: ComponentKey, factory: ComponentFactory) {
        // Overwrites any earlier factory for the key, whereas putFactoryIfAbsent keeps the first
        // one.
        factories[key] = factory
    }

    override fun putScopedFactoryIfAbsent(
        scopeKey: ComponentKey,
        key: ComponentKey,
        factory: ScopedFactory,
    ) {
        scopedFactories
            .getOrPut(scopeKey) { ConcurrentHashMap() }
            .putIfAbsent(key, factory)
    }

    override fun <C : DiComponent> getOrCreateNode(
        componentNodeKey: ComponentNodeKey<C>,
    ): ComponentNode {
        return obtainComponentNode(componentNodeKey)
    }

    override fun release(node: DiNode) {
        // A node that still has dependents is left untouched, making the call a no-op.
        if (node.dependents.isEmpty()) {
            // Unlinking first lets each dependency pass its own dependents check when released in
            // turn; only component dependencies recurse, scope dependencies are just unlinked.
            for (dependency in HashSet(node.dependencies)) {
                DiNodeRegistry.unlink(node, dependency)
                (dependency as? ComponentNode)?.apply(::release)
            }
            edges.unregister(node.key())

            (node as? ScopedNode)?.apply {
                // A released scope node also empties its scoped context.
                scopedContext.clear()
            }
        }
    }

    override fun putFactoryIfAbsent(key: ComponentKey, factory: ComponentFactory) {
        factories.putIfAbsent(key, factory)
    }

    override fun <SK : DiScopeKey> getOrCreateScopeNode(scope: DiScope<SK, *>): ScopedNode {
        return obtainScopedNode(scope)
    }

    internal fun getFactory(key: ComponentKey): ComponentFactory? {
        return factories[key]
    }

    internal fun getScopedFactory(
        scopeKey: ComponentKey,
        key: ComponentKey,
    ): ScopedFactory? {
        return scopedFactories[scopeKey]?.get(key)
    }
}
