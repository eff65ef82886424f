/*
 * Holds one fixed color and returns that same value from getColor.
 */
package lego.defaults

import androidx.compose.ui.graphics.Color

private val DEFAULT_COLOR: Color = Color(0xFFE6E6E6)

public fun getColor(): Color = DEFAULT_COLOR
