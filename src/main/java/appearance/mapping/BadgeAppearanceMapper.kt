/*
 * Converts view-system badge appearances into their Compose counterparts, one branch per
 * predefined design or lego design value.
 */
package appearance.mapping

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.vk.core.compose.component.defaults.BadgeAppearance
import com.vk.core.view.components.badge.VkBadge

/**
 * The Context is used only by the custom branch; the predefined values map one-to-one by name and
 * ignore it.
 */
internal fun VkBadge.Appearance.toBadgeAppearance(context: Context): BadgeAppearance {
    return when (this) {
        VkBadge.Appearance.Design.Accent -> BadgeAppearance.Design.Accent
        VkBadge.Appearance.Design.Neutral -> BadgeAppearance.Design.Neutral
        VkBadge.Appearance.Design.AccentGreen -> BadgeAppearance.Design.AccentGreen
        VkBadge.Appearance.Design.AccentRed -> BadgeAppearance.Design.AccentRed
        VkBadge.Appearance.Design.Contrast -> BadgeAppearance.Design.Contrast
        VkBadge.Appearance.LegoDesign.High -> BadgeAppearance.LegoDesign.High
        VkBadge.Appearance.LegoDesign.Low -> BadgeAppearance.LegoDesign.Low
        VkBadge.Appearance.LegoDesign.Medium -> BadgeAppearance.LegoDesign.Medium
        is VkBadge.Appearance.Custom -> {
            // The custom colour is resolved against the given Context at call time, then wrapped
            // as a Compose Color.
            BadgeAppearance.CustomColor(color = Color(color.getColor(context)))
        }
    }
}
