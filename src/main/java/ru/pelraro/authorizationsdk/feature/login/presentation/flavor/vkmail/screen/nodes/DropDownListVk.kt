/*
 * Shows login suggestions in a dropdown that is open only while the given SuggestionsList has
 * items. Each item becomes a full-width row, and clicking a row hands that item's text back
 * through selectedString. Closing is left to the caller through onDismissList; once the list is
 * empty, the menu collapses.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import com.vk.core.compose.theme.VkTheme
import modifiers.withItemState
import ru.pelraro.authorizationsdk.ui.kit.dropdown.nopadding.DropdownMenuNoPaddingVertical
import app.auth.email3.SuggestionsList

/**
 * enable and clickedItem play no part in the layout; they are only passed on to withItemState for
 * every row.
 */
@Composable
fun DropDownListVk(
    dropdownOptions: SuggestionsList,
    onDismissList: () -> Unit,
    selectedString: (String) -> Unit,
    modifier: Modifier = Modifier,
    enable: Boolean = false,
    clickedItem: String = ""
) {

    // The positional true is matched by its place in DropdownMenuNoPaddingVertical's parameter
    // list. focusable = false keeps the popup from taking input focus, and the offset moves the
    // menu 4 dp down from its anchor.
    DropdownMenuNoPaddingVertical(
        expanded = dropdownOptions.items.isNotEmpty(),
        onDismissRequest = onDismissList,
        modifier = modifier.background(VkTheme.colors.background.content()),
        offset = DpOffset(0.dp, 4.dp),
        true,
        properties = PopupProperties(focusable = false),
    ) {
        // Rows keep list order, one per entry, each 44 dp high. Duplicate strings give duplicate
        // rows, and clicking either one reports the same text.
        dropdownOptions.items.forEach { item ->
            DropdownMenuItem(
                text = {
                    Text(
                        text = item,
                        modifier = Modifier.wrapContentWidth().align(Alignment.Start),
                        color = VkTheme.colors.text.primary(),
                        style = VkTheme.typography.body.semiBold()
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .withItemState(enable, clickedItem),
                onClick = { selectedString.invoke(item) }
            )
        }
    }
}
