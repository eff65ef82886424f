/*
 * Fixed spacing steps from zero to sixteen dp, exposed as a theme marker.
 */
package com.vk.core.compose.theme

import androidx.compose.ui.unit.Dp

object Spacing : ThemeMarker {
    /** Represents 0dp, no spacing */
    val space0Dp: Dp = Dp(0f)

    val space2Dp: Dp = Dp(2f)

    val space4Dp: Dp = Dp(4f)

    val space8Dp: Dp = Dp(8f)

    val space16Dp: Dp = Dp(16f)
}
