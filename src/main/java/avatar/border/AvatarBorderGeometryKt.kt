/*
 * Derives avatar border geometry from AvatarConfig: innerRadius halves the size less any inset,
 * outerRadius adds the gap plus a share of the stroke that depends on state and type, and
 * borderThickness halves the stroke for Outline.
 */
package avatar.border

import avatar.AvatarConfig
import ui.shape2.AvatarBorderState
import com.vk.avatar.api.border.AvatarBorderType

internal fun AvatarConfig.innerRadius(): Float {
    val borderRadius = if (borderConfig.isInset) {
        // Example: size 48 with inset 2 gives 44, so the radius is 22.
        size - borderConfig.inset * 2
    } else {
        size
    }
    return borderRadius / 2F
}

internal fun AvatarConfig.outerRadius(): Float = innerRadius() +
    borderConfig.gap + if (state == AvatarBorderState.ConfirmationOperation) {
    if (type != AvatarBorderType.CIRCLE) {
        borderConfig.offset + borderConfig.strokeWidth / 2F
    } else {
        borderConfig.gap / 2F
    }
} else if (state == AvatarBorderState.Outline) {
    borderConfig.strokeWidth / 4F
} else {
    borderConfig.strokeWidth / 2F
}

internal fun AvatarConfig.borderThickness(): Float = if (state == AvatarBorderState.Outline) {
    borderConfig.strokeWidth / 2F
} else {
    borderConfig.strokeWidth
}
