/*
 * Renders a story's call-to-action panel from the view model's story state. On success it shows
 * the header title with a close button, a horizontally scrolling row of selectable thumbnails, and
 * cards of share, favorite and delete buttons. Selection, "wow" marks and a pending-favorite flag
 * arrive as separate state flows, so the buttons' enabled state and the share label's plural form
 * follow the current selection. Tapping a thumbnail calls viewModel.toggleItem, and the action
 * buttons forward to the caller's callbacks, except delete, which first opens a confirmation
 * dialog held in local state. Any state other than success shows a loader.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas

import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.l2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import buttons.PrimaryMenuIconButtonWithRes
import buttons.PrimaryMenuIconButtonWithText
import buttons.PrimaryMenuIconButtonWithVector
import buttons.negativeMenuIconButton

import app.branetix.icons.Like24
import app.branetix.icons.ShareExternal24
import vkiconsholder.Liked24

import resources.R

import strings.getString

import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.data.network.models.Thumb
import ru.pelraro.cloud.stories.utils.isVkInstalled
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

import state.Resource

/**
 * startedFrom sets the thumbnail row's first visible index. bottomSheet switches between a
 * fixed-width card rounded on all corners and a full-width panel rounded only at the top.
 */
@Composable
fun Ctas(
    startedFrom: Int,
    viewModel: CtaStoriesViewModel,
    bottomSheet: Boolean,
    onShareClick: () -> Unit,
    onShareVkClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // Each new emission of the story state recomposes this function, and the when below picks a
    // branch from it.
    val state by viewModel.storyState().collectAsState()

    when (val data = state) {
        is Resource.Success -> {
            // This flag is remembered inside the Success branch only, so it is dropped and starts
            // again as false whenever the state leaves Success and later returns.
            val smState = remember { mutableStateOf(false) }

            // A Success is expected to carry a non-null StoryItemDTO; otherwise the !! or the cast
            // throws during composition.
            val dto = data.dataOrNull()!! as StoryItemDTO
            // The start index is used only when the list state is first created, so a later change
            // to startedFrom does not scroll the row.
            val listState = rememberLazyListState(startedFrom)
            val selectedIndices by viewModel.selectedItems().collectAsState()
            val wowIndices by viewModel.wowItems().collectAsState()
            val staticPending by viewModel.favoritePending().collectAsState()
            // Both empty and hasSelection come from the same selection set. The favorite button
            // also checks staticPending, so it is disabled while a favorite request is pending.
            val empty = selectedIndices.isEmpty()
            // The header must be a RichHeader with a non-null bottomTitle, which the title Text
            // below force-unwraps.
            val header = dto.header as StoryItemDTO.RichStoryItem.RichHeader
            val hasSelection = !empty
            val baseModifier = Modifier.wrapContentHeight()
            // With bottomSheet the panel is 540dp wide with every corner rounded by 20dp. Without
            // it the panel fills the width and its bottom corners stay square.
            val ctasModifier = if (bottomSheet) {
                baseModifier
                    .width(540.dp)
                    .background(
                        color = LocalCloudColors.current.background.sheet,
                        shape = RoundedCornerShape(20.dp)
                    )
            } else {
                baseModifier
                    .fillMaxWidth()
                    .background(
                        color = LocalCloudColors.current.background.sheet,
                        shape = RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp
                        )
                    )
            }
            Column(
                modifier = ctasModifier.testTag("ctas"),
            ) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(16.dp)
                ) {
                    // The title column takes the width left after the 16dp spacer and the close
                    // button, so a long title wraps to at most two lines instead of pushing the
                    // button aside.
                    Column(Modifier.weight(1f)) {
                        Text(
                            text = header.bottomTitle!!,
                            color = LocalCloudColors.current.text.primary,
                            maxLines = 2,
                            style = LocalCloudTextStyles.current.title
                        )
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                    // The false value for l2_2.d() is provided only around the close button, so
                    // the rest of the panel keeps whatever value it inherits.
                    CompositionLocalProvider(
                        l2_2.d() provides false
                    ) {
                        IconButton(
                            onClick = { onCloseClick() },
                            modifier = Modifier
                                .align(Alignment.Top)
                                .testTag("CTAS_DISMISS_BUTTON_TEST_TAG")
                        ) {
                            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                        }
                    }
                }

                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Cards are keyed by position in header.content, and both index sets hold
                    // those positions. For example, with selectedIndices {0, 2}, the first and
                    // third cards render as selected.
                    itemsIndexed(dto.header.content) { idx, element ->
                        SelectableImageCard(
                            url = element.getThumbUrl(Thumb.Quality.LOW_VERTICAL),
                            selected = idx in selectedIndices,
                            loved = idx in wowIndices,
                            onSelect = {
                                viewModel.toggleItem(idx)
                            }
                        )
                    }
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
                            .padding(vertical = 8.dp)
                    ) {
                        // The plural resource is resolved with the selection size. For example,
                        // three selected items pick the form for 3, while zero still renders the
                        // label with the button disabled.
                        PrimaryMenuIconButtonWithText(
                            icon = VkUiIcons.Outlined.ShareExternal24,
                            text = getString(R.plurals.ctas_share, selectedIndices.size),
                            enabled = hasSelection,
                            onClick = onShareClick
                        )

                        val context = LocalContext.current
                        // The VK share button exists only when isVkInstalled reports true for the
                        // current context, and the check is repeated on every recomposition of
                        // this block.
                        if (context.isVkInstalled()) {
                            PrimaryMenuIconButtonWithRes(
                                icon = R.drawable.ctas_share_vk,
                                text = R.string.ctas_share_vk,
                                enabled = hasSelection,
                                onClick = onShareVkClick
                            )
                        }
                        // The icon and the label branch on the same isFavorite() call, so a liked
                        // icon always pairs with the remove text and an outlined icon with the add
                        // text.
                        PrimaryMenuIconButtonWithVector(
                            icon = if (viewModel.isFavorite()) {
                                VkUiIcons.IconsHolder.Liked24
                            } else {
                                VkUiIcons.Outlined.Like24
                            },
                            text = if (viewModel.isFavorite()) {
                                R.string.ctas_remove_from_favorites
                            } else {
                                R.string.ctas_add_to_favorites
                            },
                            enabled = !staticPending && !empty,
                            onClick = onFavoriteClick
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
                        // Delete does not call onDeleteClick directly; it only raises smState,
                        // which opens the confirmation dialog below.
                        negativeMenuIconButton(
                            icon = R.drawable.ctas_delete,
                            text = R.string.ctas_delete,
                            enabled = hasSelection
                        ) {
                            // The guard writes the flag only when it is not already set, so
                            // repeated taps while the dialog is open leave the state unchanged.
                            if (!smState.value) {
                                smState.value = true
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
            }
            // The dialog is composed outside the panel's Column but inside the Success branch. It
            // receives onDeleteClick along with a dismiss lambda that clears the flag so the
            // dialog closes.
            if (smState.value) {
                DeleteSelectedDialog(viewModel, onDeleteClick) {
                    smState.value = false
                }
            }
        }
        else -> {
            if (data is Resource.Failure) {
                // A Failure triggers reload() from an effect keyed on that failure, so it runs
                // once per failure rather than on every recomposition. The loader stays on
                // screen until a Success arrives.
                LaunchedEffect(data) {
                    viewModel.reload()
                }
            }
            // Loading and Failure both show the same loader; only a Failure additionally starts
            // the reload effect above.
            CtasLoader()
        }
    }
}
