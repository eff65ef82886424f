/*
 * Renders a filters bottom sheet with a header (title and close button), a scrolling list of
 * filter blocks and an optional apply button. FilterBottomSheet stacks these in one column that is
 * nearly the screen's height. Taps on filters, apply and clear go to the caller through callbacks.
 * The header and the apply button each launch the sheet's hide in their own composition-bound
 * coroutine scope. Closing from the header clears filters only when none are applied, while
 * applying calls the apply callback and then hides the sheet.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme2.localSearchColors
import search.filters2.FilterBlock
import kotlinx.coroutines.launch
import app.resourceids.FilterLabels
import theme.textstyles.LocalCloudTextStyles as localCloudTextStyles
import vk.search.torlevan.cloud.ui.models.FilterBlockType

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun FilterBottomSheet(
    state: ModalBottomSheetState,
    filters: List<FilterBlock>,
    applied: Boolean,
    showApplyButton: Boolean,
    onFilterClicked: (FilterBlock.Filter, Int, FilterBlockType) -> Unit,
    onApplyFiltersClicked: () -> Unit,
    onClearFilterClicked: () -> Unit,
    onFiltersStateChanged: (Boolean) -> Unit,
) {
    // The height is the screen height in dp minus 10dp, so an 800dp-tall screen gives a 790dp
    // column.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .height(LocalConfiguration.current.screenHeightDp.dp - 10.dp)
            .background(
                localSearchColors.current.background.sheet,
                shape = RoundedCornerShape(20.dp)
            )
    ) {
        FiltersSheetHeader(
            state = state,
            applied = applied,
            onClearFilterClicked = onClearFilterClicked,
            onFiltersStateChanged = onFiltersStateChanged
        )

        // weight(1f) gives the list whatever height is left after the header and the optional
        // apply button, so the list scrolls above a button that stays at the bottom.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(bottom = 4.dp)
        ) {
            // The outer Column's scope is passed in so that list items can call the ColumnScope
            // overload of AnimatedVisibility, which the lazy item content does not provide on its
            // own.
            buildFiltersList(
                filters = filters,
                columnScope = this@Column,
                onFilterClicked = onFilterClicked
            )
        }
        // When this is false, the list runs down to the sheet's bottom edge, less its 4dp bottom
        // padding.
        if (showApplyButton) {
            FiltersApplyButton(onApplyFiltersClicked, state)
        }
    }
}


/**
 * As a LazyListScope extension it can only be called from a lazy list's content block, and each
 * FilterBlock becomes exactly one item.
 */
private fun LazyListScope.buildFiltersList(
    filters: List<FilterBlock>,
    columnScope: ColumnScope,
    onFilterClicked: (FilterBlock.Filter, Int, FilterBlockType) -> Unit
) {
    // Each block is keyed by its position in filters, so a slot keeps its remembered state
    // only while blocks keep their order.
    itemsIndexed(
        items = filters,
        key = { index, _ -> index },
        itemContent = { _, filterEntity ->
            columnScope.AnimatedVisibility(
                visible = filterEntity.isBlockVisible,
                enter = expandVertically(animationSpec = tween(200)),
                exit = shrinkVertically(animationSpec = tween(200))
            ) {
                // A hidden block keeps its item slot; AnimatedVisibility collapses it over 200 ms
                // instead of removing it from the list.
                FiltersBlock(modifier = Modifier, filtersBlock = filterEntity, onFilterClicked = onFilterClicked)
            }
        }
    )
}

/**
 * There is no ripple because the indication is null, so switching to the pressed accent colour is
 * the only visual feedback for a press.
 */
@Composable
internal fun FiltersApplyButton(onApplyFiltersClicked: () -> Unit, state: ModalBottomSheetState) {
    val scope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    // Reading this state during composition recomposes the button whenever a press starts or ends
    // on the shared interaction source.
    val isPressed = interactionSource.collectIsPressedAsState()
    val backgroundColor = if (isPressed.value) {
        localSearchColors.current.main.colorAccentPressed
    } else {
        localSearchColors.current.main.colorAccent
    }
    // Background and clickable are applied before the vertical padding, so they cover the full
    // 44dp box. The 12dp top and bottom padding then leaves 44 − 24 = 20dp of height for the text.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(44.dp)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(12.dp),
            )
            .clickable(interactionSource, null) {
                // The callback runs synchronously before the hide animation is launched, so it
                // runs while the sheet is still shown; hide suspends, so it needs the coroutine
                // scope.
                onApplyFiltersClicked()
                scope.launch {
                    state.hide()
                }
            }
            .padding(vertical = 12.dp)
            .testTag("FiltersApplyButton")
    ) {
        Text(
            text = stringResource(FilterLabels.applyFilters),
            modifier = Modifier.align(Alignment.Center),
            textAlign = TextAlign.Center,
            style = localCloudTextStyles.current.button.copy(
                color = localSearchColors.current.main.colorContrast
            ),
        )
    }

}

/**
 * The title's weight(1f) takes all the spare width, which pushes the close button to the end, and
 * maxLines = 1 keeps the row one line tall.
 */
@Composable
internal fun FiltersSheetHeader(
    state: ModalBottomSheetState,
    applied: Boolean,
    onClearFilterClicked: () -> Unit,
    onFiltersStateChanged: (Boolean) -> Unit,
) {
    val scope = rememberCoroutineScope()
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(FilterLabels.filtersTitle),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp)
                .weight(1f)
                .align(Alignment.CenterVertically)
                .testTag("FiltersSheetHeader"),
            maxLines = 1,
            style = localCloudTextStyles.current.title
        )
        IconButton(
            onClick = {
                scope.launch {
                    // All three steps run in order inside one coroutine: clear first, only when
                    // nothing is applied, then report the closed state, then suspend until the
                    // hide finishes.
                    if (applied.not()) { onClearFilterClicked() }
                    onFiltersStateChanged(false)
                    state.hide()
                }
            },
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .testTag("FiltersCloseButton"),
            content = { Icon(imageVector = Icons.Default.Close, contentDescription = null) }
        )
    }
}
