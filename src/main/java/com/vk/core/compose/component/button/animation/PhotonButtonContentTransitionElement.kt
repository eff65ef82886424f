/*
 * Modifier element that carries the controller and three version counters into a
 * PhotonButtonContentTransitionNode. create builds the node from the controller and two of the
 * versions. startAnimationVersion reaches the node only through update, where it is used when the
 * guarded version changes.
 */
package com.vk.core.compose.component.button.animation

import androidx.compose.ui.node.ModifierNodeElement

internal class PhotonButtonContentTransitionElement(
    private val controller: ButtonAnimationController,
    private val transitionVersion: Int,
    private val guardedTransitionVersion: Int,
    private val startAnimationVersion: Int,
) : ModifierNodeElement<PhotonButtonContentTransitionNode>() {

    override fun create(): PhotonButtonContentTransitionNode {
        return PhotonButtonContentTransitionNode(
            controller = controller,
            transitionVersion = transitionVersion,
            guardedTransitionVersion = guardedTransitionVersion,
        )
    }

    override fun update(node: PhotonButtonContentTransitionNode) {
        node.updateParams(
            controller = controller,
            transitionVersion = transitionVersion,
            guardedTransitionVersion = guardedTransitionVersion,
            startAnimationVersion = startAnimationVersion,
        )
    }

    /**
     * Compose skips update when the new element equals the old one, so every field takes part
     * here. A change in any version counter is what lets the node see it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotonButtonContentTransitionElement) return false
        if (controller != other.controller) return false
        if (transitionVersion != other.transitionVersion) return false
        if (guardedTransitionVersion != other.guardedTransitionVersion) return false
        return startAnimationVersion == other.startAnimationVersion
    }

    override fun hashCode(): Int {
        // Combines the same four fields as equals with the usual 31 multiplier, so equal elements
        // always hash equally.
        var hash = controller.hashCode()
        hash = 31 * hash + transitionVersion.hashCode()
        hash = 31 * hash + guardedTransitionVersion.hashCode()
        return 31 * hash + startAnimationVersion.hashCode()
    }

    override fun toString(): String {
        return "PhotonButtonContentTransitionElement(" +
            "controller=$controller, " +
            "transitionVersion=$transitionVersion, " +
            "guardedTransitionVersion=$guardedTransitionVersion, " +
            "startAnimationVersion=$startAnimationVersion" +
            ")"
    }
}
