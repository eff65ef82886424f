/*
 * A mode change animates only for an attached, laid-out button switching between two different
 * modes that both have a solid style.
 */
package app.button.animation

import com.vk.core.view.components.button.VkButton

internal object ModeChangeChecker {

    fun canAnimateModeChange(
        isAttached: Boolean,
        isLaidOut: Boolean,
        previousMode: VkButton.Mode,
        targetMode: VkButton.Mode,
    ): Boolean = isAttached &&
            isLaidOut &&
            previousMode != targetMode &&
            previousMode.hasSolidStyle() &&
            targetMode.hasSolidStyle()
}
