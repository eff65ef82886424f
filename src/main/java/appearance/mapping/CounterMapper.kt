/*
 * Maps view-system counter appearances and modes onto Compose counter defaults. Predefined
 * appearance and priority values map by name, and the custom appearance carries its text and
 * background colours across directly.
 */
package appearance.mapping

import androidx.compose.ui.graphics.Color
import com.vk.core.compose.component.defaults.CounterAppearance
import com.vk.core.compose.component.defaults.CounterMode
import com.vk.core.view.components.counter.VkCounter

/**
 * Unlike the badge mappers this takes no Context, because the custom colours are wrapped as stored
 * with no resource lookup.
 */
internal fun VkCounter.CounterAppearance.toCounterAppearance(): CounterAppearance =
    when (this) {
        VkCounter.CounterAppearance.Appearance.Accent -> CounterAppearance.Design.Accent
        VkCounter.CounterAppearance.Appearance.Neutral -> CounterAppearance.Design.Neutral
        VkCounter.CounterAppearance.Appearance.AccentGreen -> CounterAppearance.Design.AccentGreen
        VkCounter.CounterAppearance.Appearance.AccentRed -> CounterAppearance.Design.AccentRed
        VkCounter.CounterAppearance.Priority.High -> CounterAppearance.Priority.High
        VkCounter.CounterAppearance.Priority.Medium -> CounterAppearance.Priority.Medium
        VkCounter.CounterAppearance.Priority.Low -> CounterAppearance.Priority.Low
        is VkCounter.CounterAppearance.CustomAppearance -> CounterAppearance.Custom(
            textColor = Color(textColor),
            backgroundColor = Color(backgroundColor)
        )
    }

/**
 * Each of the three modes maps by name, with no fallback.
 */
internal fun VkCounter.Mode.toCounterMode(): CounterMode =
    when (this) {
        VkCounter.Mode.Primary -> CounterMode.Primary
        VkCounter.Mode.Contrast -> CounterMode.Contrast
        VkCounter.Mode.Tertiary -> CounterMode.Tertiary
    }
