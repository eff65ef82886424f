package team.vk.cloud.cleanup.impl.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The nav bar with [actions] at its end. */
@Composable
fun CleanupNavBar(
    actions: @Composable () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
) {
    CleanupNavBar(
        onBackClick = onBackClick,
        modifier = modifier,
        title = title,
        content = { actions() },
    )
}
