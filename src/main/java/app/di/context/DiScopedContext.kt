/*
 * Adds to a scoped component provider the graph node of its scope, node resolution by key, and
 * release. Child contexts call obtainContext on their parent to borrow components the child cannot
 * build itself.
 */
package app.di.context

import com.vk.di.component.DiWithScopeComponent
import di.ScopedComponentProvider
import di.graph.ComponentNode
import di.graph.ComponentNodeKey
import di.graph.ScopedNode
import di.scope.DiScopeKey

interface DiScopedContext<SK: DiScopeKey>: ScopedComponentProvider<SK> {
    fun getNode(): ScopedNode

    /**
     * Returns the resolved node rather than the component, so callers can link to it in the graph.
     */
    fun obtainContext(componentNodeKey: ComponentNodeKey<out DiWithScopeComponent<out DiScopeKey>>): ComponentNode

    fun clear()
}
