package com.vk.core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * An icon button: [content] centred in a clickable box with a bounded press ripple.
 */
@Composable
fun VkIconButton(
    onClick: () -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    ComponentIconButton(
        modifier = modifier,
        onClick = onClick,
        content = content,
    )
}
