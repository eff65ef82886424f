/*
 * A generic dropdown selector: the caller draws the current choice through selectedItemFactory,
 * and tapping it calls onClick and opens a Material 3 menu listing itemsProvider.items. Each entry
 * is drawn by dropdownItemFactory, and choosing one reports it through onItemSelected and closes
 * the menu. The open flag and the measured anchor and menu widths are remembered state kept inside
 * the composable.
 */
package data.items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

@Composable
fun <T> Spinner(
    modifier: Modifier = Modifier,
    dropdownModifier: Modifier = Modifier,
    itemsProvider: ItemSource<T>,
    selectedItem: T,
    onItemSelected: (T) -> Unit,
    selectedItemFactory: @Composable (Modifier, T, Boolean) -> Unit,
    dropdownItemFactory: @Composable (T) -> Unit,
    dropdownOffset: DpOffset = DpOffset.Zero,
    shape: Shape = RoundedCornerShape(12.dp),
    shadowElevation: Dp = 2.dp,
    containerColor: Color,
    onClick: () -> Unit,
    matchMenuWidth: Boolean = false
) {
    // Set true only by the anchor click, and false by dismissal or by picking an entry.
    var expanded by remember { mutableStateOf(false) }
    var anchorWidth by remember { mutableStateOf(0.dp) }
    // Both widths start at 0.dp and are filled in by onGloballyPositioned after layout, so the
    // end-alignment offset only becomes correct once both have been measured.
    var menuWidth by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    Box(modifier = modifier.onGloballyPositioned { anchorWidth = with(density) { it.size.width.toDp() } }) {
        // With indication null no ripple is drawn; selectedItemFactory must apply this modifier,
        // or taps never open the menu.
        val clickModifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {
                onClick()
                expanded = true
            }
        )

        selectedItemFactory(
            clickModifier,
            selectedItem,
            expanded
        )

        // When enabled, shifts the menu so its end edge lines up with the anchor's end edge
        val alignOffset = if (matchMenuWidth) DpOffset(anchorWidth - menuWidth, 0.dp) else DpOffset.Zero

        // With matchMenuWidth, an anchor of 200.dp and a menu of 120.dp add 80.dp to
        // dropdownOffset's x.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = dropdownModifier.onGloballyPositioned { menuWidth = with(density) { it.size.width.toDp() } },
            offset = dropdownOffset + alignOffset,
            shape = shape,
            containerColor = containerColor,
            shadowElevation = shadowElevation
        ) {
            // The click handler reads items[index] again when tapped instead of using the captured
            // item.
            itemsProvider.items.forEachIndexed { index, item ->
                DropdownMenuItem(
                    text = { dropdownItemFactory(item) },
                    onClick = {
                        onItemSelected(itemsProvider.items[index])
                        expanded = false
                    }
                )
            }
        }
    }
}
