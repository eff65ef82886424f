/*
 * Provides two themed surface composables that forward to the internal Surface and
 * ClickableSurface. Both default to a rectangle shape, the theme background color, primary text as
 * the content color, no border and zero elevation.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.Indication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.internal.ClickableSurface
import com.vk.core.compose.component.internal.Surface
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.theme.createRippleIndication

/**
 * Non-clickable variant. Every parameter is passed by position, in the same order, to Surface.
 */
@Composable
fun VkSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = VkTheme.colors.background.background,
    contentColor: Color = VkTheme.colors.text.textPrimary,
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit,
) = Surface(modifier, shape, color, contentColor, border, elevation, content)

/**
 * Clickable variant. Unless one is supplied, the interaction source is remembered at the call site
 * and the indication is the theme ripple. In the ClickableSurface call, enabled moves to follow
 * modifier.
 */
@Composable
fun VkSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = VkTheme.colors.background.background,
    contentColor: Color = VkTheme.colors.text.textPrimary,
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication? = createRippleIndication(),
    enabled: Boolean = true,
    contentDescription: String? = null,
    content: @Composable () -> Unit,
) = ClickableSurface(onClick, modifier, enabled, shape, color, contentColor, border, elevation, interactionSource, indication, contentDescription, content)
