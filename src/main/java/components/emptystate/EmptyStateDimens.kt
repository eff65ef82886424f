/*
 * Fixed spacing and size values shared by the empty-state feature cells and their surrounding
 * column.
 */
package components.emptystate

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

internal object EmptyStateDimens {
    val horizontalPadding = 20.dp
    val spacing = 13.dp
    /**
     * End inset of 80dp is wider than the 70dp illustration.
     */
    val cellPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 80.dp, bottom = 12.dp)
    val iconTextSpacing = 4.dp
    val verticalPadding = 4.dp
    val iconWidth = 70.dp
    val iconHeight = 100.dp

    val dividerThickness = 1.dp
}
