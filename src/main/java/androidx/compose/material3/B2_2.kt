package androidx.compose.material3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The icon button of the Material 3 components: [content] in a clickable, enabled icon button with
 * the default colours.
 */
object B2_2 {

    @Composable
    fun h(
        onClick: () -> Unit,
        modifier: Modifier,
        content: @Composable () -> Unit,
    ) {
        IconButton(
            onClick = onClick,
            modifier = modifier,
            content = content,
        )
    }
}
