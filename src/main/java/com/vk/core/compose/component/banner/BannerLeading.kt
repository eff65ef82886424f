package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.component.semantics.SemanticsConfiguration

/**
 * Leading slot of a notification banner, drawn by [VkNotificationBanner] before the middle content.
 */
sealed interface BannerLeading {

    @Composable
    fun Content(modifier: Modifier)

    sealed interface NotificationIcon : BannerLeading {
        companion object {
            @Composable
            operator fun invoke(
                icon: Painter,
                iconColor: Color = Color.Unspecified,
                iconSize: DpSize = DpSize.Unspecified,
                iconContentDescription: String? = null,
                semanticsConfiguration: SemanticsConfiguration? = null,
            ): NotificationIcon = remember(icon, iconColor, iconSize, iconContentDescription, semanticsConfiguration)
        }
    }
}
