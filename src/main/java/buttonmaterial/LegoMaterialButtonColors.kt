package buttonmaterial

import app.compose.defaults.ButtonColors

/**
 * Colours a caller gives a Lego material button in place of the theme's defaults; forwards every
 * ButtonColors member to the wrapped colours unchanged.
 */
class LegoMaterialButtonColors(
    private val colors: ButtonColors
) : ButtonColors by colors
