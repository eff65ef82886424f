/*
 * Describes an icon used as banner content, with either an explicit tint or one derived from a
 * notification appearance. The secondary constructor maps the appearance to a color token and
 * passes the other values through to the primary constructor, leaving the semantics configuration
 * null.
 */
package com.vk.core.view.components.banner

import android.util.Size
import com.vk.core.compose.generated.VkColorToken
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.IconTint
import com.vk.core.view.model.IconTints
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.text.TextSource

sealed interface BannerContent {

    data class Icon(
        val icon: IconModel,
        val iconTint: IconTint? = null,
        val iconSize: Size? = null,
        val iconDescription: TextSource? = null,
        val semanticsConfiguration: SemanticsConfiguration? = null,
    ) : BannerContent {
        /**
         * Example: Appearance.Warning produces IconTints(VkColorToken.IconWarning) as the tint.
         * Neutral uses the secondary icon color.
         */
        constructor(
            icon: IconModel,
            appearance: VkBanner.Notification.Appearance,
            iconSize: Size? = null,
            iconDescription: TextSource? = null,
        ) : this(
            icon = icon,
            iconTint = appearance.toIconTint(),
            iconSize = iconSize,
            iconDescription = iconDescription,
        )

        private companion object {
            // The when has no else branch, so a new appearance value will not compile until a
            // branch is added here.
            fun VkBanner.Notification.Appearance.toIconTint(): IconTint = when (this) {
                VkBanner.Notification.Appearance.Neutral ->
                    IconTints(VkColorToken.IconSecondary)

                VkBanner.Notification.Appearance.Warning ->
                    IconTints(VkColorToken.IconWarning)

                VkBanner.Notification.Appearance.Negative ->
                    IconTints(VkColorToken.IconNegative)

                VkBanner.Notification.Appearance.Positive ->
                    IconTints(VkColorToken.IconPositive)
            }
        }
    }
}
