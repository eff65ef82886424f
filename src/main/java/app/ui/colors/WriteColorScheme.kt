/*
 * Holds four write-bar colors; as a data class, it gets equality and copy().
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

data class WriteColorScheme(
    // write bar
    val writeBarIcon: Color,

    val writeBarInputBackground: Color,
    val writeBarInputBorder: Color,
    val writeBarInputBorderAlpha: Color,
)
