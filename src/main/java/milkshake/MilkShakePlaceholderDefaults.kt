/*
 * Supplies placeholder styling for PlaceholderDefaults consumers, mapping each PlaceholderMode to
 * a button appearance and to title and subtitle colors read from VkTheme. Size arguments are
 * accepted but never change the result, so every text style, gap and button layout is fixed.
 * Overlay is the only mode that differs, while Primary and any other mode share the same choices.
 * Every member except bottomConfig is @Composable, so those members must be called during
 * composition, where VkTheme can be read.
 */
package milkshake

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.compose.defaults.ButtonLayout
import app.compose.defaults.PlaceholderDefaults
import colors.VkTextStyle
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.PlaceholderMode
import com.vk.core.compose.component.defaults.PlaceholderSize
import com.vk.core.compose.component.placeholder.Placeholder
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme

internal object MilkShakePlaceholderDefaults : PlaceholderDefaults() {
    @Composable
    override fun buttonAppearance(mode: PlaceholderMode): ButtonAppearance {
        // Any mode other than Primary or Overlay gets the Primary result, so a new mode needs no
        // branch here unless it should look different.
        return when (mode) {
            PlaceholderMode.Primary -> ButtonAppearance.Accent
            PlaceholderMode.Overlay -> ButtonAppearance.Overlay
            else -> ButtonAppearance.Accent
        }
    }

    override fun bottomConfig(
        row: Placeholder.Bottom.ButtonRow,
        placeholderSize: PlaceholderSize,
    ): ButtonLayout {
        // Both row and placeholderSize are ignored, so a large placeholder lays out its buttons
        // exactly like a small one: Medium, side by side, each at its own width.
        return ButtonLayout(
            size = ButtonSize.Medium,
            isFullWidth = false,
            isVertical = false,
        )
    }

    @Composable
    override fun descriptionStyle(size: PlaceholderSize?): VkTextStyle {
        return VkTheme.typography.descriptionText()
    }

    @Composable
    override fun gapTopMiddle(size: PlaceholderSize): Arrangement.Vertical {
        // This and verticalArrangement resolve to the same medium spacing independently, so
        // changing one leaves the other as it is.
        return Arrangement.spacedBy(VkDimens.spaceMedium())
    }

    @Composable
    override fun subtitleTextColor(mode: PlaceholderMode): Color {
        return when (mode) {
            PlaceholderMode.Primary -> VkTheme.colors.text.secondary()
            PlaceholderMode.Overlay -> VkTheme.colors.text.contrast()
            else -> VkTheme.colors.text.secondary()
        }
    }

    @Composable
    override fun titleStyle(size: PlaceholderSize?): VkTextStyle {
        return VkTheme.typography.titleText()
    }

    @Composable
    override fun titleTextColor(mode: PlaceholderMode): Color {
        return when (mode) {
            PlaceholderMode.Primary -> VkTheme.colors.text.primary()
            PlaceholderMode.Overlay -> VkTheme.colors.text.contrast()
            else -> VkTheme.colors.text.primary()
        }
    }

    @Composable
    override fun verticalArrangement(size: PlaceholderSize): Arrangement.Vertical {
        return Arrangement.spacedBy(VkDimens.spaceMedium())
    }
}
