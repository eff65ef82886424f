/*
 * Base graph node holding copy-on-write sets of its dependencies and dependents, plus a key.
 */
package di.graph

import java.util.concurrent.CopyOnWriteArraySet

sealed class DiNode {

    val dependencies: CopyOnWriteArraySet<DiNode> = CopyOnWriteArraySet()

    val dependents: CopyOnWriteArraySet<DiNode> = CopyOnWriteArraySet()

    abstract fun key(): NodeKey

}
