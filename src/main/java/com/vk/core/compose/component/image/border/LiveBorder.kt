/*
 * Builds a ColorBorder with a gap, taking its color from the theme's live palette when
 * VkTheme.isLego() is true and from a fixed ARGB constant otherwise.
 */
package com.vk.core.compose.component.image.border

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.theme.VkTheme

@Suppress("MagicNumber")
@Composable
fun LiveBorder(configuration: SemanticsConfiguration? = null): ColorBorder {
    val color = if (VkTheme.isLego()) {
        VkTheme.colors.live().border()
    } else {
        Color(0xFFE6457A)
    }
    return ColorBorder(color = color, withGap = true, configuration = configuration)
}
