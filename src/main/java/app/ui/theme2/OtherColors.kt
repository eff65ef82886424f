/*
 * Holds overlay and shimmer colours plus a fixed banner background default.
 */
package app.ui.theme2

import androidx.compose.ui.graphics.Color

data class OtherColors(
    val colorOverlayPrimary: Color,
    val colorShimmer: Color,
    val bannerBackgroundColor: Color = Color(0xFFF9F9FA)
)
