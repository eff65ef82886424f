/*
 * Shows a scrollable grid of media thumbnails for a picker. Each square cell shows a shimmer until
 * its thumbnail bitmap arrives, then the image with a size caption over a faint radial tint, a
 * selection checkbox and, for videos, a play icon. MediaGrid turns each PickerMediaFile into a
 * MediaGridItem, marks it selected when its key is in selectedKeys, and passes clicks on with the
 * underlying UploadedFile. A cell takes clicks only after CloudImage's loading slot has run,
 * tracked by a per-cell flag tied to the image source. MediaGrid also scrolls back to the top when
 * a new list arrives after a sort change.
 */
package team.vk.cloud.garrerel.ui.main.screen.child.content.picker

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import cleanup.UploadedFile
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import resources.CleanupIcons
import resources.CleanupStrings
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.cache.fresco.ThumbSize
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImage
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageShimmer
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageViewModel
import team.vk.cloud.garrerel.entity.PickerSortOption
import team.vk.cloud.garrerel.ui.main.presentation.PickerMediaFile
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MediaGrid(
    mediaFiles: ImmutableList<PickerMediaFile>,
    selectedKeys: ImmutableSet<String>,
    selectedSortOption: PickerSortOption,
    onMediaClick: (UploadedFile) -> Unit,
    modifier: Modifier = Modifier,
    model: CloudImageViewModel = hiltViewModel(),
) {
    // Wrapped in remember so the same prefetch strategy instance survives recompositions instead
    // of being rebuilt each time.
    val gridState = rememberLazyGridState(prefetchStrategy = remember { LazyGridPrefetchStrategy(12) })
    // Null means no sort change is waiting for its files; any non-null value is the option whose
    // results should trigger a scroll to the top.
    var previousSelectedSortOption by remember { mutableStateOf<PickerSortOption?>(null) }

    // Remember the sort option that was just applied
    LaunchedEffect(selectedSortOption) {
        previousSelectedSortOption = selectedSortOption
    }

    // Scroll back to the top once the files arrive for the newly applied sort option
    LaunchedEffect(mediaFiles) {
        // For example, after a switch from sort A to B, the first effect stores B; when the
        // re-sorted list arrives, B equals B, so the grid jumps to item 0 and the marker is
        // cleared. Later list changes under B then find null, which never equals an option, so the
        // scroll position is kept.
        if (previousSelectedSortOption == selectedSortOption) {
            gridState.scrollToItem(index = 0)
            previousSelectedSortOption = null
        }
    }

    // Adaptive columns fit as many cells of at least 118dp as the width allows. A 360dp-wide grid
    // gets two columns: three would need 3×118 plus two 2dp gaps, 358dp, which is more than the
    // 356dp left inside the padding.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 118.dp),
        modifier = modifier
            .fillMaxSize()
            .testTag("CleanupPickerTestTags.MEDIA_GRID"),
        state = gridState,
        contentPadding = PaddingValues(2.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Keys must be unique within the list, since the lazy grid rejects duplicates. Stable keys
        // let a cell keep its remembered state when items move. The single content type lets any
        // cell be reused for any file.
        items(
            count = mediaFiles.size,
            key = { index -> mediaFiles[index].key },
            contentType = { "media_item" },
        ) { index ->
            val mediaFile = mediaFiles[index]
            // Selection is derived per cell from set membership, so the selected state comes
            // entirely from the caller's selectedKeys.
            MediaGridItem(
                imageSource = mediaFile.imageSource,
                sizeText = mediaFile.sizeText,
                selected = mediaFile.key in selectedKeys,
                isVideo = mediaFile.isVideo,
                imageViewModel = model,
                onClick = { onMediaClick(mediaFile.file) },
                modifier = Modifier.testTag("CleanupPickerTestTags.MEDIA_ITEM:${mediaFile.file.localUri}"),
            )
        }
    }
}

@Composable
fun MediaGridItem(
    imageSource: ImageSource,
    sizeText: String,
    selected: Boolean,
    isVideo: Boolean,
    imageViewModel: CloudImageViewModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on imageSource so a cell that is given a different source starts disabled again until
    // the new bitmap is shown.
    var loadedImageVisible by remember(imageSource) { mutableStateOf(false) }

    // Clicks stay disabled while the shimmer is showing, so a file cannot be picked before its
    // thumbnail is visible.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(PickerCornerShape)
            .clickable(enabled = loadedImageVisible, onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        // Resolved here in the Box scope so the loading slot can use it for the bitmap's
        // description.
        val contentDescription = stringResource(
            if (isVideo) CleanupStrings.video_description else CleanupStrings.photo_description
        )
        CloudImage(
            source = imageSource,
            modifier = Modifier.fillMaxSize(),
            size = ThumbSize.MS1,
            error = {
                // Show shimmer when the image failed to load
                LaunchedEffect(imageSource) {
                    // The error and placeholder slots both reset the flag, so whichever one is
                    // shown, the cell stays disabled.
                    loadedImageVisible = false
                }

                CloudImageShimmer(
                    modifier = Modifier.fillMaxSize(),
                    shape = PickerCornerShape,
                )
            },
            placeholder = {
                // Show shimmer while image is loading
                LaunchedEffect(imageSource) {
                    loadedImageVisible = false
                }

                CloudImageShimmer(
                    modifier = Modifier.fillMaxSize(),
                    shape = PickerCornerShape,
                )
            },
            loading = { bitmap ->
                // Mark image as loaded
                LaunchedEffect(imageSource) {
                    // Runs once per source while this slot stays composed. If CloudImage swaps
                    // back to the placeholder or error slot, their effects clear the flag again.
                    loadedImageVisible = true
                }

                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = contentDescription,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )

                FileSizeOverlay(text = sizeText)

                // Show selection overlay + play icon overlay for video
                MediaItemOverlays(
                    checked = selected,
                    isVideo = isVideo,
                )
            },
            model = imageViewModel,
        )
    }
}

/**
 * The checkbox is always drawn top-right, and its icon, description and test tag all switch on
 * checked. The play icon is added bottom-right only for videos.
 */
@Composable
private fun BoxScope.MediaItemOverlays(checked: Boolean, isVideo: Boolean) {
    // Selection checkbox icon
    Image(
        painter = painterResource(
            id = if (checked) CleanupIcons.ic_checkbox_selected else CleanupIcons.ic_checkbox_not_selected
        ),
        contentDescription = stringResource(
            if (checked) {
                CleanupStrings.checkbox_selected_description
            } else {
                CleanupStrings.checkbox_not_selected_description
            }
        ),
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(8.dp)
            .testTag(
                if (checked) {
                    "CleanupPickerTestTags.MEDIA_ITEM_CHECKBOX_SELECTED"
                } else {
                    "CleanupPickerTestTags.MEDIA_ITEM_CHECKBOX_NOT_SELECTED"
                }
            ),
    )

    // Play icon for video
    if (isVideo) {
        Image(
            painter = painterResource(id = CleanupIcons.ic_video),
            contentDescription = stringResource(CleanupStrings.video_icon_description),
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(8.dp),
        )
    }
}

@Composable
private fun BoxScope.FileSizeOverlay(text: String) {
    // matchParentSize lets the tint cover the whole cell without changing the cell's size. It is
    // drawn before the caption, so the text sits on top of it.
    Box(
        modifier = Modifier
            .matchParentSize()
            .background(fileSizeOverlayBrush()),
    )

    Text(
        text = text,
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(start = 8.dp, top = 4.dp),
        color = LocalCloudColors.current.text.primary,
        style = LocalCloudTextStyles.current.caption,
    )
}

@Composable
private fun fileSizeOverlayBrush(): Brush {
    val baseColor = LocalCloudColors.current.base.primary
    // Keyed on the theme colour, so the brush is rebuilt only when that colour changes, not on
    // every recomposition.
    return remember(baseColor) {
        // Offsets and radius are in pixels, centred near the top-left corner where the caption
        // sits. Alpha holds at 0.12 out to 45% of the 144px radius (64.8px), eases through 97.92px
        // and 126.72px, and reaches transparent at 144px.
        Brush.radialGradient(
            colorStops = arrayOf(
                0f to baseColor.copy(alpha = 0.12f),
                0.45f to baseColor.copy(alpha = 0.12f),
                0.68f to baseColor.copy(alpha = 0.062399995f),
                0.88f to baseColor.copy(alpha = 0.0168f),
                1f to Color.Transparent,
            ),
            center = Offset(5f, 5f),
            radius = 144f,
        )
    }
}

/**
 * Shared by the cell clip and both shimmers so their corners match.
 */
private val PickerCornerShape = RoundedCornerShape(4.dp)
