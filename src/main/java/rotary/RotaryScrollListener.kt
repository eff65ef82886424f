/*
 * Compose delegatable node that declares a pre-event handler and a main handler for
 * RotaryScrollEvent, each returning a Boolean.
 */
package rotary

import androidx.compose.ui.node.DelegatableNode

public interface RotaryScrollListener : DelegatableNode {
    public fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean

    public fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
