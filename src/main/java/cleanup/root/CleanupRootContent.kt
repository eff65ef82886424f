/*
 * Declares a composable UI slot that receives a source string, click, dismiss and toggle callbacks
 * (no-ops by default), padding and a modifier.
 */
package cleanup.root

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface CleanupRootContent {

    @Composable
    fun Content(
        source: String,
        onClick: () -> Unit = {},
        onDismiss: () -> Unit = {},
        onToggle: (Boolean) -> Unit = {},
        contentPadding: PaddingValues = PaddingValues(),
        modifier: Modifier = Modifier,
    )
}
