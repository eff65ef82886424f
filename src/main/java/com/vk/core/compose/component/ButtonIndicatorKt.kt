package com.vk.core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vk.core.tool.view.vkblur.BlurSource
import backdropblur.toLayerBlurSource
import com.vk.core.compose.component.defaults.BadgeStyle

/**
 * Renders a button indicator for the given [indicator] style.
 *
 * Each [BadgeStyle] variant produces the matching indicator:
 * - [BadgeStyle.None] → nothing is rendered.
 * - [BadgeStyle.Counter] → [VkCounterAppearance].
 * - [BadgeStyle.Badge] → [VkBadge].
 * - [BadgeStyle.ContentBadge] → [contentBadge].
 *   A non-`null` [blurSource] is converted with [toLayerBlurSource] and passed to the content badge.
 */
@Composable
fun ButtonIndicatorContent(
    indicator: BadgeStyle,
    modifier: Modifier = Modifier,
    blurSource: BlurSource? = null,
) {
    // The branch set must stay exhaustive over BadgeStyle; a new variant fails to compile here
    // until it gets a branch.
    when (indicator) {
        // None emits nothing, so the caller's modifier is dropped and no layout space is taken.
        BadgeStyle.None -> Unit
        is BadgeStyle.Counter -> {
            VkCounter(
                value = indicator.count,
                size = indicator.size,
                appearance = indicator.appearance,
                mode = indicator.mode,
                modifier = modifier,
            )
        }
        is BadgeStyle.Badge -> {
            // The badge gets only the modifier and appearance; no size or mode from the style
            // reaches it.
            VkBadge(
                appearance = indicator.appearance,
                modifier = modifier,
            )
        }
        is BadgeStyle.ContentBadge -> {
            // Only the content badge receives the blur source; counter and badge variants ignore
            // it even when non-null.
            contentBadge(
                size = indicator.size,
                mode = indicator.mode,
                appearance = indicator.appearance,
                modifier = modifier,
                leadingIcon = indicator.icon,
                leadingIconTint = indicator.iconTint,
                text = indicator.text,
                trailingIcon = indicator.trailingIcon,
                trailingIconTint = indicator.trailingIconTint,
                capsule = indicator.capsule,
                blurSource = blurSource?.toLayerBlurSource(),
            )
        }
    }
}
