/*
 * Two fixed ARGB shimmer colours for placeholders, one light and one dark.
 */
package ru.pelraro.cloud.mediafile.common

import androidx.compose.ui.graphics.Color

object PlaceholderColors {
    val shimmerLight = Color(0x7A919399)
    val shimmerDark = Color(0x33333333)
}
