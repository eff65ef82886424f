/*
 * Graph node holding a scoped DI context, identified by its scope node key.
 */
package di.graph

import app.di.context.DiScopedContext
import di.scope.DiScopeKey

class ScopedNode(
    private val nodeKey: DiScopeNodeKey,
    val scopedContext: DiScopedContext<out DiScopeKey>,

    ) : DiNode() {
    override fun key(): DiScopeNodeKey {
        return nodeKey
    }
}
