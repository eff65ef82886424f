/*
 * Maps an action's appearance and color category to theme resource ids for its background, stroke,
 * icon tint and text, and builds the button spec used for accent backgrounds. Accent picks its
 * background by color category and has no stroke. Neutral ignores the color category, gets a
 * neutral stroke and no spec. createRippleConfig resolves its base color through getColorRes, so
 * the spec and the plain background always start from the same color.
 */
package com.vk.core.view.components.swipe.content

import android.content.Context
import android.graphics.Color
import com.vk.core.view.components.button.PhotonButtonSpec
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt
import app.resids.ResourceIds
import com.vk.core.extensions.resolveColor

object ActionStyles {
    /**
     * The color category only matters for Accent; for example, Neutral with Negative still yields
     * the neutral background id.
     */
    fun getColorRes(appearance: VkSwipeContent.Action.Appearance, color: VkSwipeContent.Action.Color): Int =
        when (appearance) {
            VkSwipeContent.Action.Appearance.Accent -> when (color) {
                VkSwipeContent.Action.Color.Negative -> ResourceIds.colorBackgroundNegative
                VkSwipeContent.Action.Color.Positive -> ResourceIds.colorBackgroundPositive
                VkSwipeContent.Action.Color.Warning -> ResourceIds.colorBackgroundWarning
                VkSwipeContent.Action.Color.Blue -> ResourceIds.colorBackgroundBlue
            }
            VkSwipeContent.Action.Appearance.Neutral -> ResourceIds.colorBackgroundNeutral
        }

    /**
     * Null means no outline is drawn, and callers skip setStroke in that case.
     */
    fun getStrokeColorRes(appearance: VkSwipeContent.Action.Appearance): Int? =
        when (appearance) {
            VkSwipeContent.Action.Appearance.Accent -> null
            VkSwipeContent.Action.Appearance.Neutral -> ResourceIds.colorStrokeNeutral
        }

    fun getIconTintRes(appearance: VkSwipeContent.Action.Appearance): Int =
        when (appearance) {
            VkSwipeContent.Action.Appearance.Accent -> ResourceIds.colorIconAccent
            VkSwipeContent.Action.Appearance.Neutral -> ResourceIds.colorIconNeutral
        }

    /**
     * Returns a spec only for Accent, and callers fall back to a plain rounded drawable when this
     * is null. The base color is resolved through the given context, so it follows that context's
     * theme, and the dp sizes use the same context's density.
     */
    fun createRippleConfig(
        context: Context,
        appearance: VkSwipeContent.Action.Appearance,
        color: VkSwipeContent.Action.Color,
    ): PhotonButtonSpec? = when (appearance) {
        VkSwipeContent.Action.Appearance.Accent -> {
            val baseColor = context.resolveColor(getColorRes(appearance, color))
            PhotonButtonSpec(
                baseColor,
                dpToPxInt(16, context).toFloat(),
                // white with 0xCC alpha
                0xCCFFFFFF.toInt(),
                0xCCFFFFFF.toInt(),
                dpToPxInt(1, context).toFloat(),
                0,
                baseColor,
                dpToPx(20f, context),
                Color.WHITE,
                0f,
                dpToPx(4f, context),
                Color.WHITE,
                dpToPx(-2f, context),
                dpToPx(28f, context),
            )
        }
        VkSwipeContent.Action.Appearance.Neutral -> null
    }

    fun getTextColorRes(appearance: VkSwipeContent.Action.Appearance): Int = when (appearance) {
        VkSwipeContent.Action.Appearance.Accent -> ResourceIds.colorTextAccent
        VkSwipeContent.Action.Appearance.Neutral -> ResourceIds.colorTextNeutral
    }
}
