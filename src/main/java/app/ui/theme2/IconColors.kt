/*
 * Holds the icon colours of the search palette; only the icon background and the two tints lack
 * defaults.
 */
package app.ui.theme2

import androidx.compose.ui.graphics.Color

data class IconColors(
    val colorIconBackground: Color,
    val colorIconBackgroundClose: Color = Color(0xFFA5A7AD),
    val colorCloseIcon: Color = Color(0xFFA5A7AD),
    val colorClose2Icon: Color = Color(0xFF2C2D2E),
    val colorIconPrimary: Color,
    val colorIconSecondary: Color,
) {
    /**
     * Short aliases over the two required tints.
     */
    val primary: Color get() = colorIconPrimary
    val secondary: Color get() = colorIconSecondary
}
