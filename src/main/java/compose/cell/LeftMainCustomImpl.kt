/*
 * Wraps caller-supplied column content as a custom side slot and keeps the content lambda in
 * Compose state so it can be swapped.
 */
package compose.cell

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.compose.defaults.cellDefaults

internal class LeftMainCustomImpl(
    content: @Composable ColumnScope.(modifier: Modifier) -> Unit,
) : SideSlot.Custom {

    var content: @Composable ColumnScope.(modifier: Modifier) -> Unit by mutableStateOf(
        value = content,
    )

    @Composable
    override fun ColumnScope.Content(modifier: Modifier) {
        // The caller's modifier is extended with the cell defaults' vertical padding before the
        // content receives it.
        content(modifier.padding(vertical = cellDefaults().verticalPadding()))
    }
}
