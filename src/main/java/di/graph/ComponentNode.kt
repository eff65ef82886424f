/*
 * Graph node holding a DI component and returning its construction-time key.
 */
package di.graph

import di.component.DiComponent

class ComponentNode(
    private val nodeKey: ComponentNodeKey<*>,
    val component: DiComponent
) : DiNode() {

    override fun key(): ComponentNodeKey<*> {
        return nodeKey
    }

}
