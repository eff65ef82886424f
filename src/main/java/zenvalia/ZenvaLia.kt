/*
 * Builds one lazy-list row holding summary cards for a photo block and a video block, each showing
 * a title, a formatted byte size and a strip of thumbnails. ZenvaLia picks which cards to show
 * from the content's block type and passes each card its block info, an emptiness flag and a click
 * callback tagged with the media type. ContentCard formats the size once per byte count, draws a
 * shimmer in place of the size or thumbnails when the block is empty, and caps the thumbnails at
 * previewCount. CleanPreview and CleanPreviewShimmer each take an equal share of the thumbnail
 * row's width.
 */
package zenvalia

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.ChevronRight20
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageShimmer
import ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb.CloudLocalThumb
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import app.shimmer2.CloudShimmer
import strings.CleanupStrings
import team.vk.cloud.core.utils.ByteSizeFormatter
import team.vk.cloud.core.utils.ByteSizeFormatter.BytesResult
import team.vk.cloud.garrerel.ui.main.presentation.CleanupContract.MediaType
import team.vk.cloud.garrerel.ui.main.presentation.Content as ContentState
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Must be called inside a lazy list item, since the row uses animateItem from LazyItemScope for
 * placement animation; clickEvent receives PHOTO or VIDEO depending on which card was tapped.
 */
@Composable
fun LazyItemScope.ZenvaLia(
    content: ContentState,
    clickEvent: (MediaType) -> Unit
) {
    // A null size counts as zero, so a block is empty when its byte count is null, 0 or negative;
    // for example null and 0 are both empty, while 1 is not.
    val isPhotoBlockEmpty = (content.photoBlockInfo.contentSpaceInBytes ?: 0L) <= 0L
    val isVideoBlockEmpty = (content.videoBlockInfo.contentSpaceInBytes ?: 0L) <= 0L

    // Cards below use weight(1f), so when two cards are shown they split this row's width equally.
    Row(
        Modifier
            .fillMaxWidth()
            .animateItem(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The branch decides the layout: one of the first two block types shows a single
        // full-width card, while the third shows both cards side by side.
        when(content.contentBlockType) {
            // Only the photo card is shown here, with default 12dp side padding and up to 4
            // thumbnails.
            ContentState.ContentBlockType.LoadedContentBlock -> {
                ContentCard(
                    title = stringResource(CleanupStrings.photosBlockTitle),
                    cardTag = "CleanupTestTags.PHOTOS_BLOCK",
                    titleTag = "CleanupTestTags.PHOTOS_BLOCK_TITLE",
                    subtitleTag = "CleanupTestTags.PHOTOS_BLOCK_SUBTITLE",
                    previewTag = "CleanupTestTags.PHOTOS_BLOCK_PREVIEW",
                    block = content.photoBlockInfo,
                    isVideo = false,
                    isEmpty = isPhotoBlockEmpty,
                    onClick = { clickEvent.invoke(MediaType.PHOTO) },
                )
            }
            // Only the video card is shown here, built from videoBlockInfo and reporting VIDEO on
            // click.
            ContentState.ContentBlockType.HiddenContentBlock -> {
                ContentCard(
                    title = stringResource(CleanupStrings.videosBlockTitle),
                    cardTag = "CleanupTestTags.VIDEOS_BLOCK",
                    titleTag = "CleanupTestTags.VIDEOS_BLOCK_TITLE",
                    subtitleTag = "CleanupTestTags.VIDEOS_BLOCK_SUBTITLE",
                    previewTag = "CleanupTestTags.VIDEOS_BLOCK_PREVIEW",
                    block = content.videoBlockInfo,
                    isVideo = true,
                    isEmpty = isVideoBlockEmpty,
                    onClick = { clickEvent.invoke(MediaType.VIDEO) },
                )
            }
            // Both cards share the row, so each drops to 2 thumbnails to fit half the width.
            ContentState.ContentBlockType.EmptyContentBlock -> {
                // The photo card removes its end padding so the 8dp row spacing alone separates it
                // from the video card.
                ContentCard(
                    title = stringResource(CleanupStrings.photosBlockTitle),
                    cardTag = "CleanupTestTags.PHOTOS_BLOCK",
                    titleTag = "CleanupTestTags.PHOTOS_BLOCK_TITLE",
                    subtitleTag = "CleanupTestTags.PHOTOS_BLOCK_SUBTITLE",
                    previewTag = "CleanupTestTags.PHOTOS_BLOCK_PREVIEW",
                    block = content.photoBlockInfo,
                    isVideo = false,
                    isEmpty = isPhotoBlockEmpty,
                    endPadding = 0.dp,
                    previewCount = 2,
                    onClick = { clickEvent.invoke(MediaType.PHOTO) },
                )

                // The video card removes its start padding, mirroring the photo card's zero end
                // padding.
                ContentCard(
                    title = stringResource(CleanupStrings.videosBlockTitle),
                    cardTag = "CleanupTestTags.VIDEOS_BLOCK",
                    titleTag = "CleanupTestTags.VIDEOS_BLOCK_TITLE",
                    subtitleTag = "CleanupTestTags.VIDEOS_BLOCK_SUBTITLE",
                    previewTag = "CleanupTestTags.VIDEOS_BLOCK_PREVIEW",
                    block = content.videoBlockInfo,
                    isVideo = true,
                    isEmpty = isVideoBlockEmpty,
                    startPadding = 0.dp,
                    previewCount = 2,
                    onClick = { clickEvent.invoke(MediaType.VIDEO) },
                )
            }
        }
    }
}

/**
 * The tag parameters default to empty strings, so a caller that omits them still gets valid
 * testTag modifiers.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RowScope.ContentCard(
    title: String,
    cardTag: String = "",
    titleTag: String = "",
    subtitleTag: String = "",
    previewTag: String = "",
    block: ContentState.ContentBlockInfo,
    isVideo: Boolean,
    isEmpty: Boolean,
    startPadding: Dp = 12.dp,
    endPadding: Dp = 12.dp,
    previewCount: Int = 4,
    onClick: () -> Unit
) {
    // The context is read here because the size formatter needs resources inside the derived-state
    // lambda below.
    val context = LocalContext.current

    // Keyed on the byte count, so the size is reformatted only when contentSpaceInBytes changes,
    // not on every recomposition.
    val formatedSizeText by remember(block.contentSpaceInBytes) {
        derivedStateOf {
            // A null byte count yields BytesResult.empty() instead of calling the formatter,
            // keeping the result non-null.
            val size = block.contentSpaceInBytes ?: return@derivedStateOf BytesResult.empty()
            ByteSizeFormatter.formatBytes(
                context.resources,
                size,
                digitsAfterPoint = 2
            )
        }
    }

    // weight(1f) lets this card fill its share of the parent row; top padding is fixed at 8dp
    // while the sides come from the caller.
    Card(
        onClick = onClick,
        modifier = Modifier
            .weight(1f)
            .padding(
                start = startPadding,
                top = 8.dp,
                end = endPadding,
                bottom = 0.dp,
            )
            .testTag(cardTag),
        shape = LocalCloudShapes.current.card,
        backgroundColor = LocalCloudColors.current.background.card,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Title and size subtitle stack on the left; SpaceBetween on the parent row pushes
                // the chevron to the far right.
                Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                )
                {
                    Text(
                        modifier = Modifier.testTag(titleTag),
                        text = title,
                        style = LocalCloudTextStyles.current.title,
                    )

                    Row {
                        // An empty block shows a 45dp by 20dp shimmer where the size text would
                        // be, and no size text.
                        if (isEmpty) {
                            CloudShimmer(modifier = Modifier
                                .height(20.dp)
                                .width(45.dp)
                                .align(Alignment.CenterVertically)
                                .clip(RoundedCornerShape(6.dp))
                                .testTag("cleanupTestTags.PREVIEW_SHIMMER"))
                        }
                        else {
                            // The subtitle is drawn only when the formatter produced units, so a
                            // null size, which gives the empty result, shows nothing here.
                            if (formatedSizeText.units.isNotBlank()) {
                                // Commas in the formatted value are replaced with dots, so a value
                                // such as "1,25" is shown as "1.25" before being placed into the
                                // blockSubtitle string with its units.
                                Text(
                                    modifier = Modifier.testTag(subtitleTag),
                                    text = stringResource(
                                        CleanupStrings.blockSubtitle,
                                        formatedSizeText.value.replace(',', '.'),
                                        formatedSizeText.units
                                    ),
                                    style = LocalCloudTextStyles.current.caption,
                                    color = LocalCloudColors.current.text.secondary
                                )
                            }
                        }
                    }
                }

                // The chevron sits centred in a fixed 30dp box and has no content description.
                Box(
                    modifier = Modifier.size(30.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = VkUiIcons.Outlined.ChevronRight20,
                        contentDescription = null,
                        tint = LocalCloudColors.current.icon.secondary
                    )
                }
            }

            // The cap is decided by contentCount rather than the list size: with contentCount 10
            // and previewCount 4, the first 4 URIs are shown; with contentCount 3, every URI in
            // contentUris is shown.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 18.dp)
                    .testTag(previewTag),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.Start)
            ) {
                // At most previewCount thumbnails are shown
                val previews =
                    if (block.contentCount > previewCount) block.contentUris.take(previewCount) else block.contentUris
                // Each URI gets one thumbnail, rendered as a video thumbnail when isVideo is true.
                if (previews.isNotEmpty()) {
                    previews.forEach { uri ->
                        CleanPreview(uri = uri, isVideo = isVideo)
                    }
                }
                else {
                    // With no URIs, previewCount shimmers are drawn only for an empty block; a
                    // non-empty block with no URIs leaves the row blank.
                    if (isEmpty) {
                        repeat(previewCount) {
                            CleanPreviewShimmer()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Grey loading tile 64dp high whose weight gives it an equal share of the thumbnail row.
 */
@Composable
private fun RowScope.CleanPreviewShimmer() {
    CloudImageShimmer(
        modifier = Modifier
            .height(64.dp)
            .weight(1f),
        shape = RoundedCornerShape(8.dp)
    )
}

/**
 * Loads a local thumbnail for one URI at 64dp, matching the shimmer tile's height so the row does
 * not jump when images arrive.
 */
@Composable
private fun RowScope.CleanPreview(uri: Uri, isVideo: Boolean) {
    // The placeholder slot uses the same shimmer tile as CleanPreviewShimmer, and the content slot
    // turns the loaded bitmap into a weighted, rounded image cropped to fill its tile.
    CloudLocalThumb(
        sizeDp = 64f,
        uri = uri,
        isVideo = isVideo,
        modifier = Modifier.height(64.dp),
        placeholder = {
            CloudImageShimmer(
                modifier = Modifier
                    .height(64.dp)
                    .weight(1f),
                shape = RoundedCornerShape(8.dp)
            )
        },
        content = { bitmap ->
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .height(64.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
        }
    )
}
