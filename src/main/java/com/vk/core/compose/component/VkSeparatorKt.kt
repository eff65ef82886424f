/*
 * Draws a separator line. VkSeparator delegates to VkColumnSpacingSeparator with top padding off.
 * That function gives an outer box a fixed width, can pad its top, and centres inside it a
 * full-width line whose height and colour SeparatorDefaults picks from dpi and appearance.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.defaults.SeparatorAppearance
import com.vk.core.compose.component.defaults.SeparatorDpi
import com.vk.core.compose.generated.VkDimens
import app.compose.defaults.SeparatorDefaults

/**
 * A separator line.
 *
 * Use [appearance] plus [dpi] to select the separator token.
 */
@Composable
public fun VkSeparator(
    dpi: SeparatorDpi,
    appearance: SeparatorAppearance,
    modifier: Modifier = Modifier,
) {
    VkColumnSpacingSeparator(
        dpi = dpi,
        appearance = appearance,
        addTopPadding = false,
        modifier = modifier,
    )
}

/**
 * A separator sized by [dp], or by the default size when [dp] is `null`.
 * [addTopPadding] adds the column spacing from [VkDimens].
 */
@Composable
public fun VkColumnSpacingSeparator(
    dpi: SeparatorDpi,
    appearance: SeparatorAppearance,
    addTopPadding: Boolean,
    modifier: Modifier = Modifier,
    dp: Dp? = null,
) {
    val width = dp ?: SeparatorDefaults.width()
    // Width is set before the optional padding, so the top padding adds height to the box without
    // changing its width.
    val paddedModifier = modifier
        .width(width)
        .then(
            if (addTopPadding) {
                Modifier.padding(top = VkDimens.columnSpacing)
            } else {
                // The bare Modifier leaves the chain unchanged.
                Modifier
            }
        )

    // Minimum constraints are not passed down, so the line keeps its token height rather than
    // stretching to the box's minimum height. TopCenter places it directly under any top padding.
    Box(
        modifier = paddedModifier,
        contentAlignment = Alignment.TopCenter,
        propagateMinConstraints = false
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(SeparatorDefaults.height(dpi))
                .background(color = SeparatorDefaults.color(appearance, dpi))
        )
    }
}
