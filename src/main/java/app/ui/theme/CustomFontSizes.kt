/*
 * Bundles nine TextUnit sizes in one data class, compared by value and changed per field through
 * copy().
 */
package app.ui.theme

import androidx.compose.ui.unit.TextUnit

data class CustomFontSizes(
    val sp8: TextUnit,
    val sp10: TextUnit,
    val sp12: TextUnit,
    val sp14: TextUnit,
    val sp16: TextUnit,
    val sp18: TextUnit,
    val sp20: TextUnit,
    val sp24: TextUnit,
    val sp26: TextUnit
)
