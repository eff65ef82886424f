/*
 * Renders a story's call-to-action panel: a title row with a close icon, a horizontal strip of
 * selectable thumbnails, a card of share and favorite actions, and a separate delete action. Ctas
 * collects the view model's story, selection, favorite and loading flows. Only a Success story
 * draws the panel; any other state draws a placeholder and may trigger a reload. buildStoryItems
 * fills the strip from the story header's content, reading each card's selected and favorite flags
 * by list index and sending taps to the view model. Delete goes through a confirmation dialog
 * whose visibility is a remembered flag that showDeleteConfirm and hideDeleteConfirm switch.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas

import app.branetix.icons.Like24
import app.branetix.icons.ShareExternal24
import app.cloud.colors.LocalCloudColors
import buttons2.NegativeMenuIconButton
import buttons2.PrimaryMenuIconButton
import filled.Like24Filled
import resources.Drawables
import resources.Plurals
import resources.Strings
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import state.Resource
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.data.network.models.Thumb
import ru.pelraro.cloud.stories.utils.isVkInstalled

/**
 * The callbacks take no arguments, so nothing about the current selection is passed from here to
 * the caller. isDialog only changes the outer layout, not which actions appear.
 */
@Composable
internal fun Ctas(
    initialIndex: Int,
    viewModel: CtaStoriesViewModel,
    isDialog: Boolean,
    onShareClick: () -> Unit,
    onShareVkClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    val uiState = viewModel.storyStateFlow.collectAsState()
    if (uiState.value is Resource.Success) {
        // The non-null assertion relies on the Success check above, so this assumes a Success
        // resource always carries data.
        val story = uiState.value.data()!!
        val showDeleteConfirmDialog = remember { mutableStateOf(false) }
        // initialIndex is read only when the state is first remembered, so a later change to it
        // does not scroll the strip.
        val lazyListState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex)
        val selectedItems = viewModel.selectedIndicesFlow.collectAsState()
        val favoriteItems = viewModel.favoriteIndicesFlow.collectAsState()
        val isCopying = viewModel.loadingStateFlow.collectAsState()
        // Share, VK share and delete are disabled while this is false; favorite also requires that
        // no copy is in progress.
        val isAnySelected = selectedItems.value.isNotEmpty()
        // The cast throws if the header is any other subtype. The title below also asserts
        // bottomTitle non-null, so a Success story must have a RichHeader with a bottom title.
        val header = story.header as StoryItemDTO.RichStoryItem.RichHeader
        val ctasModifier = Modifier.wrapContentHeight()
        Column(modifier = (if (isDialog) {
            // Shown as a fixed-width card when hosted in a dialog
            ctasModifier
                .width(540.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(20.dp)
                )
        } else {
            ctasModifier.fillMaxWidth()
        }).testTag("ctas"))
        {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(16.dp)
            ) {
                // The weight lets the title take the width left after the close icon, so a long
                // two-line title never pushes the icon out of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = header.bottomTitle!!,
                        maxLines = 2,
                        style = LocalCloudTextStyles.current.title
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }
                Box(modifier = Modifier) {
                    Image(
                        painter = painterResource(id = Drawables.close),
                        contentDescription = "close",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable(
                                onClick = {
                                    onCloseClick()
                                })
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            LazyRow(
                state = lazyListState,
                contentPadding = PaddingValues(horizontal = 8.dp)
            ) {
                // The State holders are passed instead of their values, so each item reads the
                // sets inside its own content and updates when a selection changes.
                buildStoryItems(story, selectedItems, favoriteItems, viewModel, this)
            }
            Spacer(modifier = Modifier.height(20.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 8.dp)
                    .testTag("ctas_buttons")
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            color = LocalCloudColors.current.background.card,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(vertical = 8.dp),
                )
                {
                    // The plural form follows the selected count; for example, with 3 cards
                    // selected it uses the "other" quantity, and with none selected the button
                    // stays disabled.
                    val shareText: String = pluralStringResource(Plurals.shareSelected, selectedItems.value.size)
                    PrimaryMenuIconButton(
                        icon = VkUiIcons.Outlined.ShareExternal24,
                        text = shareText,
                        enabled = isAnySelected,
                        onClick = onShareClick,
                    )
                    // The VK share row is left out entirely, rather than disabled, when
                    // isVkInstalled reports false for the current context.
                    if (isVkInstalled(LocalContext.current)) {
                        PrimaryMenuIconButton(
                            iconRes = Drawables.shareVk,
                            textRes = Strings.shareVk,
                            enabled = isAnySelected,
                            onClick = onShareVkClick,
                        )
                    }
                    // Label and icon follow viewModel.isAllSelectedFavorite(), a plain call, so they
                    // only update when something else triggers recomposition.
                    PrimaryMenuIconButton(
                        icon = if (viewModel.isAllSelectedFavorite()) VkUiIcons.IconsHolder.Like24Filled else VkUiIcons.Outlined.Like24,
                        textRes = if (viewModel.isAllSelectedFavorite()) Strings.removeFavorite else Strings.addFavorite,
                        enabled = !isCopying.value && isAnySelected,
                        onClick = onFavoriteClick,
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 8.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            color = LocalCloudColors.current.background.card,
                            shape = RoundedCornerShape(12.dp)
                        )
                ) {
                    // Tapping delete never calls onDeleteClick directly; it only raises the
                    // confirmation flag, and DeleteDialog gets the real callback.
                    NegativeMenuIconButton(
                        iconRes = Drawables.delete,
                        titleRes = Strings.delete,
                        enabled = isAnySelected,
                        onClick = { showDeleteConfirm(showDeleteConfirmDialog) },
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
        }
        // The dialog is composed next to the panel, not inside the Column, so it is not clipped by
        // the panel's width or background.
        if (showDeleteConfirmDialog.value) {
            DeleteDialog(
                viewModel,
                onDeleteClick,
                { hideDeleteConfirm(showDeleteConfirmDialog) }
            )
        }
    } else {
        // A failed load is retried once while the placeholder is shown
        val isRetried = remember { mutableStateOf(false) }
        // isRetried is remembered inside this branch only. When the story reaches Success it is
        // forgotten, so a later Failure after that can retry again.
        if (uiState.value is Resource.Failure && !isRetried.value) {
            // updateData() runs from an effect at most once per time the placeholder is shown,
            // so later recompositions that still see Failure do not issue another reload.
            LaunchedEffect(Unit) {
                // The flag is set before the reload call so the next recomposition no longer meets
                // the retry condition, even if updateData reports Failure again.
                isRetried.value = true
                viewModel.updateData()
            }
        }
        CtaStoriesPlaceholder()
    }
}

/**
 * Adds one SelectableImageCard per entry of the header content to the given LazyRow scope, using
 * each card's low-quality vertical thumbnail.
 */
private fun buildStoryItems(
    story: StoryItemDTO,
    selectedCardIndexes: State<Set<Int>>,
    favoriteCardIndexes: State<Set<Int>>,
    viewModel: CtaStoriesViewModel,
    scope: LazyListScope,
) {
    val content = story.header.content
    // Selection and favorites are tracked by position in content. If the list is reordered or
    // shortened, the stored indices point at other cards or at none.
    scope.itemsIndexed(
        items = content,
        itemContent = { index, item ->
            val thumb = item.getThumbUrl(Thumb.Quality.LOW_VERTICAL)
            SelectableImageCard(
                thumb,
                selectedCardIndexes.value.contains(index),
                favoriteCardIndexes.value.contains(index),
                { viewModel.toggleSelection(index) },
            )
        }
    )
}

/**
 * The guard makes repeated taps harmless: a second tap while the dialog is open writes nothing, so
 * it causes no extra state change.
 */
private fun showDeleteConfirm(
    showDeleteConfirmDialog: MutableState<Boolean>
) {
    if (!showDeleteConfirmDialog.value) {
        showDeleteConfirmDialog.value = true
    }
}

private fun hideDeleteConfirm(
    showDeleteConfirmDialog: MutableState<Boolean>
) {
    // DeleteDialog's dismiss path calls this to close the dialog; the selection in the view model
    // is left as it is.
    showDeleteConfirmDialog.value = false
}
