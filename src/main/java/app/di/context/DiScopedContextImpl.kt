/*
 * Resolves and caches scoped components for one scope instance, linking each to this scope's graph
 * node. A lookup first checks the local registry, then this scope's own factories, then factories
 * registered on the root for the scope's class, then the parent context, and finally a stub if
 * settings allow it. Each created component node is linked to the nodes it pulls in during
 * creation. clear releases everything only when nothing depends on this scope, then releases the
 * parent link, clears the parent, drops the lazily loaded factories and releases the scope.
 */
package app.di.context

import com.vk.di.component.DiScopedComponent
import com.vk.di.component.DiWithScopeComponent
import com.vk.di.internal.component.factory.ComponentKeys
import com.vk.di.internal.component.factory.DiScopedComponentProviderImpl
import com.vk.di.internal.component.factory.ScopedFactory
import app.di7.DiSettings
import di.graph.ComponentNode
import di.graph.ComponentNodeKey
import di.graph.DiGraph
import di.graph.DiNodeRegistry
import di.graph.DiScopeNodeKey
import di.graph.NodeKey
import di.graph.ScopedNode
import di.scope.DiScope
import di.scope.DiScopeKey
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

internal class DiScopedContextImpl<SK : DiScopeKey>(
    val rootDiContext: RootDiContextImpl,
    val parentScopedDiContext: DiScopedContext<*>? = null,
    val scope: DiScope<SK, *>,
    val scopeNodeKey: DiScopeNodeKey,
    private val settings: DiSettings
) : DiScopedContext<SK> {

    private val scopeNode = ScopedNode(scopeNodeKey, this)
    private val graph = DiNodeRegistry()
    /**
     * Keys this context has handed out; clear releases a node to the root only if its key is still
     * here, so each key is released once.
     */
    private val activeKeys: MutableSet<NodeKey> = ConcurrentHashMap.newKeySet()

    /**
     * Factories declared by the scope itself; they are loaded on first use and take precedence
     * over root registrations.
     */
    private val scopeByKey = ScopeConfigurationImpl(scope)

    @Suppress("UNCHECKED_CAST")
    override fun <C : DiScopedComponent<in SK>> getComponent(kClass: KClass<C>): C {
        return obtainContext(ComponentNodeKey(kClass)).component as C
    }

    override fun getNode(): ScopedNode = scopeNode

    // Looks the node up again under the graph lock before resolving it
    override fun obtainContext(componentNodeKey: ComponentNodeKey<out DiWithScopeComponent<out DiScopeKey>>): ComponentNode {
        // On a miss the order is: own scope factories, root factories for this scope class, the
        // parent context, then a stub. Whatever is found, even a node borrowed from the parent, is
        // registered in the local graph, so later lookups skip the lock.
        val node = graph.find(componentNodeKey) as? ComponentNode
            ?: synchronized(DiGraph.lock) {
                ((graph.find(componentNodeKey) as? ComponentNode)
                    ?: (resolveExisting(componentNodeKey)
                        ?: parentScopedDiContext
                            ?.obtainContext(componentNodeKey)
                        ?: createWithReflection(componentNodeKey)))
                    .also { graph.register(componentNodeKey, it) }
            }
        // Linking runs on every call, including cache hits, so repeat lookups do not create
        // duplicate work elsewhere.
        DiNodeRegistry.link(scopeNode, node)
        activeKeys.add(node.key())
        return node
    }

    override fun clear() {
        // A scope that still has dependents is left untouched, so clear does nothing until they
        // are gone.
        if (getNode().dependents.isEmpty()) {
            getNode().dependencies.toSet().forEach { node ->
                DiNodeRegistry.unlink(scopeNode, node)
                // remove returns true only the first time, so a node reached twice is released to
                // the root just once.
                if (activeKeys.remove(node.key())) {
                    rootDiContext.release(node)
                }
            }
            // Unlinks this scope from its parent's node and hands the parent node to the root for
            // release before the parent itself is asked to clear.
            parentScopedDiContext?.getNode()?.let {
                DiNodeRegistry.unlink(it, scopeNode)
                rootDiContext.release(it)
            }

            // The parent clears only if it now has no dependents left, which the check at the top
            // of its own clear decides.
            parentScopedDiContext?.clear()
            scopeByKey.clearFactories()
            scope.release()
        }
    }

    private fun resolveExisting(
        key: ComponentNodeKey<out DiWithScopeComponent<out DiScopeKey>>
    ): ComponentNode? {
        // Factory maps are keyed by class here while registration keys by name; ComponentKeys
        // decides whether those match.
        scopeByKey.getFactories()[ComponentKeys.ofClass(key.kClass)]?.let { factory ->
            return createFromFactory(factory, key)
        }

        // Root lookup uses the scope's runtime class as the scope key, not the name string used by
        // scope-by-key registration.
        return rootDiContext
            .getScopedFactory(ComponentKeys.ofClass(scope::class), ComponentKeys.ofClass(key.kClass))
            ?.let { factory -> createFromFactory(factory, key) }
    }

    private fun createFromFactory(
        factory: ScopedFactory,
        key: ComponentNodeKey<out DiWithScopeComponent<out DiScopeKey>>
    ): ComponentNode {
        val provider = DiScopedComponentProviderImpl(this)

        @Suppress("UNCHECKED_CAST")
        val instance = factory.create(scopeKey = scope.key, provider = provider, params = key.params)

        val node = ComponentNode(key, instance)
        // Dependencies resolved while the factory ran are linked now; the callback then links
        // those resolved later through the same provider, once the node exists.
        provider.getResolvedNodes().forEach { DiNodeRegistry.link(node, it) }
        provider.setOnNodeResolved { dependency -> DiNodeRegistry.link(node, dependency) }
        return node
    }

    private fun createWithReflection(
        key: ComponentNodeKey<out DiWithScopeComponent<out DiScopeKey>>
    ): ComponentNode {
        // With stubs disallowed, an unregistered class fails right away instead of going through
        // reflection.
        if (!settings.allowStubs) {
            throw IllegalStateException("${key.kClass.qualifiedName} has no registered factories")
        }

        val provider = DiScopedComponentProviderImpl(this)
        val component = ScopedStubComponentFactory(key.kClass)
            .create(scopeKey = scope.key, provider = provider, params = null)

        return ComponentNode(key, component)
    }
}
