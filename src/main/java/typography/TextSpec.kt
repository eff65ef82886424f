package typography

import androidx.compose.ui.text.TextStyle

/**
 * One text style of the design typography. [lineHeightFixAscent] tells whether the line height is
 * trimmed to the font's ascent on the first line.
 */
data class TextSpec(
    val textStyle: TextStyle,
    val lineHeightFixAscent: Boolean = true,
) {
    val style: TextStyle get() = textStyle
}

typealias VkTextSpec = TextSpec
