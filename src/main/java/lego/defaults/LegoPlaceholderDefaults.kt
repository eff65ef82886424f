/*
 * Chooses placeholder button layout, colors, typography and spacing by PlaceholderSize and
 * PlaceholderMode, reading theme values from VkTheme and VkDimens. Only Large placeholders consult
 * the ButtonRow; text colors differ just between Overlay and the other modes; nullable sizes fall
 * back to Large for titles but to the plain style for descriptions. Most whens have no else
 * branch, so a new size or mode fails to compile until each is extended.
 */
package lego.defaults

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import colors.VkTextStyle
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.PlaceholderMode
import com.vk.core.compose.component.defaults.PlaceholderSize
import com.vk.core.compose.component.placeholder.Bottom.ButtonArrangement
import com.vk.core.compose.component.placeholder.Bottom.ButtonRow
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme
import app.compose.defaults.ButtonLayout
import app.compose.defaults.PlaceholderDefaults

public object LegoPlaceholderDefaults : PlaceholderDefaults() {

    /**
     * Small and Medium ignore row and keep a Medium primary at content width; Small drops the
     * secondary, Medium keeps it.
     */
    override fun buttonLayout(row: ButtonRow, placeholderSize: PlaceholderSize): ButtonLayout {
        return when (placeholderSize) {
            PlaceholderSize.Small -> {
                ButtonLayout(
                    primarySize = ButtonSize.Medium,
                    hasSecondary = false,
                    fillWidth = false
                )
            }

            PlaceholderSize.Medium -> {
                ButtonLayout(
                    primarySize = ButtonSize.Medium,
                    hasSecondary = true,
                    fillWidth = false
                )
            }

            PlaceholderSize.Large -> {
                // E.g. HorizontalFilled with no secondButton gives one Large full-width primary,
                // and adding a second button drops both to Medium sharing the row; arrangements
                // not listed get the Large single-button layout.
                when (row.arrangement) {
                    // Hugged rows stretch only once a second button exists; with one they stay at
                    // content width.
                    ButtonArrangement.HorizontalHugged ->
                        if (row.secondButton == null) {
                            ButtonLayout(
                                primarySize = ButtonSize.Medium,
                                hasSecondary = true,
                                fillWidth = false
                            )
                        } else {
                            ButtonLayout(
                                primarySize = ButtonSize.Medium,
                                hasSecondary = true,
                                fillWidth = true
                            )
                        }

                    ButtonArrangement.HorizontalFilled ->
                        if (row.secondButton == null) {
                            ButtonLayout(
                                primarySize = ButtonSize.Large,
                                hasSecondary = false,
                                fillWidth = true
                            )
                        } else {
                            ButtonLayout(
                                primarySize = ButtonSize.Medium,
                                hasSecondary = true,
                                fillWidth = true
                            )
                        }

                    else ->
                        ButtonLayout(
                            primarySize = ButtonSize.Large,
                            hasSecondary = false,
                            fillWidth = true
                        )
                }
            }
        }
    }

    @Composable
    override fun buttonAppearance(mode: PlaceholderMode): ButtonAppearance {
        // Neutral and Primary share the neutral button look; only Overlay differs.
        return when (mode) {
            PlaceholderMode.Overlay -> ButtonAppearance.Overlay
            PlaceholderMode.Neutral,
            PlaceholderMode.Primary,
            -> ButtonAppearance.Neutral
        }
    }

    @Composable
    override fun titleTextColor(mode: PlaceholderMode): Color {
        return when (mode) {
            // Overlay titles use the contrast color; the other two modes use primary.
            PlaceholderMode.Overlay -> VkTheme.colors.text.contrast()
            PlaceholderMode.Neutral -> VkTheme.colors.text.primary()
            PlaceholderMode.Primary -> VkTheme.colors.text.primary()
        }
    }

    @Composable
    override fun subtitleTextColor(mode: PlaceholderMode): Color {
        return when (mode) {
            PlaceholderMode.Overlay -> VkTheme.colors.text.contrast()
            // Outside Overlay subtitles take the secondary color, the only place title and
            // subtitle colors diverge.
            PlaceholderMode.Neutral,
            PlaceholderMode.Primary -> VkTheme.colors.text.secondary()
        }
    }

    @Composable
    override fun titleStyle(size: PlaceholderSize?): VkTextStyle {
        return when (size) {
            PlaceholderSize.Small -> VkTheme.typography.titleSmall()
            PlaceholderSize.Medium -> VkTheme.typography.titleMedium()
            // null is styled like Large.
            PlaceholderSize.Large,
            null,
            -> VkTheme.typography.titleLarge()
        }
    }

    @Composable
    override fun descriptionStyle(size: PlaceholderSize?): VkTextStyle {
        return when (size) {
            // null groups with Small and Medium here, so an unsized placeholder pairs titleLarge
            // with the plain description.
            PlaceholderSize.Small,
            PlaceholderSize.Medium,
            null,
            -> VkTheme.typography.description()

            PlaceholderSize.Large -> VkTheme.typography.descriptionLarge()
        }
    }

    @Composable
    override fun verticalArrangement(size: PlaceholderSize): Arrangement.Vertical {
        return when (size) {
            // Small stacks children with no spacing; larger sizes use their matching spacing
            // token.
            PlaceholderSize.Small -> Arrangement.Top
            PlaceholderSize.Medium -> Arrangement.spacedBy(VkDimens.spacingMedium())
            PlaceholderSize.Large -> Arrangement.spacedBy(VkDimens.spacingLarge())
        }
    }

    @Composable
    override fun gapTopMiddle(size: PlaceholderSize): Arrangement.Vertical {
        return when (size) {
            // Medium and Large get one spacing step below their verticalArrangement token, e.g.
            // Large uses spacingMedium here against spacingLarge there, while Small gets
            // spacingXSmall despite having no main spacing.
            PlaceholderSize.Small -> Arrangement.spacedBy(VkDimens.spacingXSmall())
            PlaceholderSize.Medium -> Arrangement.spacedBy(VkDimens.spacingSmall())
            PlaceholderSize.Large -> Arrangement.spacedBy(VkDimens.spacingMedium())
        }
    }
}
