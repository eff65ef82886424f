/*
 * Supplies fixed ARGB colors for the menu overlay, dodge base and shadow, the overlay and shadow
 * ones picked by dark mode, and converts a blur radius into a sigma.
 */
package com.vk.core.view.components.context.menu.internal

object ContextMenuColors {
    private const val BaseColor = 0xff474747.toInt()

    fun getOverlayColor(isDark: Boolean) = if (isDark) {
        0xcc1a1a1a.toInt()
    } else {
        0xcca1a1a1.toInt()
    }

    fun getBaseColor(): Int = BaseColor

    fun getShadowColor(isDark: Boolean) = if (isDark) {
        0x66000000
    } else {
        0x333B3B3B
    }.toInt()

    /**
     * For example 64 px gives (16 - 0.5) / 0.57735 ≈ 26.8; any radius of 2 px or less gives 0.
     */
    fun toBlurSigma(blurRadiusPx: Float): Float {
        return ((blurRadiusPx * 0.25f - 0.5f) / 0.57735f).coerceAtLeast(0f)
    }
}
