/*
 * Groups three TextStyle values into one data class that is compared by value.
 */
package app.ui.theme

import androidx.compose.ui.text.TextStyle

data class CustomInterTypography(
    val regular: TextStyle,
    val normal: TextStyle,
    val medium: TextStyle
)
