/*
 * Paints a vertical shadow strip over whatever area the caller's modifier gives it, with no
 * content of its own.
 */
package ru.pelraro.cloud.albums.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun CloudShadow(modifier: Modifier) {
    // The gradient runs over uneven stops from fully transparent black at the top to opaque black
    // at the bottom. alpha(0.5f) then halves the whole result, so the bottom edge reaches
    // half-opaque black.
    Box(
        modifier = modifier
            .alpha(0.5f)
            .background(
                brush = Brush.verticalGradient(
                    0.0f to Color(0x00000000),
                    0.092f to Color(0x04000000),
                    0.188f to Color(0x0E000000),
                    0.285f to Color(0x1E000000),
                    0.382f to Color(0x33000000),
                    0.478f to Color(0x4A000000),
                    0.57f to Color(0x64000000),
                    0.658f to Color(0x80000000),
                    0.739f to Color(0x9B000000),
                    0.812f to Color(0xB5000000),
                    0.875f to Color(0xCC000000),
                    0.927f to Color(0xE1000000),
                    0.967f to Color(0xF1000000),
                    0.991f to Color(0xFB000000),
                    1f to Color(0xFF000000)
                )
            )
    )
}
