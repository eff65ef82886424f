package buttonmaterial

import app.button.buttonMaterialIsFilledStyle
import app.button.buttonMaterialSupportsAppearance
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonStyle

/**
 * Whether the button takes its size from the material: true for the styles the Lego material
 * draws (Primary, Secondary, Outline).
 */
fun usesMaterialSizing(
    isLego: Boolean,
    style: ButtonStyle,
    appearance: ButtonAppearance,
): Boolean = buttonMaterialSupportsAppearance(isLego, style, appearance)

/**
 * Whether the button's content sits on an opaque Lego fill: true for the filled Lego styles
 * (Primary, Secondary Overlay).
 */
fun usesOpaqueLegoContent(
    isLego: Boolean,
    style: ButtonStyle,
    appearance: ButtonAppearance,
): Boolean = buttonMaterialIsFilledStyle(isLego, style, appearance)
