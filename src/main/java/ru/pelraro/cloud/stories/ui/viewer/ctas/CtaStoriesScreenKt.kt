/*
 * Shows a call-to-action sheet for one story and lets the user pick items from it to share.
 * CtaStoriesScreen collects the view model's story flow. It renders CtaStoriesContent on success
 * and CtaStoriesPlaceholder otherwise, and it also asks for a reload on failure. The content
 * stacks a header with a close button, an optional horizontal list of selectable thumbnails and up
 * to two share buttons. Selection lives in the view model: a card tap calls toggleSelection, and
 * selectedIndicesFlow feeds back into the cards' highlight, the buttons' enabled state and the
 * plural label.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Chain24
import app.branetix.icons.ShareExternal24
import localization.Plurals
import localization.Strings
import uikit.compose.conditional
import state.Resource
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.data.network.models.Thumb
import ru.pelraro.cloud.stories.domain.model.StoriesCtaConfig
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import team.vk.cloud.core.utils.android.withLazyListItemPosition
import team.vk.cloud.core.utils.isEspressoAvailable

@Composable
fun CtaStoriesScreen(
    ctaConfig: StoriesCtaConfig,
    listingOffset: Int,
    viewModel: CtaStoriesViewModel,
    isTablet: Boolean,
    onShareAsLinkClick: (String) -> Unit,
    onShareAsFilesClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // Each emission of storyStateFlow becomes a new state value, and this composable recomposes to
    // pick a new branch.
    val state by viewModel.storyStateFlow.collectAsState()

    when (state) {
        is Resource.Success -> {
            // The explicit cast is needed because state is a delegated property, so the compiler
            // cannot smart-cast it from the is check.
            CtaStoriesContent(
                ctaConfig = ctaConfig,
                story = (state as Resource.Success<StoryItemDTO>).data,
                listingOffset = listingOffset,
                viewModel = viewModel,
                isTablet = isTablet,
                onShareAsLinkClick = onShareAsLinkClick,
                onShareAsFilesClick = onShareAsFilesClick,
                onCloseClick = onCloseClick,
            )
        }
        is Resource.Failure -> {
            // This runs on every recomposition while the state stays Error, so updateData() may be
            // requested more than once before the flow leaves Error.
            viewModel.updateData()
            CtaStoriesPlaceholder()
        }
        else -> CtaStoriesPlaceholder()
    }
}

@Composable
fun CtaStoriesContent(
    ctaConfig: StoriesCtaConfig,
    story: StoryItemDTO,
    listingOffset: Int,
    viewModel: CtaStoriesViewModel,
    isTablet: Boolean,
    onShareAsLinkClick: (String) -> Unit,
    onShareAsFilesClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    val selectedItems by viewModel.selectedIndicesFlow.collectAsState()
    // Readers recompose only when emptiness flips, so going from 2 to 3 selected items does not
    // change this value; going from 1 to 0 does.
    val hasSelectedItems by remember { derivedStateOf { selectedItems.isNotEmpty() } }
    // The header must be a RichHeader; any other header type makes this cast throw
    // ClassCastException.
    val richHeader = story.header as StoryItemDTO.RichStoryItem.RichHeader
    // The same resolved title feeds both the header text and the link action, so a null
    // bottomTitle also makes the link share receive the default string.
    val richTitle = richHeader.bottomTitle ?: stringResource(Strings.ctaDefaultTitle)

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .then(containerModifier(isTablet))
            .testTag("STORIES_CTA_TEST_TAG"),
    ) {
        CtaStoriesHeader(
            title = richTitle,
            onCloseClick = onCloseClick,
        )

        // When disabled, no list is shown and this screen offers no way to select items. The
        // buttons still render, but they are enabled only if the view model already holds a
        // non-empty selection.
        if (ctaConfig.isEnabled) {
            CtaStoriesPreviewList(
                items = richHeader.content,
                listingOffset = listingOffset,
                selectedItems = selectedItems,
                viewModel = viewModel,
            )
            Spacer(modifier = Modifier.height(20.dp))
        }

        // Both buttons share one enabled flag, so neither can be pressed with zero selected items.
        CtaStoriesActions(
            showSendLink = ctaConfig.withSendLinkOption,
            showSendFiles = ctaConfig.withSendFilesOption,
            title = richTitle,
            selectedCount = selectedItems.size,
            isActionEnabled = hasSelectedItems,
            onShareAsLinkClick = onShareAsLinkClick,
            onShareAsFilesClick = onShareAsFilesClick,
        )

        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * Opt-in is required because LocalMinimumInteractiveComponentEnforcement is an experimental
 * Material API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CtaStoriesHeader(
    title: String,
    onCloseClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp),
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            color = LocalCloudColors.current.content.primary,
            maxLines = 2,
            style = LocalCloudTextStyles.current.title,
        )

        Spacer(modifier = Modifier.width(16.dp))

        // Turning enforcement off stops Material from padding the icon button up to its minimum
        // touch-target size, so the button keeps its own smaller bounds inside the 16dp-padded
        // row.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier
                    .align(Alignment.Top)
                    .testTag("STORIES_CTA_DISMISS_BUTTON_TEST_TAG"),
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                )
            }
        }
    }
}

@Composable
fun CtaStoriesPreviewList(
    items: List<ContentElementDTO>,
    listingOffset: Int,
    selectedItems: Set<Int>,
    viewModel: CtaStoriesViewModel,
) {
    // The initial index applies only when the state is first created. A later change to
    // listingOffset does not scroll the list, but a restored state keeps its saved position.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = listingOffset)
    val favoriteItems by viewModel.favoriteIndicesFlow.collectAsState()

    LazyRow(
        modifier = Modifier.testTag("STORIES_CTA_PREVIEW_LIST_TEST_TAG"),
        contentPadding = PaddingValues(horizontal = 16.dp),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Selection and favorites are stored as positions in items. Both sets must therefore index
        // the same order as richHeader.content, or the wrong cards get highlighted.
        itemsIndexed(items) { index, item ->
            val position = Modifier.conditional(isEspressoAvailable()) {
                withLazyListItemPosition(index)
            }

            SelectableImageCard(
                modifier = position,
                thumbUrl = item.getThumbUrl(Thumb.Quality.LOW_VERTICAL),
                selected = index in selectedItems,
                favorite = index in favoriteItems,
                onClick = { viewModel.toggleSelection(index) },
            )
        }
    }
}

@Composable
fun CtaStoriesActions(
    showSendLink: Boolean,
    showSendFiles: Boolean,
    title: String,
    selectedCount: Int,
    isActionEnabled: Boolean,
    onShareAsLinkClick: (String) -> Unit,
    onShareAsFilesClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showSendLink) {
            CloudLargeTextButtonWithIcon(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("STORIES_CTA_SEND_LINK_BUTTON_TEST_TAG"),
                text = stringResource(Strings.ctaSendLink),
                colors = CloudButtonAppearance.accent(contentDisabledAlpha = 0.4f),
                enabled = isActionEnabled,
                startIcon = VkUiIcons.Outlined.Chain24,
                onClick = { onShareAsLinkClick(title) },
            )
        }

        // A gap appears only between two visible buttons. For example, with only the files option
        // on, no spacer is added.
        if (showSendLink && showSendFiles) {
            Spacer(modifier = Modifier.height(8.dp))
        }

        if (showSendFiles) {
            CloudLargeTextButtonWithIcon(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("STORIES_CTA_SEND_FILES_BUTTON_TEST_TAG"),
                text = pluralStringResource(Plurals.ctaSendFiles, selectedCount),
                colors = CloudButtonAppearance.secondary(0.64f, 0.4f),
                enabled = isActionEnabled,
                startIcon = VkUiIcons.Outlined.ShareExternal24,
                onClick = onShareAsFilesClick,
            )
        }
    }
}

@Composable
private fun containerModifier(isTablet: Boolean): Modifier {
    // The color comes from a composition local, which is why this helper must itself be
    // @Composable.
    val backgroundColor = LocalCloudColors.current.background.surface

    // Tablets get a fixed 540dp card with all four corners rounded. Phones get a full-width sheet
    // rounded only at the top, so it can sit flush against the bottom edge.
    return if (isTablet) {
        Modifier
            .width(540.dp)
            .background(backgroundColor, RoundedCornerShape(20.dp))
    } else {
        Modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
    }
}
