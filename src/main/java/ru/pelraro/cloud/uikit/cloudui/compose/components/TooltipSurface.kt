package ru.pelraro.cloud.uikit.cloudui.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The tooltip's shaped surface without a popup of its own, for hosts that already place it (such as
 * a tooltip box): the close button calls onDismissRequest.
 */
@Composable
fun TooltipSurface(
    tooltipMode: CloudTooltipMode,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color? = null,
    contentPadding: PaddingValues = PaddingValues(defaultPadding),
    elevation: Dp = 10.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    TooltipContent(
        mode = tooltipMode,
        modifier = modifier,
        padding = contentPadding,
        elevation = elevation,
        onDismiss = onDismissRequest,
        color = containerColor,
        content = content,
    )
}
