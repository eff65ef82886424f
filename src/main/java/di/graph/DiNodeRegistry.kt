/*
 * Maps keys to nodes in insertion order. Its companion helpers add or remove an edge on both nodes
 * together.
 */
package di.graph

class DiNodeRegistry {
    private val nodes = LinkedHashMap<NodeKey, DiNode>()

    fun register(key: NodeKey, node: DiNode) {
        // Registering an existing key replaces its node but keeps the key's original position in
        // iteration order.
        nodes[key] = node
    }

    fun find(key: NodeKey): DiNode? = nodes[key]

    fun unregister(key: NodeKey) {
        nodes.remove(key)
    }

    companion object {
        fun link(
            consumer: DiNode,
            dependency: DiNode
        ) {
            // Both sides change together so dependents and dependencies stay mirrored. Linking the
            // same pair twice is a no-op because sets ignore duplicates.
            dependency.dependents.add(consumer)
            consumer.dependencies.add(dependency)
        }

        fun unlink(
            consumer: DiNode,
            dependency: DiNode
        ) {
            dependency.dependents.remove(consumer)
            consumer.dependencies.remove(dependency)
        }
    }
}
