/*
 * Draws nothing and reports zero width, and its gap stays at the interface default of zero.
 */
package com.vk.core.compose.component.image.border

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

object EmptyBorder : Border {

    @Composable
    override fun invoke(size: DpSize, shape: Shape, modifier: Modifier) {
    }

    @Composable
    override fun calculateWidth(size: DpSize): Dp {
        return Dp(0f)
    }
}
