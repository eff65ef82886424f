package com.vk.core.compose.theme

import androidx.compose.material.L3_2
import androidx.compose.material.ripple.c_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

object RippleThemeHelper {

    fun pickContentColor(contentColor: Color, lightTheme: Boolean): Color {
        // The luminance is scaled by the colour's q component; only a dark theme with a product
        // under 0.25 takes the first branch.
        return if (!lightTheme && contentColor.luminance() * contentColor.q < 0.25) {
            Color.i()
        } else {
            Color.a()
        }
    }

    /**
     * The result comes straight from L3_2.a with the same arguments.
     */
    fun getRippleTheme(contentColor: Color, lightTheme: Boolean): c_2 {
        return L3_2.a(contentColor, lightTheme)
    }
}
