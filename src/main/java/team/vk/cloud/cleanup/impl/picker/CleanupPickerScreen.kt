/*
 * Renders the cleanup media picker in Compose. Non-content states get a loading skeleton; content
 * gets a media grid with a selection toggle, a sort button, a sort bottom sheet and a delete
 * toolbar. The public entry point chooses a layout from the state. The content composable turns
 * user actions into CleanupPickerEvent values sent to onEvent, and most of its click handlers are
 * debounced. Sheet visibility lives in local sheet state, while the chosen sort option comes back
 * through state. The delete toolbar's measured height is kept locally and fed back to the grid as
 * top padding while items are selected.
 */
package team.vk.cloud.cleanup.impl.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bottombar.mediaTypeLabel
import common.CleanupPickerDeleteToolbar
import icons.CleanupIcons
import icons.Icons
import icons.Sort
import app.resources.StringIds
import app.cleanup.typography.LocalCleanupColors
import app.cleanup.typography.LocalCleanupShapes
import app.cleanup.typography.LocalCleanupTypography
import team.vk.cloud.cleanup.impl.components.rememberDebouncedClick
import team.vk.cloud.cleanup.impl.components.rememberDebouncedParamClick
import team.vk.cloud.cleanup.impl.components.CleanupNavBar
import team.vk.cloud.cleanup.impl.format.CleanupSizeFormatter
import team.vk.cloud.cleanup.impl.picker.CleanupPickerContract.SortOption
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType
import kotlinx.coroutines.launch

@Composable
fun CleanupPickerScreen(
    state: CleanupPickerState,
    isSelecting: Boolean,
    hasSelection: Boolean,
    onBackClick: () -> Unit,
    onEvent: (CleanupPickerEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Loading, SnapshotError and Close all show the same skeleton with only a back button. Only
    // Content shows the grid and its controls.
    when (state) {
        CleanupPickerState.Loading,
        CleanupPickerState.SnapshotError,
        is CleanupPickerState.Close,
        -> CleanupPickerLoading(
            onBackClick = onBackClick,
            modifier = modifier,
        )

        is CleanupPickerState.Content -> CleanupPickerContent(
            state = state,
            isSelecting = isSelecting,
            hasSelection = hasSelection,
            onBackClick = onBackClick,
            onEvent = onEvent,
            modifier = modifier,
        )
    }
}

@Composable
private fun CleanupPickerLoading(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalCleanupColors.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
            .testTag("cleanup_picker_root"),
    ) {
        CleanupNavBar(
            onBackClick = onBackClick,
            modifier = Modifier.statusBarsPadding(),
        )
        // weight(1f) gives the shimmer all the height left below the nav bar.
        CleanupPickerGridShimmer(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
        )
    }
}

@Composable
private fun CleanupPickerContent(
    state: CleanupPickerState.Content,
    isSelecting: Boolean,
    hasSelection: Boolean,
    onBackClick: () -> Unit,
    onEvent: (CleanupPickerEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val colors = LocalCleanupColors.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    // With skipHalfExpanded, show() opens the sheet fully instead of stopping at a half-expanded
    // state.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // Keyed on context and selectedSizeBytes, so the size string is formatted again only when the
    // selected byte total or the context changes.
    val totalSizeLabel = remember(context, state.selectedSizeBytes) {
        CleanupSizeFormatter.formatSize(context.resources, state.selectedSizeBytes)
    }

    val selectedTypeLabel = stringResource(mediaTypeLabel(state.type))
    // The count string takes the selected count and the total file count, e.g. 3 selected out of
    // 20 files passes 3 and 20.
    val selectedCountDetail = stringResource(
        StringIds.selectedCount,
        state.selectedCount,
        state.files.size,
    )
    // Stays 0 until the toolbar is first measured by onSizeChanged, so the first frame with a
    // selection has no padding. After a selection is cleared it keeps the last measured value, but
    // listPadding falls back to 0.dp.
    var toolbarHeightPx by remember { mutableIntStateOf(0) }
    // Keeps the grid content clear of the delete toolbar while items are selected.
    val listPadding = if (state.hasSelection) {
        // Converts pixels with the current density, e.g. 168 px at density 2.0 becomes 84.dp.
        with(density) { toolbarHeightPx.toDp() }
    } else {
        0.dp
    }

    // The hide runs in a coroutine, and the callback fires when that job completes. It is called
    // only if the sheet is no longer visible then, so an interrupted hide that leaves the sheet
    // open skips the callback.
    fun hideSortSheet(onHidden: () -> Unit = {}) {
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            if (!sheetState.isVisible) {
                onHidden()
            }
        }
    }

    // Picks the event from state.hasSelection: with a selection it resets it, and without one it
    // selects everything.
    val selectionToggleClicked = rememberDebouncedClick {
        if (state.hasSelection) {
            onEvent(CleanupPickerEvent.ResetSelectionClicked)
        } else {
            onEvent(CleanupPickerEvent.SelectAllClicked)
        }
    }
    // SortClicked is sent first, then the sheet is opened in the composition's scope, so the
    // opening animation is cancelled if this screen leaves the composition.
    val sortClicked = rememberDebouncedClick {
        onEvent(CleanupPickerEvent.SortClicked)
        scope.launch { sheetState.show() }
    }
    // The chosen option is reported only after the sheet has finished hiding, so SortSelected
    // arrives after the close animation rather than during it.
    val sortOptionClicked = rememberDebouncedParamClick { option: SortOption ->
        hideSortSheet {
            onEvent(CleanupPickerEvent.SortSelected(option))
        }
    }
    val errorClearedClicked = rememberDebouncedClick {
        onEvent(CleanupPickerEvent.ErrorCleared)
    }
    val sortSheetTitle = stringResource(state.type.sortSheetTitleRes)
    // Apply only closes the sheet and sends no event; the sort order changes only through option
    // selection.
    val applyClicked: () -> Unit = { hideSortSheet() }

    // The sheet wraps the whole screen content, and the caller's modifier is applied here rather
    // than to the inner Column.
    SortBottomSheet(
        state = sheetState,
        title = sortSheetTitle,
        selectedOption = state.sortOption,
        onOptionSelected = sortOptionClicked,
        onApplyClick = applyClicked,
        modifier = modifier.fillMaxSize(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.backgroundColor)
                .testTag("cleanup_picker_root"),
        ) {
            CleanupNavBar(
                onBackClick = onBackClick,
                modifier = Modifier.statusBarsPadding(),
                title = selectedCountDetail,
                actions = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        CleanupPickerSelectionButton(
                            hasSelection = state.hasSelection,
                            onClick = selectionToggleClicked,
                        )
                        // The badge appears whenever the sort order differs from NEW_FIRST.
                        CleanupPickerSortButton(
                            hasBadge = state.sortOption != SortOption.NEW_FIRST,
                            onClick = sortClicked,
                        )
                    }
                },
            )
            // The Box lets the delete toolbar overlay the grid, aligned to its bottom.
            Box(
                modifier = Modifier.weight(1f),
            ) {
                CleanupPickerGrid(
                    items = state.files,
                    selectedIds = state.selectedMediaIds,
                    sortOption = state.sortOption,
                    mediaType = state.type,
                    onItemClick = { it -> onEvent(CleanupPickerEvent.MediaClicked(it)) },
                    modifier = Modifier.fillMaxSize(),
                    topPadding = listPadding,
                )
                // The toolbar exists only while the state reports a selection. Without it,
                // onSizeChanged never runs and the stored height does not update.
                if (state.hasSelection) {
                    val selectedCountLabel = stringResource(StringIds.selectionCountLabel, totalSizeLabel)
                    // Keyed on onEvent, so the same lambda instance is kept until onEvent changes.
                    // It sends DeleteClicked.
                    val resetSelectionClicked = remember(onEvent) {
                        { onEvent(CleanupPickerEvent.DeleteClicked) }
                    }

                    // Arguments are passed by position, so their order must follow
                    // CleanupPickerDeleteToolbar's parameter list. The final modifier anchors the
                    // toolbar to the bottom and reports its size.
                    CleanupPickerDeleteToolbar(
                        selectedCountLabel,
                        !hasSelection,
                        selectedTypeLabel,
                        isSelecting,
                        errorClearedClicked,
                        resetSelectionClicked,
                        Modifier
                            .align(Alignment.BottomCenter)
                            .onSizeChanged {
                                // Writing the pixel height into state triggers a recomposition
                                // that recomputes listPadding.
                                toolbarHeightPx = it.height
                            },
                    )
                }
            }
        }
    }
}

@Composable
private fun CleanupPickerSelectionButton(
    hasSelection: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalCleanupColors.current
    val shapes = LocalCleanupShapes.current
    val typography = LocalCleanupTypography.current
    // The test tag switches with hasSelection, so tests can tell which action the button will
    // trigger.
    Box(
        modifier = Modifier
            .testTag(
                if (hasSelection) {
                    "cleanup_picker_toolbar_reset_selection_button"
                } else {
                    "cleanup_picker_toolbar_select_all_button"
                },
            )
            .clip(shapes.navButtonShape)
            .background(colors.surfaceColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        val label = stringResource(
            if (hasSelection) StringIds.resetSelection else StringIds.selectAll,
        )
        Text(
            text = label,
            color = colors.contentColor,
            maxLines = 1,
            style = typography.bannerButton,
        )
    }
}

@Composable
private fun CleanupPickerSortButton(
    hasBadge: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalCleanupColors.current
    val shapes = LocalCleanupShapes.current
    // TopEnd alignment places the badge over the top-right corner of the 36dp button.
    Box(
        modifier = Modifier.testTag("cleanup_picker_toolbar_sort_button"),
        contentAlignment = Alignment.TopEnd,
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(shapes.navButtonShape)
                .background(colors.surfaceColor)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Sort,
                contentDescription = stringResource(StringIds.sort),
                modifier = Modifier.size(20.dp),
                tint = colors.contentColor,
            )
        }
        if (hasBadge) {
            // A 9dp dot, shifted 1dp right and 2dp down from the corner.
            Box(
                modifier = Modifier
                    .testTag("cleanup_picker_toolbar_sort_badge")
                    .size(9.dp)
                    .offset(1.dp, 2.dp)
                    .drawBehind {
                        // Draws a ring in the background colour, then an accent fill whose radius
                        // is reduced by half the stroke width. At density 2, 9dp gives 18 px, so
                        // the radius is 9 px with a 2 px stroke. The stroke covers 8–10 px, and
                        // the fill of radius 8 px meets its inner edge, which separates the dot
                        // from the button.
                        val strokeWidth = 1.dp.toPx()
                        drawCircle(
                            color = colors.backgroundColor,
                            radius = size.minDimension / 2f,
                            style = Stroke(width = strokeWidth),
                        )
                        drawCircle(
                            color = colors.accentColor,
                            radius = size.minDimension / 2f - strokeWidth / 2f,
                        )
                    },
            )
        }
    }
}

/**
 * Maps each media type to its sort sheet title. The when has no else branch, so every
 * CleanupMediaType value needs its own case here.
 */
private val CleanupMediaType.sortSheetTitleRes: Int
    get() = when (this) {
        CleanupMediaType.PHOTO -> StringIds.sortPhotosTitle
        CleanupMediaType.VIDEO -> StringIds.sortVideosTitle
    }
