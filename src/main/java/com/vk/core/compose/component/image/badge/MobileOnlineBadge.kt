/*
 * Chooses an online badge implementation from the theme, using the Lego one when VkTheme.isLego is
 * true and the mobile Milkshake one otherwise, then forwards every OnlineBadge member to it.
 */
package com.vk.core.compose.component.image.badge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.theme.VkTheme

class MobileOnlineBadge private constructor(
    private val implementation: OnlineBadge
) : OnlineBadge by implementation {
    companion object {
        @Composable
        operator fun invoke(configuration: SemanticsConfiguration? = null): MobileOnlineBadge {
            val visualLegoD031 = VkTheme.isLego
            // The result is remembered per theme flag and configuration, so recomposition reuses
            // one instance until either changes.
            return remember(visualLegoD031, configuration) {
                val implementation = if (visualLegoD031) {
                    LegoOnlineBadge(configuration)
                } else {
                    MilkshakeMobileOnlineBadge(configuration)
                }

                MobileOnlineBadge(implementation)
            }
        }
    }
}
