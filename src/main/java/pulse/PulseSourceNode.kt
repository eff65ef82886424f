package pulse

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.TraversableNode

/**
 * Node above a group of buttons that holds the group's [PulseDriver]; the buttons find it as
 * their nearest ancestor with this node's key.
 */
class PulseSourceNode : Modifier.Node(), TraversableNode {

    private val driver = PulseDriver()

    override val traverseKey: Any get() = PulseSourceNode

    fun currentDriver(): PulseDriver = driver

    companion object
}
