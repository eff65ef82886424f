package com.vk.core.compose.component.internal

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.material.Surface as MaterialSurface

/** Draws [content] on a [shape] filled with [color], with an optional border and elevation. */
@Composable
internal fun Surface(
    modifier: Modifier,
    shape: Shape,
    color: Color,
    contentColor: Color,
    border: BorderStroke?,
    elevation: Dp,
    content: @Composable () -> Unit,
) = MaterialSurface(modifier, shape, color, contentColor, border, elevation, content)

/** [Surface] that calls [onClick] and shows [indication] inside its shape while [enabled]. */
@Composable
internal fun ClickableSurface(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    shape: Shape,
    color: Color,
    contentColor: Color,
    border: BorderStroke?,
    elevation: Dp,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    contentDescription: String?,
    content: @Composable () -> Unit,
) = MaterialSurface(modifier, shape, color, contentColor, border, elevation) {
    Box(
        Modifier
            .clickable(interactionSource, indication, enabled, onClick = onClick)
            .semantics { if (contentDescription != null) this.contentDescription = contentDescription },
        propagateMinConstraints = true,
    ) { content() }
}
