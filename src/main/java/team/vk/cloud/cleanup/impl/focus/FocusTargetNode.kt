/*
 * Modifier node that writes its element's bounds, in root coordinates, into FocusTargets under its
 * step after each global layout pass, and removes that entry when it detaches from the tree.
 */
package team.vk.cloud.cleanup.impl.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.unit.toSize

internal class FocusTargetNode(
    var targets: FocusTargets,
    var step: CleanupFocusStep,
) : Modifier.Node(), GlobalPositionAwareModifierNode {

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        val offset = coordinates.localToRoot(Offset.Zero)
        // An unspecified offset would give an unusable rectangle, so the previously stored one is
        // kept instead.
        if (!offset.isSpecified) return
        targets.setRect(step, Rect(offset, coordinates.size.toSize()))
    }

    override fun onDetach() {
        targets.removeRect(step)
    }
}
