package com.vk.core.compose.component.image.border

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.compose.defaults.PictureDefaults
import app.compose.defaults.avatarDefaults

interface Border {

    /**
     * Draws the border for a picture; the Long is the same value passed to the width and gap
     * calculations.
     */
    @Composable
    operator fun invoke(color: Long, shape: Shape, modifier: Modifier)

    @Composable
    fun calculateBorderGap(color: Long): Dp {
        return Dp(0f)
    }

    @Composable
    fun calculateWidth(color: Long): Dp {
        // Default width scales with the picture's smallest dimension, looked up from the avatar
        // defaults.
        return avatarDefaults().widthFor(PictureDefaults.minDimension(color))
    }
}
