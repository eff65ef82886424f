/*
 * Forwards a content color and light-theme flag to Material's ripple defaults to get a ripple
 * color and alpha.
 */
package com.vk.core.compose.theme

import androidx.compose.material.RippleDefaults
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

object RippleThemeHelper {

    /**
     * The color is whatever RippleDefaults.rippleColor derives; nothing is adjusted here.
     */
    fun pickContentColor(contentColor: Color, lightTheme: Boolean): Color {
        return RippleDefaults.rippleColor(contentColor, lightTheme)
    }

    /**
     * The result comes straight from RippleDefaults.rippleAlpha with the same arguments.
     */
    fun getRippleTheme(contentColor: Color, lightTheme: Boolean): RippleAlpha {
        return RippleDefaults.rippleAlpha(contentColor, lightTheme)
    }
}
