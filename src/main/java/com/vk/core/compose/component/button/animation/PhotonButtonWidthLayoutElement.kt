/*
 * As a data class, its equality covers all three values, so Compose calls update only when at
 * least one of them differs from the previous element.
 */
package com.vk.core.compose.component.button.animation

import androidx.compose.ui.node.ModifierNodeElement
import app.button.ButtonContentLayoutKey

/**
 * Элемент модификатора, передающий узлу [PhotonButtonWidthModifierNode]
 * контроллер, флаг фиксации ширины и ключ раскладки контента.
 */
internal data class PhotonButtonWidthLayoutElement(
    private val controller: ButtonAnimationController,
    private val lockWidth: Boolean,
    private val contentLayoutKey: ButtonContentLayoutKey,
) : ModifierNodeElement<PhotonButtonWidthModifierNode>() {

    /**
     * Runs when the modifier first attaches; later changes go through update, which keeps the same
     * node and its state.
     */
    override fun create(): PhotonButtonWidthModifierNode =
        PhotonButtonWidthModifierNode(controller, lockWidth, contentLayoutKey)

    override fun update(node: PhotonButtonWidthModifierNode) {
        node.update(controller, lockWidth, contentLayoutKey)
    }
}
