/*
 * Renders the action panel for one story: it shows a loading indicator until the view model's
 * story state is Success, then draws the header title, a close icon, a horizontal row of
 * selectable thumbnails, the share, VK and favorite buttons, and a delete button. Selection,
 * favorite markers and the favorite-in-progress flag come from view model flows that are collected
 * here, so any change there recomposes the panel. Thumbnail taps go back to the view model by
 * index. Share, favorite and close taps go straight to the caller's callbacks. Delete first opens
 * a local confirmation dialog.
 */
package ru.pelraro.cloud.stories.ui.story_viewer.ctas

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.data.network.models.Thumb
import ru.pelraro.cloud.stories.ui.story_viewer.ctas.buttons.NegativeMenuIconButtonRes
import ru.pelraro.cloud.stories.ui.story_viewer.ctas.buttons.PrimaryMenuIconButton
import ru.pelraro.cloud.stories.ui.story_viewer.ctas.buttons.PrimaryMenuIconButtonRes
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

import state.LoadState
import stories.StoriesDrawables
import stories.StoriesPlurals
import stories.StoriesStrings
import uikit.UikitDrawables
import vk.hasVKApp

/**
 * Only onItemClick and loadStory are called on the view model; every other action is handed to the
 * caller's callbacks unchanged. hasBackground switches between a fixed-width dark card and a
 * full-width layout.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun Ctas(
    initialFirstVisibleItemIndex: Int,
    viewModel: CtaStoriesViewModel,
    hasBackground: Boolean,
    onShareClick: () -> Unit,
    onShareVkClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // Collected as Compose state, so each new LoadState emission recomposes this function and
    // re-runs the when below.
    val storyState by viewModel.storyState.collectAsState()
    when (storyState) {
        is LoadState.Success -> {
            // Success is expected to carry data, and a null here throws.
            val story = storyState.data!!
            // The delete dialog's open flag is held only in composition, so it resets to false
            // when this branch leaves composition.
            val expanded = remember { mutableStateOf(false) }
            // rememberLazyListState uses the initial index only when the state is first created,
            // so later changes to initialFirstVisibleItemIndex do not scroll the row.
            val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialFirstVisibleItemIndex)
            val selectedCtas = viewModel.selectedItems.collectAsState()
            val favoriteCtas = viewModel.favoriteItems.collectAsState()
            // The name does not match the flow it reads. While favoriteInProgress is true, the
            // favorite button below receives false for hasSelected.
            val hasAccessToDelete = viewModel.favoriteInProgress.collectAsState()

            // One flag feeds the share, VK, delete and favorite buttons, so with an empty
            // selection all of them get hasSelected false.
            val hasSelectedItems = selectedCtas.value.isNotEmpty()
            // The header is cast without a check, so a header of any other type throws
            // ClassCastException here.
            val storyHeader = story.header as StoryItemDTO.RichStoryItem.RichHeader
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .let {
                        // With a background the panel is fixed at 540dp and drawn black with 20dp
                        // rounded corners. Without one it fills the available width.
                        if (hasBackground) it.width(540.dp).background(Color.Black, shape = RoundedCornerShape(20.dp))
                        else it.fillMaxWidth()
                    }
                    .testTag("ctas")
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(16.dp),
                ) {
                    // weight(1f) gives the title all the width the close icon does not need, which
                    // keeps the icon at the end of the row.
                    Column(modifier = Modifier.weight(1f)) {
                        // bottomTitle must be non-null on a rich header, or this throws.
                        Text(
                            text = storyHeader.bottomTitle!!,
                            maxLines = 2,
                            style = LocalCloudTextStyles.current.headline3,
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                    Box {
                        Image(
                            painter = painterResource(id = StoriesDrawables.close),
                            contentDescription = "close",
                            modifier = Modifier
                                .size(24.dp)
                                .clickable { onCloseClick() },
                        )
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 8.dp),
                ) {
                    // Selection and favorite markers are matched by position in header.content, so
                    // the indices held in selectedItems and favoriteItems must follow the same
                    // order as this list.
                    itemsIndexed(story.header.content) { index, model ->
                        SelectableImageCard(
                            data = model.getThumbUrl(Thumb.Quality.LOW_VERTICAL),
                            selected = selectedCtas.value.contains(index),
                            isFavorite = favoriteCtas.value.contains(index)
                        ) {
                            // The card does not change its own state. It shows as selected only
                            // after the view model updates selectedItems.
                            viewModel.onItemClick(index)
                        }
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
                            .background(LocalCloudColors.current.backgroundTertiary.primary, shape = RoundedCornerShape(12.dp))
                            .padding(vertical = 8.dp)
                    ) {
                        // The plural label uses the selection count as its quantity. For example,
                        // three selected items pass 3, and an empty selection passes 0.
                        PrimaryMenuIconButton(
                            icon = UikitDrawables.share,
                            text = pluralStringResource(StoriesPlurals.shareItems, selectedCtas.value.size),
                            hasSelected = hasSelectedItems,
                            modifier = Modifier.testTag("ctas_share_button"),
                            onClick = onShareClick
                        )
                        val context = LocalContext.current
                        // The VK share row is added only when the device reports the VK app, so
                        // the button column has either three rows or two.
                        if (context.hasVKApp) {
                            PrimaryMenuIconButtonRes(
                                icon = StoriesDrawables.vk,
                                textResId = StoriesStrings.shareToVk,
                                hasSelected = hasSelectedItems,
                                onClick = onShareVkClick
                            )
                        }
                        // The icon and the label both switch on viewModel.isFavorite, so they
                        // always show the same action.
                        PrimaryMenuIconButtonRes(
                            icon = if (viewModel.isFavorite) UikitDrawables.favoriteFilled else UikitDrawables.favorite,
                            textResId = if (viewModel.isFavorite) StoriesStrings.removeFromFavorites else StoriesStrings.addToFavorites,
                            hasSelected = !hasAccessToDelete.value && hasSelectedItems,
                            modifier = Modifier.testTag("ctas_favorite_button"),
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
                            .background(LocalCloudColors.current.backgroundTertiary.primary, shape = RoundedCornerShape(12.dp))
                    ) {
                        // Delete never calls onDeleteClick directly. It only opens the
                        // confirmation dialog, and the guard skips a write when the dialog is
                        // already open.
                        NegativeMenuIconButtonRes(
                            icon = StoriesDrawables.delete,
                            textResId = StoriesStrings.delete,
                            hasSelected = hasSelectedItems,
                            onClick = {
                                if (!expanded.value) expanded.value = true
                            }
                        )
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))
            }

            // The dialog is drawn outside the panel Column. In this file, the only path that
            // clears the flag is onDismiss.
            if (expanded.value) {
                DeleteDialog(
                    viewModel = viewModel,
                    onYesClick = onDeleteClick,
                    onDismiss = { expanded.value = false }
                )
            }
        }
        else -> {
            // Nothing requested yet: start loading the story
            if (storyState is LoadState.Initial) {
                // loadStory is called during composition only while the state is Initial, so any
                // other state that is not Success shows the indicator without asking for the story
                // again.
                viewModel.loadStory()
            }
            // Shown for every state other than Success, including Initial while the load is
            // starting.
            LoadingIndicator()
        }
    }
}
