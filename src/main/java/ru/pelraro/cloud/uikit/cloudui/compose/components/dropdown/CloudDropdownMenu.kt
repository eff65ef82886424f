/*
 * Shows an icon button that opens a dropdown with one row per `itemData` entry. Each row is
 * labelled with the entry's key, and tapping it closes the menu and then runs the entry's lambda.
 * Open and closed state lives in one remembered `MutableState` that the small helpers below read
 * and write. The rows come from a second remembered state, a copy of the map's entries taken at
 * first composition and taken again each time the menu opens.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.dropdown

import app.cloud.colors.LocalCloudColors
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import mainScreenCommunicationStateUseCase.TextDefaults2

@Composable
fun CloudDropdownMenu(
    itemData: Map<String, () -> Unit>,
    modifier: Modifier = Modifier,
) {
    val isMenuExpanded = remember { mutableStateOf(false) }
    // `remember` has no key, so a new `itemData` passed on recomposition is not shown until the
    // effect below copies it on the next opening.
    val items = remember { mutableStateOf(itemData.entries.toList()) }

    Box(modifier = modifier) {
        // Toggles the flag, so tapping while the menu is open closes it.
        IconButton(
            onClick = { toggleExpanded(isMenuExpanded) },
            content = DropdownComposableSingletons.iconLambda,
        )

        DropdownMenu(
            expanded = isExpanded(isMenuExpanded),
            onDismissRequest = { collapseMenu(isMenuExpanded) },
            containerColor = LocalCloudColors.current.surfaceColors.menuContainer(),
            content = { populateItems(items, isMenuExpanded, this) },
        )
    }

    // Refresh the shown items from the latest data whenever the menu opens
    LaunchedEffect(isExpanded(isMenuExpanded)) {
        // The effect also restarts when the menu closes, because its key changes to false; this
        // check skips the copy in that case.
        if (isExpanded(isMenuExpanded)) {
            items.value = itemData.entries.toList()
        }
    }
}

private fun isExpanded(state: MutableState<Boolean>): Boolean = state.value

private fun setExpanded(state: MutableState<Boolean>, expanded: Boolean) {
    state.value = expanded
}

private fun toggleExpanded(state: MutableState<Boolean>) {
    setExpanded(state, !isExpanded(state))
}

private fun collapseMenu(state: MutableState<Boolean>) {
    setExpanded(state, false)
}

@Composable
private fun populateItems(
    items: MutableState<List<Map.Entry<String, () -> Unit>>>,
    isMenuExpanded: MutableState<Boolean>,
    scope: ColumnScope,
) {
    // Rows follow the entry order of the map, so a two-entry map gives two rows in that order.
    items.value.forEach { entry ->
        DropdownMenuItem(
            text = { renderItemLabel(entry.key) },
            onClick = { selectItem(entry.value, isMenuExpanded) },
        )
    }
}

@Composable
private fun renderItemLabel(name: String) {
    // `maxLines = 1` keeps each row on a single line.
    Text(
        text = name,
        style = LocalCloudTextStyles.current.menuItem(),
        overflow = TextDefaults2.Companion.labelOverflow(),
        maxLines = 1,
    )
}

private fun selectItem(action: () -> Unit, isMenuExpanded: MutableState<Boolean>) {
    // The menu is marked closed before the action runs, so it stays closed even if the action
    // throws.
    collapseMenu(isMenuExpanded)
    action()
}
