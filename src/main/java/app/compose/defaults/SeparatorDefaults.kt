package app.compose.defaults

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.defaults.SeparatorAppearance
import com.vk.core.compose.component.defaults.SeparatorDpi
import com.vk.core.compose.theme.VkTheme

/**
 * Separator sizes and colours.
 */
object SeparatorDefaults {

    /**
     * No width of its own: the separator takes the width its parent gives.
     */
    fun width(): Dp = Dp.Unspecified

    /**
     * One physical pixel on a screen of the given density.
     */
    fun height(dpi: SeparatorDpi): Dp = when (dpi) {
        SeparatorDpi.At1x -> 1.dp
        SeparatorDpi.At2x -> 0.5.dp
        SeparatorDpi.At3x -> (1f / 3).dp
    }

    /**
     * The theme's separator colour; the primary one has darker shades for thinner lines.
     */
    @Composable
    fun color(appearance: SeparatorAppearance, dpi: SeparatorDpi): Color {
        val separator = VkTheme.colors.separator
        return when (appearance) {
            SeparatorAppearance.PrimaryAlpha -> separator.separatorPrimaryAlpha
            SeparatorAppearance.Secondary -> separator.separatorSecondary
            SeparatorAppearance.Primary -> when (dpi) {
                SeparatorDpi.At1x -> separator.separatorPrimary
                SeparatorDpi.At2x -> separator.separatorPrimary2x
                SeparatorDpi.At3x -> separator.separatorPrimary3x
            }
        }
    }
}
