/*
 * Shows one centered promo string in the theme's promo style and picks its line limit from the
 * height the parent allows. A pixel size read from the style divides the box's maximum height, and
 * the result is held between 1 and 3 lines.
 */
package com.vk.core.compose.component.onboarding

import androidx.compose.foundation.layout.B
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.isSpecified
import com.vk.core.compose.component.VkTextLego
import com.vk.core.compose.theme.VkTheme
import textmode.TextMode

/**
 * Onboarding promo text.
 * Limits lines to what fits the available height (1..3) using constraints.
 */
@Composable
public fun VkOnboardingPromoTextLego(
    text: String,
    modifier: Modifier = Modifier,
) {
    val style = VkTheme.typography.promoText()
    // The value from t() is converted to pixels with the current density only when it is
    // specified; otherwise 0 is used, which later forces the three-line fallback.
    val lineHeightPx = style.textStyle.t().let { fontSize ->
        if (fontSize.isSpecified) {
            LocalDensity.current.run { fontSize.toPx() }
        } else {
            0f
        }
    }
    // Example: with lineHeightPx 32, a max height of 100 gives 101 / 32 = 3.15, so 3 lines; 40
    // gives 1.28, so 1; 10 gives 0.34, which truncates to 0 and is raised to 1.
    BoxWithConstraints(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // As many lines as fit into a bounded height, between 1 and 3
        val maxLines = if (constraints.hasBoundedHeight && lineHeightPx > 0f) {
            ((constraints.maxHeight + 1) / lineHeightPx).toInt().coerceIn(1, 3)
        } else {
            // With unbounded height or no usable pixel size no limit can be computed, so the
            // maximum of 3 applies.
            3
        }
        VkTextLego(
            text = AnnotatedString(text),
            modifier = Modifier.fillMaxWidth().B(
                unbounded = true,
            ),
            style = style,
            color = VkTheme.colors.text.textPrimary,
            maxLines = maxLines,
            textMode = TextMode.standard(),
        )
    }
}
