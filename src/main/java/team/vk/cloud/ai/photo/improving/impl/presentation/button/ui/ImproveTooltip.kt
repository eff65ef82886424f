/*
 * Shows the improving tooltip as a bottom-centered tooltip surface with the themed tooltip
 * background, no padding or elevation, and a width capped at 340 dp. Dismissing it calls
 * onDismiss.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.button.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltipMode
import ru.pelraro.cloud.uikit.cloudui.compose.components.TooltipSurface

@Composable
fun ImproveTooltip(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TooltipSurface(
        tooltipMode = CloudTooltipMode.BOTTOM_CENTER,
        containerColor = LocalCloudColors.current.background.tooltip,
        onDismissRequest = onDismiss,
        contentPadding = PaddingValues(all = 0.dp),
        elevation = 0.dp,
        modifier = modifier.widthIn(max = 340.dp),
        content = ImproveTooltipSingletons.tooltipContent,
    )
}
