/*
 * Delegates every ButtonColors member to the wrapped colours unchanged.
 */
package app.compose.defaults

internal class DefaultLegoButtonColors(
    private val colors: ButtonColors
) : ButtonColors by colors
