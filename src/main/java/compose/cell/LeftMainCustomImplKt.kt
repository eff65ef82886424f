/*
 * Remembers one custom slot per call site and replaces its content lambda on each recomposition,
 * so the newest lambda is drawn.
 */
package compose.cell

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Modifier

@Composable
public fun SideSlot.Custom.CustomCompanion.remember(
    content: @Composable (ColumnScope.(modifier: Modifier) -> Unit),
): SideSlot.Custom {
    return androidx.compose.runtime.remember {
        LeftMainCustomImpl(content = content)
    }.apply {
        this.content = content
    }
}
