package ru.pelraro.cloud.uikit.cloudui.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Popup

/**
 * Tooltip in a plain popup: back press, an outside click and the close button all call
 * onDismissRequest.
 */
@Composable
fun CloudTooltipPopup(
    mode: CloudTooltipMode,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Popup(onDismissRequest = onDismissRequest) {
        TooltipContent(mode = mode, onDismiss = onDismissRequest, content = content)
    }
}
