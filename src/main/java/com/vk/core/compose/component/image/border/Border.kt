package com.vk.core.compose.component.image.border

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import app.compose.defaults.PictureDefaults
import app.compose.defaults.avatarDefaults

interface Border {

    /**
     * Draws the border for a picture of [size]; the same size is passed to the width and gap
     * calculations.
     */
    @Composable
    operator fun invoke(size: DpSize, shape: Shape, modifier: Modifier)

    @Composable
    fun calculateBorderGap(size: DpSize): Dp {
        return Dp(0f)
    }

    @Composable
    fun calculateWidth(size: DpSize): Dp {
        // Default width scales with the picture's smallest dimension, looked up from the avatar
        // defaults.
        return avatarDefaults().cornerRadius(with(PictureDefaults) { size.minDimension() })
    }
}
