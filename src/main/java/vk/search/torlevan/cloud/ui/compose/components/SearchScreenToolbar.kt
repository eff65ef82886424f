/*
 * Builds the search screen's top app bar in Compose and switches it between a plain title, a
 * multiselect count and a filter-mode header. SearchScreenToolbar reads the multiselect controller
 * from a composition local and gets a default title from setupTitle. When filtering is on, it
 * replaces that title and the navigation painter with the ones setupToolbar picks from the search
 * result type. The title and painter go into ToolbarTitle and ToolbarNavigationIcon, while the
 * actions slot shows either a grid toggle or, during a non-empty multiselect, the share, download
 * and overflow buttons of SearchToolbarMenu. Every click goes up as a string resource id through
 * onMenuItemInMultiselectClicked, and the caller owns the dropdown's open state through
 * isDropdownMenuExpanded and onChangeDropdownMenu.
 */
package vk.search.torlevan.cloud.ui.compose.components

import app.actionsconfig.ActionsConfig
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.search.compose.getSearchInjectorLocal as LocalSearchInjector
import multiselectlocal.LocalMultiselectMetadata
import app.resourceids.Drawables
import app.resourceids.FilterLabels
import search.filters2.SearchResultsState
import app.ui.theme2.LocalSearchColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.multiselect.MultiselectController
import vk.search.torlevan.cloud.utils.containsOnlyFiles

/**
 * Selection, title and menu visibility are recomputed on every recomposition from the
 * composition-local controller, so the caller must feed back the dropdown state and handle the
 * label ids it receives. The title's spinner is switched by isLoading, not by isFilterEnabled.
 */
@Composable
fun SearchScreenToolbar(
    modifier : Modifier,
    state : SearchResultsState,
    toolbarText: String?,
    isFilterEnabled: Boolean,
    isToolbarSearchVisible: Boolean,
    isListView: Boolean,
    isLoading : Boolean,
    isDropdownMenuExpanded: Boolean,
    onMenuItemInMultiselectClicked: (Int) -> Unit,
    onChangeDropdownMenu: (Boolean) -> Unit,
    navigationOnClick: () -> Unit,
) {
    // The controller comes from LocalMultiselectMetadata, so this composable must sit under a
    // provider of that local; the four selection queries below all read this one controller.
    val multiselectController = LocalMultiselectMetadata.current.controller
    val selectedItems = multiselectController.getSelectedSet()
    val unselectedItems = multiselectController.getUnselectedItems()
    val selectedOnlyItems = multiselectController.getSelectedItems()
    val hasOneSelectedFile = multiselectController.hasSingleSelection()
    // Starts as the multiselect-based title; it is a var because filter mode overwrites it below.
    var toolbarTitle = setupTitle(
        multiselectController = multiselectController,
        searchResultsState = state,
        selectedItems = selectedItems
    )

    // Stays null outside filter mode, which makes ToolbarNavigationIcon fall back to its own
    // choice of back icon.
    var painter: Painter? = null
    if (isFilterEnabled) {

        // Called only in filter mode, and its title and painter replace setupTitle's; e.g. a
        // Success FILES state holding a ResultFilesList turns the title into update_filters even
        // while items are selected.
        val toolbarData = setupToolbar(
            searchResultsState = state,
            isToolbarSearchVisible = isToolbarSearchVisible,
        )
        toolbarTitle = toolbarData.first
        painter = toolbarData.second

    }

    // Fixed 44dp height with zero elevation; the background comes from the search colour scheme
    // local.
    TopAppBar(
        modifier = modifier
            .height(44.dp)
            .padding(horizontal = 6.dp)
            .fillMaxWidth(),
        title = {

            ToolbarTitle(
                isFilterEnabled = isLoading,
                toolbarText = toolbarTitle,
                selectedItems = multiselectController.getSelectedSet()
            )

        },
        navigationIcon = {

            // Кнопка навигации в тулбаре
            ToolbarNavigationIcon(
                navigationOnClick = navigationOnClick,
                painter = painter,
                isFilterEnabled = isToolbarSearchVisible
            )

        },

        actions = {

            val isActionFilesVisible = selectedItems.isEmpty() && LocalSearchInjector.current.gridFilesEnabled
            val hasSearchResultsWithWidgets = hasSearchResultsWithWidgets(state)
            if (
                isActionFilesVisible &&
                hasSearchResultsWithWidgets
            ) {

                // The label id is also the click payload, so the caller tells the two directions
                // apart: grid_on is sent while in list view, grid_off otherwise.
                val actionLabel = if (isListView) FilterLabels.grid_on else FilterLabels.grid_off
                IconButton(
                    onClick = { onMenuItemInMultiselectClicked(actionLabel) },
                    modifier = Modifier.testTag("MenuGridButtonTag"),
                    content = {

                        Icon(
                            painter = painterResource(if (isListView) Drawables.tree_view_solid else Drawables.tree_view_reg),
                            contentDescription = stringResource(actionLabel)
                        )
                    }
                )
            }

            // Кнопки мультивыбора в тулбаре (поделиться, скачать, меню)
            if (
                selectedItems.isNotEmpty() &&
                multiselectController.isMultiselectActive()
            ) {

                // Reached only when the selection is non-empty and multiselect is active;
                // hasSelectedItems here carries the dropdown-expanded flag, so the overflow menu
                // opens only after the caller flips isDropdownMenuExpanded in response to
                // onChangeDropdownMenu(true).
                SearchToolbarMenu(
                    hasOneSelectedFile = hasOneSelectedFile,
                    onMenuItemInMultiselectClicked = onMenuItemInMultiselectClicked,
                    onChangeDropdownMenu = onChangeDropdownMenu,
                    toolbarText = toolbarText,
                    hasSelectedItems = isDropdownMenuExpanded,
                    unselectedItems = unselectedItems,
                    selectedOnlyItems = selectedOnlyItems,
                    actionsConfig = LocalSearchInjector.current.getActionsConfig()
                )

            }
        },
        backgroundColor = LocalSearchColors.current.background.colorBackground,
        elevation = 0.dp
    )

}

/**
 * A non-null painter always wins; otherwise isFilterEnabled picks toolbar_search_back over the
 * plain arrow_back. Every tap goes to navigationOnClick whatever icon is shown.
 */
@Composable
fun ToolbarNavigationIcon(navigationOnClick: () -> Unit, painter: Painter?, isFilterEnabled: Boolean,) {

    IconButton(
        onClick = navigationOnClick,
        modifier = Modifier.testTag("NavigateUp"),
        content = {

            Image(
                painter = painter ?: painterResource(if (isFilterEnabled) Drawables.toolbar_search_back else Drawables.arrow_back),
                contentDescription = stringResource(FilterLabels.back)
            )
        }
    )

}

/**
 * When the flag is true, shows a 16dp spinner with the fixed filters label shifted 18dp right;
 * otherwise shows the selected count or the given text, shifted 8dp left.
 */
@Composable
fun ToolbarTitle(isFilterEnabled: Boolean, toolbarText: String, selectedItems: Set<SearchResultUi.File>?) {

    if (isFilterEnabled) {

        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = LocalSearchColors.current.main.colorAccent,
            strokeWidth = 2.dp
        )
        Text(
            modifier = Modifier.offset(x = 18.dp),
            text = stringResource(FilterLabels.filters),
            style = LocalCloudTextStyles.current.toolbarTitle
        )

    } else {

        // selectedItems wins over toolbarText whenever it holds at least one element; a null or
        // empty set falls back to the text.
        Text(
            modifier = Modifier
                .offset(x = (-8).dp)
                .testTag("SelectedItemsCountTag"),
            text = selectedCountText(toolbarText = toolbarText, selectedItems = selectedItems),
            style = LocalCloudTextStyles.current.toolbarTitle
        )

    }

}

/**
 * Draws the action icons and then the dropdown, whose visibility comes from hasSelectedItems. A
 * null actionsConfig or multiselectActions turns off share and download, but the overflow button
 * and its delete entry still appear.
 */
@Composable
private fun SearchToolbarMenu(hasOneSelectedFile: Boolean?, onMenuItemInMultiselectClicked: (Int) -> Unit, onChangeDropdownMenu: (Boolean) -> Unit, toolbarText: String?, hasSelectedItems: Boolean, unselectedItems: List<SearchResultUi.File>?, selectedOnlyItems: List<SearchResultUi.File>?, actionsConfig: ActionsConfig?) {

    // Получение флагов из конфига
    val hasShareAction = actionsConfig?.multiselectActions?.hasShare ?: false
    val hasDownloadAction = actionsConfig?.multiselectActions?.hasDownload ?: false

    // Вызов кнопок 'поделиться' и 'скачать'
    if (hasOneSelectedFile == true && hasShareAction) {

        // Share is offered only for exactly one selected file; a null hasOneSelectedFile counts as
        // false.
        IconButton(
            onClick = { onMenuItemInMultiselectClicked(FilterLabels.toolbar_share) },
            content = { Icon(painter = painterResource(Drawables.share), contentDescription = stringResource(FilterLabels.toolbar_share)) }
        )

    }

    // Download has no selection-count condition, so it shows for any selection size when its flag
    // is set.
    if (hasDownloadAction) {

        IconButton(
            onClick = { onMenuItemInMultiselectClicked(FilterLabels.toolbar_download) },
            modifier = Modifier.testTag("MenuDownloadToButtonTag"),
            content = {
                Icon(
                    painter = painterResource(Drawables.download),
                    contentDescription = stringResource(FilterLabels.toolbar_download)
                )
            }
        )

    }

    // Вызов дропдаун меню
    IconButton(
        onClick = { onChangeDropdownMenu(true) },
        modifier = Modifier.testTag("DropdownMenuButtonTag"),
        content = { Icon(imageVector = Icons.Default.MoreVert, contentDescription = null) }
    )

    SearchToolbarDropdownMenu(
        onMenuItemInMultiselectClicked = onMenuItemInMultiselectClicked,
        onChangeDropdownMenu = onChangeDropdownMenu,
        toolbarText = toolbarText,
        hasSelectedItems = hasSelectedItems,
        unselectedItems = unselectedItems,
        selectedOnlyItems = selectedOnlyItems,
        hasOneSelectedFile = hasOneSelectedFile,
        actionsConfig = actionsConfig
    )

}

/**
 * Each entry reports its own title string id through onMenuItemInMultiselectClicked; the ids
 * captured below are what the caller has to match against.
 */
@Composable
private fun SearchToolbarDropdownMenu(
    onMenuItemInMultiselectClicked: (Int) -> Unit,
    onChangeDropdownMenu: (Boolean) -> Unit,
    toolbarText : String?,
    hasSelectedItems: Boolean,
    unselectedItems: List<SearchResultUi.File>?,
    selectedOnlyItems: List<SearchResultUi.File>?,
    hasOneSelectedFile : Boolean?,
    actionsConfig: ActionsConfig?,
) {

    // Delete has no config flag, so it is listed whenever the menu is expanded.
    val deleteItem = FilterLabels.delete_title
    val restoreItem = FilterLabels.restore_title
    val archiveItem = FilterLabels.archive_title
    val moveItem = FilterLabels.move_title
    val copyItem = FilterLabels.copy_title
    val favoritesItem = FilterLabels.favorites_title
    val selectAllItem = FilterLabels.select_all_title

    // Получение флагов из конфига
    val hasDroppedMenuAction = actionsConfig?.multiselectActions?.hasDroppedMenu ?: false
    // Each flag defaults to false when actionsConfig or its multiselectActions is null, which
    // hides the matching entry.
    val hasRestoreAction = actionsConfig?.multiselectActions?.hasRestore ?: false
    val hasArchiveAction = actionsConfig?.multiselectActions?.hasArchive ?: false
    val hasMoveAction = actionsConfig?.multiselectActions?.hasMove ?: false
    val hasCopyAction = actionsConfig?.multiselectActions?.hasCopy ?: false
    val hasSelectAllAction = actionsConfig?.multiselectActions?.hasSelectAll ?: false

    // Opening is controlled entirely by the caller. Dismissing only requests false and relies on
    // the caller to update hasSelectedItems. The width is forced to 200dp and the menu is shifted
    // 16dp left.
    DropdownMenu(
        expanded = hasSelectedItems,
        onDismissRequest = { onChangeDropdownMenu(false) },
        offset = DpOffset(-16.dp, 0.dp),
        modifier = Modifier.requiredWidth(200.dp)
    ) {

        // Удалить.
        DropdownMenuItem(
            onClick = { onMenuItemInMultiselectClicked(deleteItem) }
        ) { Text(text = stringResource(deleteItem)) }

        // Восстановить
        if (toolbarText == "/" && hasRestoreAction) {

            // Restore appears only when toolbarText is exactly "/" and hasRestore is set.
            DropdownMenuItem(
                onClick = { onMenuItemInMultiselectClicked(restoreItem) }
            ) {
                // The toolbarText compared in the restore and move guards is the caller's raw
                // value passed through SearchScreenToolbar, not the title computed by setupTitle
                // or setupToolbar.
                Text(text = stringResource(restoreItem))
            }
        }

        // Архивировать.
        if (hasOneSelectedFile == true && hasArchiveAction) {

            // The archive entry appears for a single selection when hasArchive is set.
            DropdownMenuItem(
                onClick = { onMenuItemInMultiselectClicked(archiveItem) }
            ) { Text(text = stringResource(archiveItem)) }

        }

        // Переместить
        if (toolbarText == "/" && hasMoveAction) {

            // The move entry appears when toolbarText is "/" and hasMove is set.
            DropdownMenuItem(
                onClick = { onMenuItemInMultiselectClicked(moveItem) }
            ) { Text(text = stringResource(moveItem)) }
        }

        // Копировать.
        if (
            !unselectedItems.isNullOrEmpty() &&
            selectedOnlyItems.isNullOrEmpty() &&
            hasCopyAction
        ) {
            // The copy entry needs a non-empty unselected list, an empty or null selected-only
            // list, and hasCopy.
            DropdownMenuItem(
                onClick = { onMenuItemInMultiselectClicked(copyItem) }
            ) { Text(text = stringResource(copyItem)) }

        }

        // Добавить в избранное.
        if (hasOneSelectedFile == true && hasCopyAction) {

            // Shown for a single selected file when hasCopy is set; no separate favorites flag is
            // read.
            DropdownMenuItem(
                onClick = { onMenuItemInMultiselectClicked(favoritesItem) }
            ) { Text(text = stringResource(favoritesItem)) }

        }

        // Выделить все.
        if (hasSelectAllAction) {

            // Select all depends only on its config flag, not on how many items are already
            // selected.
            DropdownMenuItem(
                onClick = { onMenuItemInMultiselectClicked(selectAllItem) }
            ) { Text(text = stringResource(selectAllItem)) }

        }

    }

}

/**
 * Example: a set of three files gives "3", while null or an empty set returns toolbarText
 * unchanged.
 */
fun selectedCountText(toolbarText: String, selectedItems: Set<SearchResultUi.File>?): String {

    return if (!selectedItems.isNullOrEmpty()) selectedItems.size.toString() else toolbarText

}

private fun hasSearchResultsWithWidgets(state : SearchResultsState): Boolean {
    // True when at least one item is a SearchResultTitle, and the grid toggle appears only then;
    // e.g. a list of only File items gives false.
    return state.items.filterIsInstance<SearchResultUi.SearchResultTitle>().isNotEmpty()
}

/**
 * Composable only because the fallback title needs stringResource. The first branch wins, so an
 * inactive multiselect on a non-zero Success state gives an empty title even with items selected.
 * Examples: Success FULL with multiselect inactive gives ""; ZERO_SEARCH with two selected gives
 * "2"; a non-Success state with nothing selected gives titleUpdate.
 */
@Composable
private fun setupTitle(
    multiselectController: MultiselectController?,
    searchResultsState: SearchResultsState,
    selectedItems: Set<SearchResultUi.File>,
): String {

    var toolbarText : String
    // A null controller, active multiselect or any non-Success state makes this false.
    val isEmptyToolbarTitle = multiselectController != null &&
            !multiselectController.isMultiselectActive() &&
            (searchResultsState is SearchResultsState.Success &&
                    searchResultsState.resultType != SearchResultType.ZERO_SEARCH)

    if (isEmptyToolbarTitle) {

        toolbarText = ""

    } else if (!selectedItems.isNullOrEmpty()) {

        // Reached when the blank-title case fails and something is selected; e.g. three files
        // during active multiselect give "3".
        toolbarText = selectedItems.size.toString()

    } else {

        toolbarText = stringResource(FilterLabels.titleUpdate)

    }

    return toolbarText

}

/**
 * Returns the title, navigation painter and a filter flag. The painter is never null, so in filter
 * mode the navigation icon always uses it. The defaults set below are kept unchanged for any
 * non-Success state.
 */
@Composable
private fun setupToolbar(
    searchResultsState: SearchResultsState,
    isToolbarSearchVisible: Boolean,
): Triple<String, Painter, Boolean>  {

    var isFilterEnabled = false
    var toolbarText = stringResource(FilterLabels.titleUpdate)
    // The default icon follows isToolbarSearchVisible: the check icon when the search bar is
    // visible, the back arrow otherwise.
    var painter = if (isToolbarSearchVisible) {

        painterResource(Drawables.toolbar_check)

    } else {

        painterResource(Drawables.arrow_back)

    }

    when (searchResultsState) {

        is SearchResultsState.Success -> {

            when (searchResultsState.resultType) {

                // All three file result types share one branch.
                SearchResultType.FILES_CONTENT,
                SearchResultType.FILES_NAME,
                SearchResultType.FILES -> {

                    painter = painterResource(Drawables.toolbar_check)

                    // The title becomes update_filters only if some item is a ResultFilesList;
                    // e.g. a FILES result holding only titles gets an empty title.
                    toolbarText = if (searchResultsState.items.filterIsInstance<SearchResultUi.ResultFilesList>().isNotEmpty()) {

                        stringResource(FilterLabels.update_filters)

                    } else {
                        ""
                    }

                    isFilterEnabled = true

                }

                // The only Success type here that leaves the flag false; it forces the back arrow
                // whether or not the search bar is visible.
                SearchResultType.ZERO_SEARCH -> {

                    painter = painterResource(Drawables.arrow_back)
                    toolbarText = stringResource(FilterLabels.titleUpdate)

                }

                // There are three outcomes. If containsOnlyFiles() holds, the icon is the check
                // and the title is blank. If the list is non-empty and its first item is not a
                // SearchResultTitle, the icon is the check and the title is update_filters.
                // Otherwise the defaults stay, so e.g. [Title, File] keeps titleUpdate and the
                // visibility-based painter.
                SearchResultType.FULL -> {

                    if (searchResultsState.containsOnlyFiles()) {

                        painter = painterResource(Drawables.toolbar_check)
                        toolbarText = ""

                    } else if (
                        searchResultsState.items.isNotEmpty() &&
                        searchResultsState.items[0] !is SearchResultUi.SearchResultTitle
                    ) {

                        painter = painterResource(Drawables.toolbar_check)
                        toolbarText = stringResource(FilterLabels.update_filters)

                    }

                    isFilterEnabled = true

                }
                // These types keep the default painter but switch the title to update_filters.
                SearchResultType.ATTRACTIONS, SearchResultType.PEOPLE, SearchResultType.OBJECTS -> {
                    isFilterEnabled = true
                    toolbarText = stringResource(FilterLabels.update_filters)
                }
                else -> {
                    // Any other Success type keeps the default title and painter and only sets the
                    // flag.
                    isFilterEnabled = true
                }
            }
        }
        else -> {}
    }

    // The Triple's order is title, painter, flag; SearchScreenToolbar reads them as first and
    // second.
    return Triple(
        first = toolbarText,
        second = painter,
        third = isFilterEnabled
    )

}
