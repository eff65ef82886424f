/*
 * Graph node for a DI provider, returning the key it was built with.
 */
package di.graph

import di.DiProvider

class DiContextNode(
    private val nodeKey: DiContextNodeKey,
    private val diContext: DiProvider,

    ) : DiNode() {
    override fun key(): DiContextNodeKey {
        return nodeKey
    }
}
