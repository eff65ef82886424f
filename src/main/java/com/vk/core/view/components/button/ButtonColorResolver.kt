package com.vk.core.view.components.button

import android.content.res.ColorStateList
import com.vk.core.view.components.counter.CounterStyles
import lego.screen.LegoScreenGate
import app.viewext.resolveViewColor

/** Resolves button background and counter colors based on semantic colors, colorful state, and theme. */
internal class ButtonColorResolver(private val button: VkButton) {

    /**
     * Resolves background color: colorful → colors.colorSource(), then custom background attribute,
     * then a non-stateful custom color list.
     */
    fun resolveBackgroundColor(
            colors: ButtonColors,
            isColorful: Boolean,
            customBackgroundAttrRes: Int,
            customBackgroundColorStateList: ColorStateList?
    ): Int? {
        // Order matters: colorful wins over the attribute, which wins over the color list.
        return when {
            isColorful -> colors.colorSource().getColor(button.context)

            // -1 marks "no attribute set".
            customBackgroundAttrRes != -1 ->
                    button.resolveViewColor(customBackgroundAttrRes)

            // A stateful list gives no single color, so it yields null here.
            customBackgroundColorStateList != null && !customBackgroundColorStateList.isStateful ->
                    customBackgroundColorStateList.defaultColor

            else -> null
        }
    }

    /** Resolves counter colors from semantic or attribute overrides. */
    fun resolveCounterColors(
            colors: ButtonColors,
            attributes: CounterAttributesOverride?
    ): Pair<Int, Int> {
        val style = getButtonStyle(button.context)
        val mode = attributes?.mode ?: style.getCounterMode()
        // Attribute overrides always use counter styles; without them the style's appearance is
        // used only when the Lego screen is visible.
        val appearance =
                if (attributes != null || LegoScreenGate.isLegoVisible(button.context)) {
                    attributes?.appearance ?: style.getCounterAppearance()
                } else null

        return when (appearance) {
            // A null appearance falls back to the semantic counter colors.
            null -> colors.counterBackground() to colors.counterText()
            else ->
                    CounterStyles.getBackgroundColor(button.context, mode, appearance) to
                            CounterStyles.getTextColor(button.context, mode, appearance)
        }
    }
}
