package com.vk.core.compose.component.defaults

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme

/**
 * Resolves badge padding, shape and color for whichever design system VkTheme currently reports,
 * so one BadgeAppearance value works under both Lego and Milkshake.
 */
object VkBadgeDefaults {

    /** Стандартные размеры паддинга */
    val padding = 6.dp

    /** Внешний вид Badge на любом размере. */
    val shape = CircleShape

    /** Внешний вид капсулы */
    private val capsuleShape = CircleShape

    //region colors

    /**
     * Получаем цвет для бейджа в зависимости от проектного значения
     */
    @ReadOnlyComposable
    @Composable
    fun color(appearance: BadgeAppearance): Color {
        // Для дизайна Lego
        return if (VkTheme.isLego) {
            // Every appearance family gets a Lego color: Design values are mapped across, and
            // CustomColor passes its own color through unchanged.
            when (appearance) {
                BadgeAppearance.LegoDesign.High -> VkTheme.colors.accent.Red
                BadgeAppearance.LegoDesign.Medium -> VkTheme.colors.icon.iconPrimary
                BadgeAppearance.LegoDesign.Low -> VkTheme.colors.icon.iconSecondary
                is BadgeAppearance.Design -> appearance.getLegoColorThroughMilkshake()
                is BadgeAppearance.CustomColor -> appearance.color
            }
        }
        // Для дизайна Milkshake
        else {
            // As in the Lego branch, a CustomColor passes its own color through unchanged.
            when (appearance) {
                BadgeAppearance.Design.Accent -> VkTheme.colors.background.backgroundTertiary
                BadgeAppearance.Design.Neutral -> VkTheme.colors.icon.iconSecondary
                BadgeAppearance.Design.AccentGreen -> VkTheme.colors.accent.Green
                BadgeAppearance.Design.AccentRed -> VkTheme.colors.accent.Red
                BadgeAppearance.Design.Contrast -> VkTheme.colors.background.backgroundInverse
                is BadgeAppearance.LegoDesign -> appearance.getMilkshakeColorThroughLego()
                is BadgeAppearance.CustomColor -> appearance.color
            }
        }
    }

    /**
     * Получаем цвет бейджа через проектные значения.
     * Используется только для Milkshake design. Значения подбираются из Lego.
     */
    @ReadOnlyComposable
    @Composable
    private fun BadgeAppearance.LegoDesign.getMilkshakeColorThroughLego(): Color {
        // Medium and Low both collapse to the tertiary surface color, so they look identical under
        // Milkshake.
        return when (this) {
            BadgeAppearance.LegoDesign.High -> VkTheme.colors.accent.Red
            BadgeAppearance.LegoDesign.Medium -> VkTheme.colors.background.backgroundTertiary
            BadgeAppearance.LegoDesign.Low -> VkTheme.colors.background.backgroundTertiary
        }
    }

    /**
     * Получаем цвет бейджа через проектные значения.
     * Используется только для Lego design. Значения подбираются из Milkshake.
     */
    @ReadOnlyComposable
    @Composable
    private fun BadgeAppearance.Design.getLegoColorThroughMilkshake(): Color {
        // Neutral, AccentGreen and Contrast all become the secondary icon color under Lego; only
        // Accent and AccentRed stay distinct.
        return when (this) {
            BadgeAppearance.Design.Accent -> VkTheme.colors.icon.iconPrimary
            BadgeAppearance.Design.Neutral -> VkTheme.colors.icon.iconSecondary
            BadgeAppearance.Design.AccentGreen -> VkTheme.colors.icon.iconSecondary
            BadgeAppearance.Design.AccentRed -> VkTheme.colors.accent.Red
            BadgeAppearance.Design.Contrast -> VkTheme.colors.icon.iconSecondary
        }
    }
    //endregion
}
