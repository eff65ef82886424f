/*
 * Holds four TextStyle values, baseStyle among them, in one data class compared by value.
 */
package app.ui.theme

import androidx.compose.ui.text.TextStyle

data class CustomTypography(
    val regular: TextStyle,
    val medium: TextStyle,
    val bold: TextStyle,
    val baseStyle: TextStyle
)
