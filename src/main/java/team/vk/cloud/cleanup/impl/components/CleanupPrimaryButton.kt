package team.vk.cloud.cleanup.impl.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The screen's primary button: the large text button, always enabled. */
@Composable
internal fun CleanupButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CleanupLargeTextButton(text = text, onClick = onClick, modifier = modifier)
}
