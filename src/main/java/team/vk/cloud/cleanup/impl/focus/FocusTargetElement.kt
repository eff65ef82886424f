/*
 * Modifier element that attaches a FocusTargetNode reporting one step's position into a
 * FocusTargets. When an element replaces an unequal one, update copies the new targets and step
 * into the existing node instead of recreating it.
 */
package team.vk.cloud.cleanup.impl.focus

import androidx.compose.ui.node.ModifierNodeElement

internal class FocusTargetElement(
    private val targets: FocusTargets,
    private val step: CleanupFocusStep,
) : ModifierNodeElement<FocusTargetNode>() {

    override fun create(): FocusTargetNode = FocusTargetNode(targets, step)

    override fun update(node: FocusTargetNode) {
        node.targets = targets
        node.step = step
    }

    /**
     * Compose compares elements with this, so only a change of targets or step triggers update.
     */
    override fun equals(other: Any?): Boolean =
        other is FocusTargetElement && targets == other.targets && step == other.step

    override fun hashCode(): Int = 31 * targets.hashCode() + step.hashCode()

    override fun toString(): String = "FocusTargetElement(targets=$targets, step=$step)"
}
