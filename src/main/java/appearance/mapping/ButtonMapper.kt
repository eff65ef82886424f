/*
 * Translates view-system button appearance, size and mode values into the matching Compose button
 * defaults. Each function is a when expression over one source type with no fallback branch, so a
 * new source value stops compilation until it is mapped here.
 */
package appearance.mapping

import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.view.components.button.VkButton

internal fun VkButton.Appearance.toButtonAppearance(): ButtonAppearance =
    when (this) {
        VkButton.Appearance.Accent -> ButtonAppearance.Accent
        VkButton.Appearance.Positive -> ButtonAppearance.Positive
        VkButton.Appearance.Negative -> ButtonAppearance.Negative
        VkButton.Appearance.Neutral -> ButtonAppearance.Neutral
        VkButton.Appearance.Overlay -> ButtonAppearance.Overlay
    }

internal fun VkButton.Size.toButtonSize(): ButtonSize =
    when (this) {
        VkButton.Size.Small -> ButtonSize.Small
        VkButton.Size.Medium -> ButtonSize.Medium
        VkButton.Size.Large -> ButtonSize.Large
    }

/**
 * The view Mode maps to ButtonStyle by matching names, not to ButtonAppearance.
 */
internal fun VkButton.Mode.toButtonStyle(): ButtonStyle =
    when (this) {
        VkButton.Mode.Primary -> ButtonStyle.Primary
        VkButton.Mode.Secondary -> ButtonStyle.Secondary
        VkButton.Mode.Tertiary -> ButtonStyle.Tertiary
        VkButton.Mode.Outline -> ButtonStyle.Outline
        VkButton.Mode.Link -> ButtonStyle.Link
    }
