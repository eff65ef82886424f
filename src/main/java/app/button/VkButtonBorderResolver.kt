package app.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import app.compose.defaults.ButtonColors
import com.vk.core.compose.theme.VkTheme

// В теме Lego цвет рамки берётся из цветов кнопки, если они его предоставляют
@Composable
fun resolveVkButtonBorder(
    colors: ButtonColors,
    border: BorderStroke?
): BorderStroke? {
    // Outside the Lego theme, or when colors do not implement ColorStateProvider, the border is
    // returned unchanged.
    val colorStateProvider = if (VkTheme.isLego()) {
        colors as? ColorStateProvider
    } else {
        null
    }
    val resolvedBorder = if (border != null && colorStateProvider != null) {
        // Keeps the given width and takes only the color from the provider; a null border stays
        // null.
        BorderStroke(border.width, colorStateProvider.color.value)
    } else {
        border
    }
    return resolvedBorder
}
